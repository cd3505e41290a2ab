/*
 * Holds the logged-in user's profile as a mutable bean. The profile covers name and contact
 * details, merchant details, language and state, customer type, point and redemption counts,
 * voucher counts and verification status. Unlike CustomerUnderSE and DreamGift, it does not
 * implement Serializable. Numbers are boxed Integer or Long, so any field left unset reads as
 * null, and unboxing it throws. Nothing is validated or derived; each accessor pair only stores
 * and returns one field.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class LoginUserDetails {

    /**
     * The native state has both a name and a separate Integer id, and each is set on its own.
     */
    private String nativeStateName;
    private Integer languageId;
    private Integer nativeStateId;
    private Integer merchantId;
    private String merchantName;
    private String loyaltyId;
    /**
     * Customer type is held as text here, and customerTypeID below is also a String rather than an
     * Integer.
     */
    private String customerType;
    private String prefix;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * The mobile number is a boxed Long, so leading zeros are not kept and an unset value reads as
     * null; merchantMobile follows the same rule.
     */
    private Long mobile;
    /**
     * Held as a String, not a Boolean, so callers compare its text themselves.
     */
    private String allowPlanner;
    /**
     * Kept as free text; no date format is enforced.
     */
    private String memberSince;
    /**
     * The redeemed total, redeemPoint and totalRedeemablePoint are three separate Integers; none
     * is computed from the others.
     */
    private Integer totalredeemed;
    private Integer redeemPoint;
    /**
     * Two separate voucher counts, each with its own accessor pair; neither is derived from the
     * other.
     */
    private Integer giftingVoucherCount;
    private Integer giftVoucherCount;
    private String districtName;
    private String languageName;
    private Integer totalRedeemablePoint;
    private String merchantEmail;
    private Long merchantMobile;
    private String customerTypeID;
    private String customerImage;
    /**
     * The field is capitalised while its accessors are getVerificationStatus and
     * setVerificationStatus.
     */
    private String VerificationStatus;

    public String getVerificationStatus() {
        return VerificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        // The parameter differs from the field only by case, so the plain assignment writes the
        // field.
        VerificationStatus = verificationStatus;
    }

    public String getCustomerTypeID() {
        return customerTypeID;
    }

    public void setCustomerTypeID(String customerTypeID) {
        this.customerTypeID = customerTypeID;
    }

    public Integer getTotalRedeemablePoint() {
        return totalRedeemablePoint;
    }

    public void setTotalRedeemablePoint(Integer totalRedeemablePoint) {
        this.totalRedeemablePoint = totalRedeemablePoint;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public Integer getNativeStateId() {
        return nativeStateId;
    }

    public void setNativeStateId(Integer nativeStateId) {
        this.nativeStateId = nativeStateId;
    }

    public String getNativeStateName() {
        return nativeStateName;
    }

    public void setNativeStateName(String nativeStateName) {
        this.nativeStateName = nativeStateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }

    public Long getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(Long merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    public String getAllowPlanner() {
        return allowPlanner;
    }

    public void setAllowPlanner(String allowPlanner) {
        this.allowPlanner = allowPlanner;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public Integer getRedeemPoint() {
        return redeemPoint;
    }

    public void setRedeemPoint(Integer redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

    public Integer getGiftingVoucherCount() {
        return giftingVoucherCount;
    }

    public void setGiftingVoucherCount(Integer giftingVoucherCount) {
        this.giftingVoucherCount = giftingVoucherCount;
    }

    public Integer getTotalredeemed() {
        return totalredeemed;
    }

    public void setTotalredeemed(Integer totalredeemed) {
        this.totalredeemed = totalredeemed;
    }

    public Integer getGiftVoucherCount() {
        return giftVoucherCount;
    }

    public void setGiftVoucherCount(Integer giftVoucherCount) {
        this.giftVoucherCount = giftVoucherCount;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }
}
