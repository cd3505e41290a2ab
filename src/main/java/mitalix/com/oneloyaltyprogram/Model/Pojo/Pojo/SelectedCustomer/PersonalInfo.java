/*
 * Holds the personal section of a customer record: current and native location, dates, demographic
 * choices, phone flags and the profile picture, each with a plain getter and setter. The int
 * choice ids start at -1 while pincode and religionId are boxed and start null, so unset values
 * must be checked two ways. Being Serializable, the whole section can be passed as one object.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer;

import java.io.Serializable;

/**
 * Personal section of the customer being enrolled; -1 marks an unset numeric id, null an unset object.
 */
public class PersonalInfo implements Serializable {

    /**
     * addressId is a String, so it starts null rather than -1.
     */
    private String addressId;
    private String address;
    private String districtName;
    /**
     * countryId, stateId and cityId hold the current address and start at -1; countryName,
     * stateName and cityName are stored separately and nothing here keeps ids and names in step.
     */
    private int countryId = -1;
    private int stateId = -1;
    private int cityId = -1;
    /**
     * nativeCountryId and nativeStateId start at -1; there is no native city field.
     */
    private int nativeCountryId = -1;
    private int nativeStateId = -1;
    /**
     * pincode is a boxed Integer, so it starts null, and holding it as a number drops any leading
     * zero; unboxing it before it is set throws a NullPointerException.
     */
    private Integer pincode;
    private String countryName;
    private String stateName;
    private String cityName;
    /**
     * birthday and anniversary are free text and no date format is checked here.
     */
    private String birthday;
    private String anniversary;
    private String gender;
    private String maritalStatus;
    /**
     * ageGroupId, professionId and incomeRangeId start at -1, but religionId below is a boxed
     * Integer starting null, so the two kinds need different unset checks.
     */
    private int ageGroupId = -1;
    private int professionId = -1;
    private int incomeRangeId = -1;
    private Integer religionId;
    /**
     * Both flags start false, so an unset flag reads the same as an answer of no.
     */
    private boolean isSmartPhoneUser;
    private boolean isWhatsAppUser;
    private String profileImage;
    /**
     * isNewProfilePicture is an int with no preset, so it starts at 0; nothing here limits it to 0
     * and 1.
     */
    private int isNewProfilePicture;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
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

    public int getNativeCountryId() {
        return nativeCountryId;
    }

    public void setNativeCountryId(int nativeCountryId) {
        this.nativeCountryId = nativeCountryId;
    }

    public int getNativeStateId() {
        return nativeStateId;
    }

    public void setNativeStateId(int nativeStateId) {
        this.nativeStateId = nativeStateId;
    }

    public Integer getPincode() {
        return pincode;
    }

    public void setPincode(Integer pincode) {
        this.pincode = pincode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getAgeGroupId() {
        return ageGroupId;
    }

    public void setAgeGroupId(int ageGroupId) {
        this.ageGroupId = ageGroupId;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public int getIncomeRangeId() {
        return incomeRangeId;
    }

    public void setIncomeRangeId(int incomeRangeId) {
        this.incomeRangeId = incomeRangeId;
    }

    public Integer getReligionId() {
        return religionId;
    }

    public void setReligionId(Integer religionId) {
        this.religionId = religionId;
    }

    /**
     * The boolean accessors keep the is prefix after get, giving getIsSmartPhoneUser and
     * setIsSmartPhoneUser rather than isSmartPhoneUser.
     */
    public boolean getIsSmartPhoneUser() {
        return isSmartPhoneUser;
    }

    public void setIsSmartPhoneUser(boolean isSmartPhoneUser) {
        this.isSmartPhoneUser = isSmartPhoneUser;
    }

    public boolean getIsWhatsAppUser() {
        return isWhatsAppUser;
    }

    public void setIsWhatsAppUser(boolean isWhatsAppUser) {
        this.isWhatsAppUser = isWhatsAppUser;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getIsNewProfilePicture() {
        return isNewProfilePicture;
    }

    public void setIsNewProfilePicture(int isNewProfilePicture) {
        this.isNewProfilePicture = isNewProfilePicture;
    }
}
