/*
 * Holds a member's name, contact, address and profile selections as plain fields with getters and
 * setters and no checks.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * Shipping and profile details of the logged-in member, as read by UserDetailsController.
 */
public class Customer {

    /**
     * Only userName starts as an empty string; every other String field, as well as mobile and
     * zip, stays null until set.
     */
    private String userName = "";
    private String lastName;
    /**
     * A boxed Long, so unboxing it before setMobile has been called throws NullPointerException.
     */
    private Long mobile;
    private String email;
    private String address;
    /**
     * Ids are primitive ints, so an unset id reads as 0 rather than null.
     */
    private int customer_id;
    /**
     * Same null-until-set rule as mobile.
     */
    private Long zip;
    /**
     * Ids of the chosen country, state and city; the country, state and city fields hold their
     * names separately, and nothing here keeps the two in step.
     */
    private int countryId;
    private int stateId;
    private int cityId;
    private String country;
    private String state;
    private String city;
    private String gender;
    /**
     * An id separate from customer_id; the class never relates the two.
     */
    private int customer_detailId;
    /**
     * Kept as text, not a boolean.
     */
    private String emailStatus;
    /**
     * Profile selection ids, 0 until set; the accessor names follow the field spelling, so
     * renaming one means renaming its getter and setter and all their callers.
     */
    private int proffessionId;
    private int incomeId;
    private int agegroupId;
    /**
     * Both dates are stored as unparsed text in whatever format the caller supplies.
     */
    private String dob;
    private String anniversary;
    /**
     * Text, unlike the int customer ids.
     */
    private String loyaltyId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public Long getZip() {
        return zip;
    }

    public void setZip(Long zip) {
        this.zip = zip;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getCustomer_detailId() {
        return customer_detailId;
    }

    public void setCustomer_detailId(int customer_detailId) {
        this.customer_detailId = customer_detailId;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public int getProffessionId() {
        return proffessionId;
    }

    public void setProffessionId(int proffessionId) {
        this.proffessionId = proffessionId;
    }

    public int getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public int getAgegroupId() {
        return agegroupId;
    }

    public void setAgegroupId(int agegroupId) {
        this.agegroupId = agegroupId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }
}
