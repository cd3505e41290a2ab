package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * Profession option from the attribute list; the Integer id may be null.
 */
public class Profession {

    private String professionName;
    /**
     * Boxed, so a missing id stays null rather than reading as 0; check it before unboxing into an
     * int.
     */
    private Integer professionId;

    public String getProfessionName() {
        return professionName;
    }

    /**
     * The setter accepts null, and a null id is how an option without an id is carried.
     */
    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public Integer getProfessionId() {
        return professionId;
    }

    public void setProfessionId(Integer professionId) {
        this.professionId = professionId;
    }
}
