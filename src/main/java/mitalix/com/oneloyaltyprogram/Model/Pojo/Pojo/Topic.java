/*
 * Serializable pair of a help topic name and its Integer id, both null until set and stored
 * without checks.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

import java.io.Serializable;

public class Topic implements Serializable {

    private String topicName;

    private Integer topicid;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Integer getTopicid() {
        return topicid;
    }

    public void setTopicid(Integer topicid) {
        this.topicid = topicid;
    }
}
