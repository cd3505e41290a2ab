package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * State option for the address spinners (id -1 is the "Select State" placeholder).
 */
public class State {

    /**
     * A fresh State has id 0, not the -1 placeholder, until the setter runs.
     */
    private int stateId;
    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
