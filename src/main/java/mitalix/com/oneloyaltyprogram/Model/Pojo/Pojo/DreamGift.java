/*
 * Holds one dream gift record as a Serializable mutable bean. It combines the points balance and
 * points required with expected redemption dates, early and late estimates, average earning,
 * status and type. Point values are primitive doubles, so they read as 0.0 when never set. Ids,
 * statuses and all dates are plain strings, with no parsing or format check. No field is derived
 * from another; each is only stored and returned.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

import java.io.Serializable;

public class DreamGift implements Serializable {
    /**
     * The gift id is a String, not a number, and so is the status id.
     */
    private String DreamGiftId;
    private String dreamGift;
    /**
     * The field is capitalised while its accessors are getPointsBalance and setPointsBalance.
     */
    private double PointsBalance;
    private double pointsRequired;
    /**
     * Every date field in this class is a String, so ordering or comparing them needs the caller
     * to parse them first.
     */
    private String expectedRedemptionDate;
    private String remark;
    private String status;
    private String earlyExpectedDate;
    private String lateExpectedDate;
    /**
     * Average earning and the early and late expected points are stored as given; nothing here
     * computes them from the balance or the required points.
     */
    private double avgEarningPoints;
    private double earlyExpectedPoints;
    private double lateExpectedPoints;
    private String createdDate;
    private String expectedDate;
    private String DreamGiftStatusId;
    private String giftType;
    private String desiredDate;

    public String getDesiredDate() {
        return desiredDate;
    }

    public void setDesiredDate(String desiredDate) {
        this.desiredDate = desiredDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDreamGiftStatusId() {
        return DreamGiftStatusId;
    }

    public void setDreamGiftStatusId(String DreamGiftStatusId) {
        this.DreamGiftStatusId = DreamGiftStatusId;
    }

    public String getDreamGiftId() {
        return DreamGiftId;
    }

    public void setDreamGiftId(String DreamGiftId) {
        this.DreamGiftId = DreamGiftId;
    }


    public double getAvgEarningPoints() {
        return avgEarningPoints;
    }

    public void setAvgEarningPoints(double avgEarningPoints) {
        this.avgEarningPoints = avgEarningPoints;
    }

    public double getEarlyExpectedPoints() {
        return earlyExpectedPoints;
    }

    public void setEarlyExpectedPoints(double earlyExpectedPoints) {
        this.earlyExpectedPoints = earlyExpectedPoints;
    }

    public double getLateExpectedPoints() {
        return lateExpectedPoints;
    }

    public void setLateExpectedPoints(double lateExpectedPoints) {
        this.lateExpectedPoints = lateExpectedPoints;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public String getEarlyExpectedDate() {
        return earlyExpectedDate;
    }

    public void setEarlyExpectedDate(String earlyExpectedDate) {
        this.earlyExpectedDate = earlyExpectedDate;
    }

    public String getLateExpectedDate() {
        return lateExpectedDate;
    }

    public void setLateExpectedDate(String lateExpectedDate) {
        this.lateExpectedDate = lateExpectedDate;
    }


    public double getPointsBalance() {
        return PointsBalance;
    }

    /**
     * The parameter differs from the field only by case, so the assignment needs no "this".
     */
    public void setPointsBalance(double pointsBalance) {
        PointsBalance = pointsBalance;
    }

    public String getDreamGift() {
        return dreamGift;
    }

    public void setDreamGift(String dreamGift) {
        this.dreamGift = dreamGift;
    }

    public double getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(double pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getExpectedRedemptionDate() {
        return expectedRedemptionDate;
    }

    public void setExpectedRedemptionDate(String expectedRedemptionDate) {
        this.expectedRedemptionDate = expectedRedemptionDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
