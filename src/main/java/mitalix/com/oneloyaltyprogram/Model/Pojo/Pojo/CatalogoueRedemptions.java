/*
 * Carries one catalogue redemption row as read by TransactionController.redemption; every field
 * except quantity keeps the raw text of its tag.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * One catalogue / inventory / dream-gift redemption row (giftType "1", "2" or "3").
 */
public class CatalogoueRedemptions {

    /**
     * String fields start as empty strings, so an unset field reads as "" rather than null; a
     * setter given null still stores null. This one holds the a:RedemptionRefno text.
     */
    private String redemptionInfo = "";
    private String status = "";
    private String redemptionDate = "";
    /**
     * Filled from a:RedemptionTypeId and kept as text.
     */
    private String giftType = "";
    private String productCode = "";
    /**
     * Filled from a:NoOfPointsDebit as text, so any arithmetic on it needs a parse first.
     */
    private String redemptionPoint = "";
    private String productName = "";
    /**
     * asm and se hold the a:ASMName and a:SEName texts.
     */
    private String asm = "";
    private String se = "";
    private String customerName = "";
    private String loyaltyId = "";
    /**
     * Kept as text here, although Products stores its catalogue id as an int.
     */
    private String catalogueId = "";
    /**
     * The only numeric field, parsed from a:NoOfQuantity; 0 until set.
     */
    private int quantity;

    public String getRedemptionInfo() {
        return redemptionInfo;
    }

    public void setRedemptionInfo(String redemptionInfo) {
        this.redemptionInfo = redemptionInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getRedemptionPoint() {
        return redemptionPoint;
    }

    public void setRedemptionPoint(String redemptionPoint) {
        this.redemptionPoint = redemptionPoint;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAsm() {
        return asm;
    }

    public void setAsm(String asm) {
        this.asm = asm;
    }

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(String catalogueId) {
        this.catalogueId = catalogueId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
