/*
 * Carries one earning row as four strings with plain accessors and no validation.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * One reward (earning) transaction row; invoiceNo "--" means no invoice.
 */
public class Rewards {

    /**
     * rewardPoint is text, so point totals need parsing before any arithmetic.
     */
    private String rewardPoint;
    /**
     * transactionDate and invoiceNo start as empty strings, so their getters return "" rather than
     * null until set; rewardPoint and transactionType start null.
     */
    private String transactionDate = "";
    private String invoiceNo = "";
    private String transactionType;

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

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
