/*
 * Holds an age group's id and name. The id is a boxed Integer, so it stays null until set.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class AgeGroup {

    private Integer ageGrpId;
    private String ageGrpName;


    public Integer getAgeGrpId() {
        return ageGrpId;
    }

    public void setAgeGrpId(Integer ageGrpId) {
        this.ageGrpId = ageGrpId;
    }

    public String getAgeGrpName() {
        return ageGrpName;
    }

    public void setAgeGrpName(String ageGrpName) {
        this.ageGrpName = ageGrpName;
    }
}
