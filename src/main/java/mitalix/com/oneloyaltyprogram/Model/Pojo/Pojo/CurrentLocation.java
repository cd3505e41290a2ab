/*
 * Holds an address split into parts plus whole-number coordinates and a zip code, with every field
 * starting at an empty or zero value.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * The device's address, as the geocoder gives it for the current location.
 */
public class CurrentLocation {

    /**
     * Text fields start as "" but their setters accept null.
     */
    private String address = "";
    private String city = "";
    private String state = "";
    private String country = "";
    private String country_Code = "";
    /**
     * Latitude, longitude and zip are boxed but start at zero and are set only through primitive
     * setters, so their getters never return null.
     */
    private Long latitude = 0L;
    private Long longitude = 0L;
    private Integer zip = 0;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_Code(String country_Code) {
        this.country_Code = country_Code;
    }

    public Long getLatitude() {
        return latitude;
    }

    /**
     * Takes a long, so a fractional coordinate has to be converted by the caller, which drops its
     * fraction.
     */
    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public Long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public Integer getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }
}
