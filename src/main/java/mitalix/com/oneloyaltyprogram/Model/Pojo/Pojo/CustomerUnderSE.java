/*
 * Holds one customer record as a mutable bean that implements Serializable. Numeric ids and status
 * flags are boxed types, so each stays null until set, and unboxing a null one throws. No
 * serialVersionUID is declared, so Java computes one from the class shape, and adding or renaming
 * a field changes it. The accessors only store and return values, without checks or conversion.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

import java.io.Serializable;

public class CustomerUnderSE implements Serializable {
   /**
    * Held as a string; this class neither loads nor validates it.
    */
   private  String profilePicture;
    private Integer customerID;
    private Integer userId;
    private String customerName;
    private String loyaltyID;
    private String ASM;
    private String SE;
    private String createdBy;
    private String location;
    private Integer locationId;
    /**
     * Boxed Boolean, so the getter can return null as well as true or false.
     */
    private Boolean activeStatus;
    private Boolean verifyStatus;
    private String tier;
    /**
     * Kept as a String, not a number, so any arithmetic needs the caller to parse it.
     */
    private String pointBalance;
    /**
     * Stored as free text; no date format is enforced.
     */
    private String enrollDate;

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLoyaltyID() {
        return loyaltyID;
    }

    public void setLoyaltyID(String loyaltyID) {
        this.loyaltyID = loyaltyID;
    }

    public String getASM() {
        return ASM;
    }

    public void setASM(String ASM) {
        this.ASM = ASM;
    }

    public String getSE() {
        return SE;
    }

    public void setSE(String SE) {
        this.SE = SE;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public Boolean getVerifyStatus() {
        return verifyStatus;
    }


    public void setVerifyStatus(Boolean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }

    public String getEnrollDate() {
        return enrollDate;
    }

    public void setEnrollDate(String enrollDate) {
        this.enrollDate = enrollDate;
    }

}
