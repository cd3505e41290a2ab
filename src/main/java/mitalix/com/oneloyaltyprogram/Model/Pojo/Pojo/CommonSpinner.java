package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * An id and name pair shown in a spinner through CommonAdapter.
 */
public class CommonSpinner {

    /**
     * id is an Integer, so the no-argument constructor leaves it null. Unboxing it to int then
     * throws.
     */
    private Integer id;

    private String name;

    public CommonSpinner() {
    }

    /**
     * Takes the name first, then the id.
     */
    public CommonSpinner(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
