/*
 * Holds the sales hierarchy attached to a customer: the ids and names of the SE and ASM, a branch
 * id, and a list of outlet mappings held in the nested CustomerEntityMapping class. Both classes
 * are Serializable, so a whole mapping, list included, can be written out as one object, which
 * works only while the list's elements stay Serializable.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ASM / SE hierarchy mapping of the customer with its retailer mappings; ids default to 0.
 */
public class ASM_SE_Mapping implements Serializable {

    /**
     * The three ids are boxed Integers preset to 0, so the getters return 0 rather than null until
     * set; a setter can still store null, and unboxing that later throws a NullPointerException.
     */
    private Integer seId = 0;
    private Integer asmId = 0;
    private Integer branchId = 0;
    private String seName;
    private String asmName;
    /**
     * The list starts null, not empty, so code reading it before setCustomerEntityMappings must
     * check for null. The setter keeps the reference it is given, so later changes to that list
     * show here.
     */
    private ArrayList<CustomerEntityMapping> customerEntityMappings;

    public Integer getSeId() {
        return seId;
    }

    public void setSeId(Integer seId) {
        this.seId = seId;
    }

    public Integer getAsmId() {
        return asmId;
    }

    public void setAsmId(Integer asmId) {
        this.asmId = asmId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public String getSeName() {
        return seName;
    }

    public void setSeName(String seName) {
        this.seName = seName;
    }

    public String getAsmName() {
        return asmName;
    }

    public void setAsmName(String asmName) {
        this.asmName = asmName;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this mapping.
     */
    public ArrayList<CustomerEntityMapping> getCustomerEntityMappings() {
        return customerEntityMappings;
    }

    public void setCustomerEntityMappings(ArrayList<CustomerEntityMapping> customerEntityMappings) {
        this.customerEntityMappings = customerEntityMappings;
    }

    /**
     * One retailer / outlet mapped to the customer.
     */
    public static class CustomerEntityMapping implements Serializable {

        /**
         * areaId, cityId and customerEntityMappingId are plain ints with no preset, so each starts
         * at 0 and an unset id cannot be told apart from a stored 0.
         */
        private int areaId;
        private String areaName;
        private int cityId;
        private String cityName;
        private int customerEntityMappingId;
        /**
         * The text fields start null, and address and mobileNumber are stored without any format
         * check.
         */
        private String entityName;
        private String retailerName;
        private String address;
        private String mobileNumber;
        private String designation;
        /**
         * designationId is a String unlike the other ids, so it starts null and compares as text,
         * not as a number.
         */
        private String designationId;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCustomerEntityMappingId() {
            return customerEntityMappingId;
        }

        public void setCustomerEntityMappingId(int customerEntityMappingId) {
            this.customerEntityMappingId = customerEntityMappingId;
        }

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public String getRetailerName() {
            return retailerName;
        }

        public void setRetailerName(String retailerName) {
            this.retailerName = retailerName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getDesignationId() {
            return designationId;
        }

        public void setDesignationId(String designationId) {
            this.designationId = designationId;
        }
    }
}
