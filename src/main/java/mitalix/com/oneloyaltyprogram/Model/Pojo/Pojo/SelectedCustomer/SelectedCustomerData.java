/*
 * Serializable aggregate that groups one customer's details into five sections (general, personal,
 * business, identification proof and mapping objects), each replaced as a whole through its
 * setter. Getters return the stored reference itself, so changes made through a returned section
 * show up in this object.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer;

import java.io.Serializable;

public class SelectedCustomerData implements Serializable {

    /**
     * Java serialization of this object also writes every non-null section, so each section's
     * class must itself be Serializable or writing fails with NotSerializableException.
     */
    private GeneralInfo generalInfo;

    private PersonalInfo personalInfo;

    private BussinessInfo bussinessInfo;

    private IdentificationProof identificationProof;

    private ASM_SE_Mapping asm_se_mapping;

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public BussinessInfo getBussinessInfo() {
        return bussinessInfo;
    }

    public void setBussinessInfo(BussinessInfo bussinessInfo) {
        this.bussinessInfo = bussinessInfo;
    }

    public IdentificationProof getIdentificationProof() {
        return identificationProof;
    }

    public void setIdentificationProof(IdentificationProof identificationProof) {
        this.identificationProof = identificationProof;
    }

    public ASM_SE_Mapping getAsm_se_mapping() {
        return asm_se_mapping;
    }

    public void setAsm_se_mapping(ASM_SE_Mapping asm_se_mapping) {
        this.asm_se_mapping = asm_se_mapping;
    }
}
