/*
 * Mutable holder for one promotion's texts, image reference and permission flags, filled and read
 * through plain getters and setters with no validation. The flags are boxed Booleans, so each may
 * be null when never set, and callers that unbox them must check for null first.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class PromotionDetails {

    private String promoShortDesc;

    private String promoLongdesc;

    private String proImage;

    private String promoName;

    private Boolean canReserve;

    private Boolean canComment;

    private Boolean canClaim;

    /**
     * Unlike the three flags, this is an Integer rather than a Boolean. This class sets no value
     * range for it, and it stays null until set.
     */
    private Integer allowUnReserve;

    public String getPromoShortDesc() {
        return promoShortDesc;
    }

    public void setPromoShortDesc(String promoShortDesc) {
        this.promoShortDesc = promoShortDesc;
    }

    public String getPromoLongdesc() {
        return promoLongdesc;
    }

    public void setPromoLongdesc(String promoLongdesc) {
        this.promoLongdesc = promoLongdesc;
    }

    public String getProImage() {
        return proImage;
    }

    public void setProImage(String proImage) {
        this.proImage = proImage;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public Boolean getCanReserve() {
        return canReserve;
    }

    public void setCanReserve(Boolean canReserve) {
        this.canReserve = canReserve;
    }

    public Boolean getCanComment() {
        return canComment;
    }

    public void setCanComment(Boolean canComment) {
        this.canComment = canComment;
    }

    public Boolean getCanClaim() {
        return canClaim;
    }

    public void setCanClaim(Boolean canClaim) {
        this.canClaim = canClaim;
    }

    public Integer getAllowUnReserve() {
        return allowUnReserve;
    }

    public void setAllowUnReserve(Integer allowUnReserve) {
        this.allowUnReserve = allowUnReserve;
    }
}
