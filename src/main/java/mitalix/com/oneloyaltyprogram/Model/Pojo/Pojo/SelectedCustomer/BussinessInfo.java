/*
 * Holds the business section of a customer record: location and firm and job type ids as boxed
 * Integers, and firm contact details as Strings, each with a plain getter and setter. Being
 * Serializable, a filled instance can be passed between components as one object.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer;

import java.io.Serializable;

/**
 * Business (official) section of the customer being enrolled; null marks an unset field.
 */
public class BussinessInfo implements Serializable {

    /**
     * All five ids are Integer, not int, so each starts null, and a caller unboxing one into an
     * int before it is set gets a NullPointerException.
     */
    private Integer countryId;
    private Integer stateId;
    private Integer cityId;
    private Integer firmTypeId;
    private Integer jobTypeId;
    /**
     * firmSize, STDCode and pinCode are stored as text, so leading zeros in a code are kept and no
     * numeric range is checked.
     */
    private String firmSize;
    private String STDCode;
    private String pinCode;
    /**
     * firmMobile, firmPhone and firmEmail are separate fields and none of their formats is checked
     * here.
     */
    private String firmMobile;
    private String firmPhone;
    private String firmName;
    private String firmAddress;
    private String firmEmail;

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getFirmTypeId() {
        return firmTypeId;
    }

    public void setFirmTypeId(Integer firmTypeId) {
        this.firmTypeId = firmTypeId;
    }

    public Integer getJobTypeId() {
        return jobTypeId;
    }

    public void setJobTypeId(Integer jobTypeId) {
        this.jobTypeId = jobTypeId;
    }

    public String getFirmSize() {
        return firmSize;
    }

    public void setFirmSize(String firmSize) {
        this.firmSize = firmSize;
    }

    public String getSTDCode() {
        return STDCode;
    }

    public void setSTDCode(String STDCode) {
        this.STDCode = STDCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getFirmMobile() {
        return firmMobile;
    }

    public void setFirmMobile(String firmMobile) {
        this.firmMobile = firmMobile;
    }

    public String getFirmPhone() {
        return firmPhone;
    }

    public void setFirmPhone(String firmPhone) {
        this.firmPhone = firmPhone;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmAddress() {
        return firmAddress;
    }

    public void setFirmAddress(String firmAddress) {
        this.firmAddress = firmAddress;
    }

    public String getFirmEmail() {
        return firmEmail;
    }

    public void setFirmEmail(String firmEmail) {
        this.firmEmail = firmEmail;
    }
}
