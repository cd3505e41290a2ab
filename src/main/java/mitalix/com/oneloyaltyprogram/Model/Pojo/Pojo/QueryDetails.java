/*
 * Serializable record of one support query ticket: who raised it (name, branch, membership id),
 * when, which help topic it falls under, its summary and details, and its current status. Every
 * field is a String, including the ids and the creation date, so no parsing or format check
 * happens here and each value is kept exactly as set.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

import java.io.Serializable;

public class QueryDetails implements Serializable {

    private String memberName;

    private String branch;

    private String membershipId;

    /**
     * Held as raw text, so its format is whatever the source supplied.
     */
    private String createdDate;

    /**
     * Kept separately from ticketReferenceNo; the class does not tie the two values together.
     */
    private String ticketId;

    private String ticketReferenceNo;

    private String helpTopic;

    /**
     * This is a String here, whereas Topic keeps its id as an Integer, so matching the two needs a
     * conversion.
     */
    private String helpTopicId;

    private String queryDetails;

    private String querySummary;

    private String ticketStatus;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketReferenceNo() {
        return ticketReferenceNo;
    }

    public void setTicketReferenceNo(String ticketReferenceNo) {
        this.ticketReferenceNo = ticketReferenceNo;
    }

    public String getHelpTopic() {
        return helpTopic;
    }

    public void setHelpTopic(String helpTopic) {
        this.helpTopic = helpTopic;
    }

    public String getHelpTopicId() {
        return helpTopicId;
    }

    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    public String getQueryDetails() {
        return queryDetails;
    }

    public void setQueryDetails(String queryDetails) {
        this.queryDetails = queryDetails;
    }

    public String getQuerySummary() {
        return querySummary;
    }

    public void setQuerySummary(String querySummary) {
        this.querySummary = querySummary;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
