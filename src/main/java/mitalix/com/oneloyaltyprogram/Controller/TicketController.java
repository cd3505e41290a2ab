/*
 * Builds SOAP request envelopes as strings for a customer query (ticket) service and sends each
 * one through BaseSoapClientAsyncTask. It parses the XML reply with a DOM parser into model
 * objects and hands them to a caller-supplied callback. Four operations share this pattern: list
 * the customer's tickets, list the replies on one ticket, load help topics into a Spinner, and
 * save a new ticket or a reply. The requests read the customer's identity from values stored under
 * CUSTOMER_USER_ID and LOGIN_USER_DETAILS through AppController. Every public method returns void,
 * so results reach the caller only through its callback.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryDetails;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryResponsChatElement;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * {@link TicketController} Controller to post query,get query list
 * and get query chat history
 */
public class TicketController {
    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    public static TicketController ticketController;
    /**
     * Holds the Context from the most recent call, since each public method overwrites it. Only
     * getQueryList and getQueryChatList pass this field to their tasks; the other two pass their
     * mContext parameter directly.
     */
    Context context;
    PostQueryCallback postQueryCallback = null;

    /**
     * Lazily creates the shared instance the first time it is requested and hands back the same
     * object afterwards.
     */
    public static TicketController getInstance() {
        if (ticketController == null) {
            ticketController = new TicketController();
        }
        return ticketController;
    }

    //interface for get list
    public interface QueryListingCallback {
        /**
         * Receives the parsed tickets, or an empty list when the result element has content but no
         * CustomerQueryDetails records. It receives null when the result element is empty or the
         * task reports failure.
         */
        void onQueryListResponse(ArrayList<QueryDetails> queryDetails);
    }

    //interface for post query
    public interface PostQueryCallback {
        /**
         * Receives Constants.SUCCESS or Constants.FAILURE from postQueryForCustomer, chosen by the
         * ReturnMessage test in its response handler, or FAILURE when the task fails.
         */
        void onPostQueryResponse(Boolean result);
    }

    //interface for getting query chat list
    public interface QueryChatListingCallback {
        /**
         * Receives the replies on one ticket, possibly an empty list. It receives null when the
         * GetQueryResponseInformationResult element is empty or the task fails.
         */
        void onQueryChatListResponse(ArrayList<QueryResponsChatElement> queryChatElements);
    }

    //interface for getting topic list
    public interface TopicListingCallback {
        /**
         * Receives Constants.SUCCESS or Constants.FAILURE only after getTopicList has already set
         * the Spinner's adapter, so the spinner holds its items by the time this runs.
         */
        void onTopicResponse(Boolean result);
    }

    // Escapes user text before it is placed into the SOAP envelope
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode replaces <, >, &, and both quote characters with entities. For
        // example, a summary of "A & B" is sent as "A &amp; B", so the service's XML parser reads
        // it as text rather than markup.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * get List of queries for login users
     *
     * @param mContext              Reference of calling class
     * @param queryListingCallback : Callback receiving the query list, or null on failure
     */
    public void getQueryList(Context mContext, QueryListingCallback queryListingCallback) {
        context = mContext;
        String link = "https://loyalty-service.example/Common/CommonServices.svc";
        // Every request carries the same WS-Security UsernameToken header with fixed credentials.
        // This body calls SaveCustomerQueryTicket, the same operation postQueryForCustomer uses.
        // It differs from that request by its fixed ActionType and by sending only the ActorId,
        // which is read from stored preferences under CUSTOMER_USER_ID.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerQueryTicket>\n" +
                "         <arok:objQueryReplyRetrieveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(
                mContext, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "         </arok:objQueryReplyRetrieveRequest>\n" +
                "      </arok:SaveCustomerQueryTicket>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Operation URI handed to the task with the envelope; its last segment names the same
        // SaveCustomerQueryTicket operation as the body element.
        String methodName = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/SaveCustomerQueryTicket";
        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(context, link, methodName, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String result) throws ParserConfigurationException, IOException, SAXException {
                // DocumentBuilderFactory defaults to a namespace-unaware parser. Because of that,
                // the lookups below match qualified names literally, including the a: prefix on
                // the reply's data elements, and a different prefix in the reply would find
                // nothing.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));
                Document doc = builder.parse(is);
                NodeList nodeLt = doc.getElementsByTagName("SaveCustomerQueryTicketResult");
                // A result element with child nodes counts as a listing. An empty one sends null,
                // the same value as a task failure, so callers cannot tell those two cases apart.
                if (nodeLt.item(0).hasChildNodes()) {
                    ArrayList<QueryDetails> queryList = new ArrayList<>();
                    // Searches the whole document in document order. A result that has children
                    // but no CustomerQueryDetails elements still produces an empty list, not null.
                    NodeList queryListResultAL = doc.getElementsByTagName("a:CustomerQueryDetails");
                    if (queryListResultAL.getLength() > 0) {
                        for (int i = 0; i < queryListResultAL.getLength(); i++) {
                            QueryDetails queryDetails = new QueryDetails();
                            // The cast holds because getElementsByTagName returns only Element
                            // nodes. Each lookup below searches only this record's descendants,
                            // and item(0) takes the first match inside it.
                            Element queryDetail = (Element) queryListResultAL.item(i);
                            // Every field is copied as raw text with no conversion, dates and ids
                            // included. Note that CustomerTicketRefNo lands in ticketReferenceNo
                            // and CustomerTicketID in ticketId.
                            queryDetails.setTicketId(queryDetail.getElementsByTagName("a:CustomerTicketID").item(0).getTextContent());
                            queryDetails.setCreatedDate(queryDetail.getElementsByTagName("a:CreatedDate").item(0).getTextContent());
                            queryDetails.setHelpTopic(queryDetail.getElementsByTagName("a:HelpTopic").item(0).getTextContent());
                            queryDetails.setHelpTopicId(queryDetail.getElementsByTagName("a:HelpTopicID").item(0).getTextContent());
                            queryDetails.setQueryDetails(queryDetail.getElementsByTagName("a:QueryDetails").item(0).getTextContent());
                            queryDetails.setTicketStatus(queryDetail.getElementsByTagName("a:TicketStatus").item(0).getTextContent());
                            queryDetails.setQuerySummary(queryDetail.getElementsByTagName("a:QuerySummary").item(0).getTextContent());
                            queryDetails.setTicketReferenceNo(queryDetail.getElementsByTagName("a:CustomerTicketRefNo").item(0).getTextContent());
                            queryList.add(queryDetails);
                        }
                    }
                    // The list is delivered only after every record has been read, in the same
                    // order the records appear in the reply.
                    queryListingCallback.onQueryListResponse(queryList);
                } else {
                    queryListingCallback.onQueryListResponse(null);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String result) {
                // Ignores the flag and text the task passes on failure and reports null, as for an
                // empty result.
                queryListingCallback.onQueryListResponse(null);
            }
        });
        // Starts the request; nothing is returned here, and the list reaches the caller only from
        // inside the response handler above.
        soapClientTask.execute();
    }


    /**
     * get List of replies for a query ticket
     *
     * @param mContext                  Reference of calling class
     * @param strTicketId               : Ticket ID of the replied queries
     * @param queryChatListingCallback : Callback receiving the replies, or null on failure
     */

    public void getQueryChatList(final Context mContext, String strTicketId, QueryChatListingCallback queryChatListingCallback) {
        context = mContext;
        String link = "https://loyalty-service.example/Common/CommonServices.svc";
        // Calls GetQueryResponseInformation with a fixed ActionType, the stored CUSTOMER_USER_ID
        // as ActorId, and strTicketId inserted exactly as given as CustomerTicketID.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetQueryResponseInformation>\n" +
                "         <arok:objQueryInfoByHelpTopicRequest>\n" +
                "            <arok1:ActionType>171</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(
                mContext, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "            <arok2:CustomerTicketID>" + strTicketId + "</arok2:CustomerTicketID>\n" +
                "         </arok:objQueryInfoByHelpTopicRequest>\n" +
                "      </arok:GetQueryResponseInformation>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>\t";
        String methodName = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetQueryResponseInformation";
        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(context, link, methodName, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String result) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));
                Document doc = builder.parse(is);
                NodeList nodeLt = doc.getElementsByTagName("GetQueryResponseInformationResult");
                // Uses the same success test as getQueryList, here on
                // GetQueryResponseInformationResult: with no child nodes the callback gets null.
                if (nodeLt.item(0).hasChildNodes()) {
                    ArrayList<QueryResponsChatElement> queryList = new ArrayList<>();
                    // Each QueryResponseJson element is one reply. Its fields are read here as
                    // child XML elements, and with no such elements the loop is skipped and an
                    // empty list is sent.
                    NodeList queryListResultAL = doc.getElementsByTagName("a:QueryResponseJson");
                    for (int i = 0; i < queryListResultAL.getLength(); i++) {
                        QueryResponsChatElement queryDetails = new QueryResponsChatElement();
                        Element queryDetail = (Element) queryListResultAL.item(i);
                        // Values are copied as raw text from the first matching descendant of this
                        // reply element.
                        queryDetails.setCreatedDate(queryDetail.getElementsByTagName("a:CreatedDate").item(0).getTextContent());
                        queryDetails.setQueryResponseInfo(queryDetail.getElementsByTagName("a:QueryResponseInfo").item(0).getTextContent());
                        queryDetails.setQueryStatus(queryDetail.getElementsByTagName("a:QueryStatus").item(0).getTextContent());
                        // The RepliedBy element is stored through setReplyBy.
                        queryDetails.setReplyBy(queryDetail.getElementsByTagName("a:RepliedBy").item(0).getTextContent());
                        queryList.add(queryDetails);
                    }
                    // Replies keep the order in which they appear in the reply document.
                    queryChatListingCallback.onQueryChatListResponse(queryList);
                } else {
                    queryChatListingCallback.onQueryChatListResponse(null);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String result) {
                // Any task failure ends in null, the same as an empty result element.
                queryChatListingCallback.onQueryChatListResponse(null);
            }
        });
        soapClientTask.execute();
    }

    /**
     * get List of topics to raise query
     *
     * @param mContext              Reference of calling class
     * @param spnQueryTopic         : Spinner to display the topics
     * @param queryListingCallback: Callback receiving whether the topics were loaded
     */

    public void getTopicList(final Context mContext, final Spinner spnQueryTopic, TopicListingCallback queryListingCallback) {
        context = mContext;
        final String link = "https://loyalty-service.example/Common/CommonServices.svc";
        // Calls GetHelpTopics with a fixed ActionType, the stored ActorId, IsActive set to true,
        // and an objHelpTopic whose HelpTopicId is 0.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetHelpTopics>\n" +
                "         <arok:objHelpTopicRetrieveRequest>\n" +
                "            <arok1:ActionType>4</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(
                mContext, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "        \t  <arok1:IsActive>true</arok1:IsActive>\n" +
                "                   <arok2:objHelpTopic>\n" +
                "               <arok2:HelpTopicId>0</arok2:HelpTopicId>\n" +
                "            </arok2:objHelpTopic>\n" +
                "         </arok:objHelpTopicRetrieveRequest>\n" +
                "      </arok:GetHelpTopics>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        String methodName = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetHelpTopics";
        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(mContext, link, methodName, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String result) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));
                Document doc = builder.parse(is);
                // Unlike the other handlers, there is no result-element check here. Every
                // a:HelpTopic element becomes an entry, and a reply with none leaves only the
                // placeholder added below.
                ArrayList<CommonSpinner> responseAl = new ArrayList<>();
                NodeList responseNL = doc.getElementsByTagName("a:HelpTopic");
                for (int i = 0; i < responseNL.getLength(); i++) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    Element responseElement = (Element) responseNL.item(i);
                    // HelpTopicId must be integer text, since Integer.parseInt throws
                    // NumberFormatException otherwise. For example, "7" becomes id 7 and the
                    // matching HelpTopicName becomes its label.
                    commonSpinner.setId(Integer.parseInt(responseElement.getElementsByTagName("a:HelpTopicId").item(0).getTextContent()));
                    commonSpinner.setName(responseElement.getElementsByTagName("a:HelpTopicName").item(0).getTextContent());
                    responseAl.add(commonSpinner);
                }
                // The placeholder is inserted at index 0 after the loop, which shifts the topics
                // down. With two topics returned, the adapter holds three items: position 0 has id
                // -1, and positions 1 and 2 hold the topics in reply order.
                CommonSpinner initialSpinner = new CommonSpinner();
                initialSpinner.setName("Select Topic");
                initialSpinner.setId(-1);
                responseAl.add(0, initialSpinner);
                CommonAdapter commonAdapter = new CommonAdapter(mContext, android.R.layout.simple_spinner_item, responseAl);
                // The adapter is attached before the callback runs, so the callback can read the
                // spinner's items.
                spnQueryTopic.setAdapter(commonAdapter);
                // Reports SUCCESS whenever parsing completes, even if the reply held no topics and
                // the spinner shows only the placeholder.
                queryListingCallback.onTopicResponse(Constants.SUCCESS);
            }

            @Override
            public void onFailure(Boolean aBoolean, String result) {
                // On failure the spinner still gets an adapter, holding only the "Select Topic"
                // item with id -1. Position 0 therefore means the same thing on both paths.
                ArrayList<CommonSpinner> responseAl = new ArrayList<>();
                CommonSpinner initialSpinner = new CommonSpinner();
                initialSpinner.setName("Select Topic");
                initialSpinner.setId(-1);
                responseAl.add(0, initialSpinner);
                CommonAdapter commonAdapter = new CommonAdapter(mContext, android.R.layout.simple_spinner_item, responseAl);
                spnQueryTopic.setAdapter(commonAdapter);
                // FAILURE is reported after the placeholder adapter is set, matching the order
                // used on success.
                queryListingCallback.onTopicResponse(Constants.FAILURE);
            }
        });
        soapClientTask.execute();
    }

    /**
     * Services to raise new ticket/reply a query
     *
     * @param mContext       Reference of calling class
     * @param strQueryTopic  HelpTopic
     * @param iQueryTopicId  HelpTopicID
     * @param iTicketId      Customer TicketID
     * @param iUserId        ActorID
     * @param strQueryDesc   Query details
     * @param strSummary     Query Summary
     * @param iActionType    Actiontype
     * @param postQueryCallback Callback receiving whether the query was saved
     */

    public void postQueryForCustomer(Context mContext, String strQueryTopic, int iQueryTopicId, int iTicketId, int iUserId, String strQueryDesc, String strSummary, int iActionType, PostQueryCallback postQueryCallback) {
        context = mContext;
        String link = "https://loyalty-service.example/Common/CommonServices.svc";
        // Unlike the other requests, ActorId comes from iUserId and ActionType from iActionType
        // instead of stored values. CustomerName, Email, LoyaltyID and Mobile come from the object
        // AppController.convertStringToObject builds from the string stored under
        // LOGIN_USER_DETAILS. That string is read and converted again for each of those fields.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerQueryTicket>\n" +
                "         <arok:objQueryReplyRetrieveRequest>\n" +
                "            <arok1:ActionType>" + iActionType + "</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + iUserId + "</arok1:ActorId>\n" +
                "            <arok2:CustomerName>" + AppController.getInstance()
                .convertStringToObject(AppController.getInstance().sharedRetrive(mContext, "LOGIN_USER_DETAILS")).getFirstName()
                + "</arok2:CustomerName>";
        // action type 4 replies to an existing ticket
        if (iActionType == 4) {
            // For any action type other than 4, iTicketId is not sent at all. Each optional
            // element is added at the point that keeps the body's alphabetical element order.
            envelope = envelope +
                    "<arok2:CustomerTicketID>" + iTicketId + "</arok2:CustomerTicketID>";
        }
        // Only the three free-text values pass through escapeXml. Numeric ids and the stored
        // profile values are inserted as they are.
        envelope = envelope +
                "            <arok2:Email>" + AppController.getInstance()
                .convertStringToObject(AppController.getInstance().sharedRetrive(mContext, "LOGIN_USER_DETAILS")).getEmail() + "</arok2:Email>" +
                "            <arok2:HelpTopic>" + escapeXml(strQueryTopic) + "</arok2:HelpTopic>" +
                "            <arok2:HelpTopicID>" + iQueryTopicId + "</arok2:HelpTopicID>\n" +
                "            <arok2:IsQueryFromMobile>true</arok2:IsQueryFromMobile>" +
                "            <arok2:LoyaltyID>" + AppController.getInstance()
                .convertStringToObject(AppController.getInstance().sharedRetrive(mContext, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok2:LoyaltyID>" +
                "            <arok2:Mobile>" + AppController.getInstance()
                .convertStringToObject(AppController.getInstance().sharedRetrive(mContext, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:Mobile>" +
                "            <arok2:QueryDetails>" + escapeXml(strQueryDesc) + "</arok2:QueryDetails>\n";
        if (iActionType == 4) {
            // This QueryStatus element is sent only with action type 4, between QueryDetails and
            // QuerySummary, and is left out otherwise.
            envelope = envelope + "            <arok2:QueryStatus>1</arok2:QueryStatus>";
        }
        // SourceType is taken from Constants.SOURCE_TYPE_ANDROID and closes the request after
        // QuerySummary.
        envelope = envelope + "            <arok2:QuerySummary>" + escapeXml(strSummary) + "</arok2:QuerySummary>\n" +
                "            <arok2:SourceType>" + Constants.SOURCE_TYPE_ANDROID + "</arok2:SourceType>\n" +
                "         </arok:objQueryReplyRetrieveRequest>\n" +
                "      </arok:SaveCustomerQueryTicket>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Uses the same operation URI as getQueryList; what the service does is selected by the
        // ActionType in the body.
        String methodName = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/SaveCustomerQueryTicket";
        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(mContext, link, methodName, envelope, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean aBoolean, String result) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource is = new InputSource(new ByteArrayInputStream(result.getBytes()));
                Document doc = builder.parse(is);
                // Only the first ReturnMessage element in the reply is read, and its full text
                // content is used.
                NodeList nodeLt = doc.getElementsByTagName("ReturnMessage");
                String strResponse = nodeLt.item(0).getTextContent();
                // Success means the text before the first ~ parses to a positive integer. For
                // example, "25~saved" gives 25 and SUCCESS, and "25" with no ~ also gives SUCCESS.
                // "0~x" or an empty message gives FAILURE, and a non-numeric prefix makes parseInt
                // throw.
                if (!TextUtils.isEmpty(strResponse) && Integer.parseInt(strResponse.split("~")[0]) > 0) {
                    postQueryCallback.onPostQueryResponse(Constants.SUCCESS);
                } else {
                    postQueryCallback.onPostQueryResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean aBoolean, String result) {
                // A task failure maps to FAILURE, the same value as a non-positive ReturnMessage.
                postQueryCallback.onPostQueryResponse(Constants.FAILURE);
            }
        });
        // Starts the request; the save outcome reaches the caller only through postQueryCallback
        // from the handler above.
        soapClientTask.execute();
    }
}
