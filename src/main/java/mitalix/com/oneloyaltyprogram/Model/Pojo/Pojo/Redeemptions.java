/*
 * Carries one redemption row as four strings with plain accessors and no validation.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * One point redemption transaction row.
 */
public class Redeemptions {

    private String locationName;
    /**
     * rewardPoint stays text, so any sum or comparison of points needs parsing first.
     */
    private String rewardPoint;
    /**
     * transactionDate starts as the empty string, so reading it before a setter runs gives ""
     * rather than null; the other three fields start null.
     */
    private String transactionDate = "";
    private String amountName;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(String rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getAmountName() {
        return amountName;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }
}
