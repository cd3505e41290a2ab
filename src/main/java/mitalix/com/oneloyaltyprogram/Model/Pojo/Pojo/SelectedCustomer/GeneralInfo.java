/*
 * Holds the general section of a customer record, such as type, grade, location, language,
 * membership and contact fields, with a plain getter and setter for each. Id fields mix int and
 * Integer: customerId is boxed and may be null, while the int ids use -1 or 0 as their unset
 * value. Status-like fields such as isActive, isVarified and pointBalance are kept as text, not as
 * booleans or numbers, so callers compare them as strings.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer;

import java.io.Serializable;

/**
 * General section of the customer being enrolled or verified; -1 marks an unset numeric id.
 */
public class GeneralInfo implements Serializable {

    /**
     * custTypeId, gradeId, generalLocationId and generalLanguageId are the four ids preset to -1;
     * their paired name fields start null and nothing here keeps id and name in step.
     */
    private int custTypeId = -1;
    private String custTypeName;
    /**
     * customerId is boxed with no default, so it is null until set and unboxing it earlier throws
     * a NullPointerException.
     */
    private Integer customerId;
    private String isActive;
    /**
     * customerUserId is a plain int with no preset, so it starts at 0, not -1, unlike the other
     * int ids.
     */
    private int customerUserId;
    private String membershipId;
    private int gradeId = -1;
    private String gradeName;
    private String firstName;
    private String mobile;
    private String mail;
    /**
     * title and isVarified start as empty strings, so their getters return "" rather than null
     * until a setter stores null; the remaining String fields start null.
     */
    private String title = "";
    private int generalLocationId = -1;
    private String generalLocationName;
    private String isVarified = "";
    private String createdBy;
    private String enrollmentDate;
    /**
     * pointBalance is text, so any sum or comparison of balances needs parsing first.
     */
    private String pointBalance;
    private int generalLanguageId = -1;
    private String generalLanguageName;
    /**
     * customerDetailsId is a String while customerId is an Integer, so the two ids need different
     * null and equality handling.
     */
    private String customerDetailsId;

    public int getCustTypeId() {
        return custTypeId;
    }

    public void setCustTypeId(int custTypeId) {
        this.custTypeId = custTypeId;
    }

    public String getCustTypeName() {
        return custTypeName;
    }

    public void setCustTypeName(String custTypeName) {
        this.custTypeName = custTypeName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGeneralLocationId() {
        return generalLocationId;
    }

    public void setGeneralLocationId(int generalLocationId) {
        this.generalLocationId = generalLocationId;
    }

    public String getGeneralLocationName() {
        return generalLocationName;
    }

    public void setGeneralLocationName(String generalLocationName) {
        this.generalLocationName = generalLocationName;
    }

    public String getIsVarified() {
        return isVarified;
    }

    public void setIsVarified(String isVarified) {
        this.isVarified = isVarified;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }

    public int getGeneralLanguageId() {
        return generalLanguageId;
    }

    public void setGeneralLanguageId(int generalLanguageId) {
        this.generalLanguageId = generalLanguageId;
    }

    public String getGeneralLanguageName() {
        return generalLanguageName;
    }

    public void setGeneralLanguageName(String generalLanguageName) {
        this.generalLanguageName = generalLanguageName;
    }

    public String getCustomerDetailsId() {
        return customerDetailsId;
    }

    public void setCustomerDetailsId(String customerDetailsId) {
        this.customerDetailsId = customerDetailsId;
    }
}
