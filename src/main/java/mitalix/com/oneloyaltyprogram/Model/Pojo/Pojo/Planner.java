/*
 * Holds one redemption planner entry as a mutable bean. It stores the catalogue product's id, name
 * and image, the planned redemption date, and point figures. Every number is a boxed Integer, so
 * values are whole points and read as null until set. No figure is computed from another here.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class Planner {
    private Integer redemptionPlannerId;
    /**
     * Points required, point balance and average earning are stored as given.
     */
    private Integer pointREq;
    private Integer pointBal;
    private Integer avgEarning;
    private Integer catalogoueId;
    private String prodName;
    /**
     * The product image and the redemption date are plain strings, with no check of their content
     * or format.
     */
    private String prodImage;
    private String redemptionDate;
    /**
     * Stored as given, not computed from pointREq and pointBal.
     */
    private Integer pointReqToAchive;
    /**
     * The redeemable average earning and redeemable balance are kept apart from avgEarning and
     * pointBal, and are each set on their own.
     */
    private Integer redeemableAvgEarning;
    private Integer redeemablePointBal;

    public Integer getRedeemablePointBal() {
        return redeemablePointBal;
    }

    public void setRedeemablePointBal(Integer redeemablePointBal) {
        this.redeemablePointBal = redeemablePointBal;
    }

    public Integer getRedeemableAvgEarning() {
        return redeemableAvgEarning;
    }

    public void setRedeemableAvgEarning(Integer redeemableAvgEarning) {
        this.redeemableAvgEarning = redeemableAvgEarning;
    }

    public Integer getPointReqToAchive() {
        return pointReqToAchive;
    }

    public void setPointReqToAchive(Integer pointReqToAchive) {
        this.pointReqToAchive = pointReqToAchive;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    public String getProdImage() {
        return prodImage;
    }

    public void setProdImage(String prodImage) {
        this.prodImage = prodImage;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public Integer getCatalogoueId() {
        return catalogoueId;
    }

    public void setCatalogoueId(Integer catalogoueId) {
        this.catalogoueId = catalogoueId;
    }

    public Integer getAvgEarning() {
        return avgEarning;
    }

    public void setAvgEarning(Integer avgEarning) {
        this.avgEarning = avgEarning;
    }

    public Integer getPointBal() {
        return pointBal;
    }

    public void setPointBal(Integer pointBal) {
        this.pointBal = pointBal;
    }

    public Integer getPointREq() {
        return pointREq;
    }

    public void setPointREq(Integer pointREq) {
        this.pointREq = pointREq;
    }

    public Integer getRedemptionPlannerId() {
        return redemptionPlannerId;
    }

    public void setRedemptionPlannerId(Integer redemptionPlannerId) {
        this.redemptionPlannerId = redemptionPlannerId;
    }
}
