/*
 * Holds one message of a ticket conversation as plain strings, with a getter and setter per field
 * and no checks or conversion, so whatever text is stored comes back unchanged.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * One message of a query/ticket conversation.
 */
public class QueryResponsChatElement {

    /**
     * Every field starts as null, so a message whose date, status, sender or image was never set
     * returns null from its getter.
     */
    private String createdDate;
    private String queryResponseInfo;
    private String queryStatus;
    private String replyBy;
    private String userType;
    /**
     * chatImage is kept as text like the rest; no field is parsed, so dates and statuses compare
     * only as strings.
     */
    private String chatImage;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getQueryResponseInfo() {
        return queryResponseInfo;
    }

    public void setQueryResponseInfo(String queryResponseInfo) {
        this.queryResponseInfo = queryResponseInfo;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }
}
