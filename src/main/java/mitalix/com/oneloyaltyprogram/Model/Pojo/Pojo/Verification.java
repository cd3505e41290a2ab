/*
 * Plain holder for a verification name and a primitive int id; the id reads 0 until set, and the
 * class is not Serializable.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class Verification {

    private String verificationName;

    private int verificationId;

    public String getVerificationName() {
        return verificationName;
    }

    public void setVerificationName(String verificationName) {
        this.verificationName = verificationName;
    }

    public int getVerificationId() {
        return verificationId;
    }

    public void setVerificationId(int verificationId) {
        this.verificationId = verificationId;
    }
}
