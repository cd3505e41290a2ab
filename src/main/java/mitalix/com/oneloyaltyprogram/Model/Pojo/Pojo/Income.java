/*
 * Holds an income range label and its boxed Integer id, which stays null until set; the accessors
 * do no checks.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class Income  {
    private String incomerange;
    private Integer incomerangeId;

    public String getIncomerange() {
        return incomerange;
    }

    public void setIncomerange(String incomerange) {
        this.incomerange = incomerange;
    }

    public Integer getIncomerangeId() {
        return incomerangeId;
    }

    public void setIncomerangeId(Integer incomerangeId) {
        this.incomerangeId = incomerangeId;
    }
}
