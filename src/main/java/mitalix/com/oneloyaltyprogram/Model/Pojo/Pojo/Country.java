package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * Country option for the address spinners (id -1 is the "Select Country" placeholder).
 */
public class Country {

    /**
     * An unset countryId reads 0, not the -1 placeholder value.
     */
    private int countryId;
    private String countryName;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
