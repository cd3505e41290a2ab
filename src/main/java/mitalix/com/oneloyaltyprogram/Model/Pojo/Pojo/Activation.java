/*
 * Holds an activation's int id and its name as a mutable bean. The accessors only store and return
 * values, without checks.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class Activation {

    private int activationId;
    private String activationName;

    public String getActivationName() {
        return activationName;
    }

    public void setActivationName(String activationName) {
        this.activationName = activationName;
    }

    public int getActivationId() {
        return activationId;
    }

    public void setActivationId(int activationId) {
        this.activationId = activationId;
    }

}
