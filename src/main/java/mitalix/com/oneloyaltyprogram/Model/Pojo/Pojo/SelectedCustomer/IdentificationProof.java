/*
 * Serializable record that pairs an address proof and an identity proof for a customer, each as a
 * numeric type id, a document number and an attachment string. The class stores values as given
 * and checks none of them.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer;

import java.io.Serializable;

public class IdentificationProof implements Serializable {

    /**
     * Boxed Integer ids stay null until set, while document numbers are Strings so that leading
     * zeros and letters survive.
     */
    private Integer addressProofId;

    private String addressProofNumber;

    private String identityProofNumber;

    /**
     * Attachments are plain Strings, and this class enforces no encoding on them.
     */
    private String addressAttachment;

    private Integer identityProofId;

    private String identityAttachment;

    public Integer getAddressProofId() {
        return addressProofId;
    }

    public void setAddressProofId(Integer addressProofId) {
        this.addressProofId = addressProofId;
    }

    public String getAddressProofNumber() {
        return addressProofNumber;
    }

    public void setAddressProofNumber(String addressProofNumber) {
        this.addressProofNumber = addressProofNumber;
    }

    public String getIdentityProofNumber() {
        return identityProofNumber;
    }

    public void setIdentityProofNumber(String identityProofNumber) {
        this.identityProofNumber = identityProofNumber;
    }

    public String getAddressAttachment() {
        return addressAttachment;
    }

    public void setAddressAttachment(String addressAttachment) {
        this.addressAttachment = addressAttachment;
    }

    public Integer getIdentityProofId() {
        return identityProofId;
    }

    public void setIdentityProofId(Integer identityProofId) {
        this.identityProofId = identityProofId;
    }

    public String getIdentityAttachment() {
        return identityAttachment;
    }

    public void setIdentityAttachment(String identityAttachment) {
        this.identityAttachment = identityAttachment;
    }
}
