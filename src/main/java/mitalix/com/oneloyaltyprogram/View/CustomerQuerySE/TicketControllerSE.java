/*
 * Builds SOAP request envelopes for four service operations: listing customer queries, reading one
 * ticket's reply thread, loading help topics, and posting a query or reply. Each request method
 * writes a WS-Security username header and an actor ID read from shared storage under "USERID",
 * then hands the envelope to a BaseSoapClientAsyncTask with its endpoint and SOAPAction. The
 * task's onSuccess handler parses the reply with a DOM parser and maps elements onto model
 * objects. Results go back through the matching callback interface. Callers obtain the shared
 * instance through getInstance, and every request method overwrites the stored context.
 */
package mitalix.com.oneloyaltyprogram.View.CustomerQuerySE;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Controller.TicketController;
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
import org.xml.sax.SAXException;

public class TicketControllerSE {
    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    public static TicketControllerSE ticketControllerSE;
    TicketController.PostQueryCallback postQueryCallback = null;
    /**
     * Replaced by each request method with the context it was given, so it holds the context of
     * the most recent request.
     */
    Context context;

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * while the static field stays unchanged.
     */
    public static TicketControllerSE getInstance() {
        if (ticketControllerSE == null) {
            ticketControllerSE = new TicketControllerSE();
            return ticketControllerSE;
        }
        return ticketControllerSE;
    }

    /**
     *get query list callback
     */
    public interface QueryListingCallback{
        /**
         * Called with false and null both when the result element is empty and on transport
         * failure. It is called with true and a list, which may be empty, when the result has
         * content.
         */
        void onQueryListResponse(Boolean responce,ArrayList<QueryDetails> queryDetailsList);
    }

    /**
     * get query list
     * @param context
     * @param dateFrom
     * @param dateTo
     * @param topicId
     * @param replayType
     * @param status
     * @param querySearch
     * @param pageNo
     * @param queryListingCallback
     */
    public void getQueryList(final Context context, String dateFrom, String dateTo, int topicId, int replayType, int status, String querySearch, int pageNo, final QueryListingCallback queryListingCallback){
        this.context = context;
        StringBuilder sb = new StringBuilder();
        // Opens the envelope and writes the WS-Security header, ActionType 1 and the ActorId read
        // from shared storage. The optional filters below are appended after this.
        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n    </wsse:Security>\n    </soapenv:Header>" +
                "   <soapenv:Body>\n       <arok:GetCustomerQueriesDetails>\n" +
                "         <arok:objQueryCenterRetrieveRequest>\n            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+ AppController.getInstance().sharedRetrive(context,"USERID")+"</arok1:ActorId>\n");


        // Both dates must be non-null; if only one is given, neither is sent, so the range filter
        // is dropped entirely.
        if(dateFrom!=null && dateTo !=null) {

            // Dates are inserted exactly as passed, so the caller must supply them in the format
            // the service expects.
            sb.append(
                    "            <arok2:DateFrom>"+dateFrom+"</arok2:DateFrom>\n" +
                            "            <arok2:DateTo>"+dateTo+"</arok2:DateTo>\n");
        }

        // Only positive topic IDs filter the list; 0 or a negative value sends no topic filter.
        if(topicId>0) {

            sb.append(
                    "            <arok2:HelpTopicSearchID>" + topicId + "</arok2:HelpTopicSearchID>\n");
        }
        // The page size is fixed at 10. The request elements are appended in alphabetical order of
        // their names, the order data-contract members are read in, so new elements must be
        // inserted at their alphabetical position.
        sb.append("               <arok2:PageSize>10</arok2:PageSize>\n");
        // As with topics, a status of 0 or less means no status filter.
        if(status>0) {

            sb.append(
                    "            <arok2:QueryStatusSearchID>"+status+"</arok2:QueryStatusSearchID>\n");
        }
        // Unlike topic and status, 0 is a real reply type here. Only values below 0 are left out,
        // so -1 omits the element and 0 sends ReplyTypeID 0.
        if(replayType>-1) {

            sb.append(
                    "            <arok2:ReplyTypeID>"+replayType+"</arok2:ReplyTypeID>\n");
        }
        // Free text is the one filter passed through escapeXml, so characters such as < or &
        // cannot break the envelope. A null or empty search is omitted.
        if(querySearch!=null&&!querySearch.isEmpty()){
            sb.append(
                    "            <arok2:SearchText>"+escapeXml(querySearch)+"</arok2:SearchText>\n");
        }

        // pageNo is written unchanged as StartIndex, and the envelope is closed.
        sb.append("            <arok2:StartIndex>" + pageNo + "</arok2:StartIndex>\n" +
                "         </arok:objQueryCenterRetrieveRequest>\n" +
                "      </arok:GetCustomerQueriesDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");

        // The task posts the envelope to the service endpoint with the GetCustomerQueriesDetails
        // SOAPAction and reports back through the handler below.
        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/SeMobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetCustomerQueriesDetails", sb.toString(), new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean responce, String message) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The reply string is turned into bytes with the platform default charset before
                // parsing.
                Document doc = builder.parse(new ByteArrayInputStream(message.getBytes()));
                // An empty result element means the service returned no queries, which the
                // callback reports as false with null.
                if (!doc.getElementsByTagName("GetCustomerQueriesDetailsResult").item(0).hasChildNodes()) {
                    queryListingCallback.onQueryListResponse(false,null);

                }
                 else {
                    ArrayList<QueryDetails> queryDetailsList = new ArrayList<>();

                    // The factory is left at its default, which is not namespace-aware. Tags are
                    // therefore matched by their literal prefixed names, such as
                    // "a:QueryCenterAPI", and a change of prefix in the reply would make every
                    // lookup miss.
                    NodeList ifnode = doc.getElementsByTagName(
                            "a:QueryCenterAPI");
                    if (ifnode.getLength() > 0) {
                        for (int loop = 0; loop < ifnode.getLength(); loop++) {
                            QueryDetails queryDetails = new QueryDetails();

                            Element element = (Element) ifnode.item(loop);
                            // Each field takes the text of the first matching descendant of this
                            // query element. Some names differ between reply and model:
                            // CustomerTicketID becomes the ticket ID, QueryID the reference
                            // number, and QueryStatus the ticket status.
                            queryDetails.setTicketId(element.getElementsByTagName(
                                    "a:CustomerTicketID").item(0).getTextContent());
                            queryDetails.setCreatedDate(element.getElementsByTagName(
                                    "a:CreatedDate").item(0).getTextContent());
                            queryDetails.setHelpTopic(element.getElementsByTagName(
                                    "a:HelpTopic").item(0).getTextContent());
                            queryDetails.setHelpTopicId(element.getElementsByTagName(
                                    "a:HelpTopicId").item(0).getTextContent());
                            queryDetails.setQueryDetails(element.getElementsByTagName(
                                    "a:QueryDetails").item(0).getTextContent());
                            queryDetails.setTicketStatus(element.getElementsByTagName(
                                    "a:QueryStatus").item(0).getTextContent());
                            queryDetails.setQuerySummary(element.getElementsByTagName(
                                    "a:QuerySummary").item(0).getTextContent());
                            queryDetails.setTicketReferenceNo(element.getElementsByTagName(
                                    "a:QueryID").item(0).getTextContent());
                            queryDetails.setMemberName(element.getElementsByTagName(
                                    "a:MemberName").item(0).getTextContent());
                            queryDetails.setMembershipId(element.getElementsByTagName(
                                    "a:MembershipID").item(0).getTextContent());
                            queryDetails.setBranch(element.getElementsByTagName(
                                    "a:BranchName").item(0).getTextContent());
                           queryDetailsList.add(queryDetails);

                        }
                    }
                    // Reports true even when the result had content but no QueryCenterAPI
                    // elements, in which case the list is empty.
                    queryListingCallback.onQueryListResponse(true,queryDetailsList);
                }

            }

            @Override
            public void onFailure(Boolean responce, String message) {
                // A transport failure gives the same false and null as an empty result, so callers
                // cannot tell the two apart.
                queryListingCallback.onQueryListResponse(false,null);

            }
        });
        soapClientTask.execute();

    }

    /**
     * query chat listing call back
     */
    public interface QueryChatListingCallback {
        /**
         * Receives null on an empty result or a failure, and otherwise a list in document order.
         */
        void onQueryChatListResponse(ArrayList<QueryResponsChatElement> chatElements);
    }

    /**
     * get chat lisitng
     * @param context
     * @param customerTicketID
     * @param queryChatListingCallback
     */
    public void getQueryChatList(final Context context, final String customerTicketID, final QueryChatListingCallback queryChatListingCallback) {

        this.context = context;
        StringBuilder sb = new StringBuilder();
        // Requests the thread of one ticket with ActionType 171. The ticket ID is inserted as
        // given, without escaping.
        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetQueryResponseInformation>\n" +
                "         <arok:objQueryInfoByHelpTopicRequest>\n" +
                "            <arok1:ActionType>171</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n" +
                "            <arok2:CustomerTicketID>" + customerTicketID + "</arok2:CustomerTicketID>\n" +
                "         </arok:objQueryInfoByHelpTopicRequest>\n" +
                "      </arok:GetQueryResponseInformation>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");


        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/SeMobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetQueryResponseInformation", sb.toString(), new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean responce, String message) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory =    DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(message.getBytes()));
                // An empty result element is reported as a null list, not an empty one.
                if(!doc.getElementsByTagName("GetQueryResponseInformationResult").item(0).hasChildNodes()){
                    queryChatListingCallback.onQueryChatListResponse(null);
                }
                else{

                    ArrayList<QueryResponsChatElement> chatElementArrayList = new ArrayList<>();

                    // Each QueryResponseJson element becomes one chat entry, in the order the
                    // reply lists them.
                    NodeList ifnode = doc.getElementsByTagName(
                            "a:QueryResponseJson");
                    for(int loop = 0; loop<ifnode.getLength(); loop++){
                        QueryResponsChatElement chatElement = new  QueryResponsChatElement();

                        Element element =(Element) ifnode.item(loop);
                        chatElement.setCreatedDate(element.getElementsByTagName(
                                "a:JCreatedDate").item(0).getTextContent());
                        chatElement.setQueryResponseInfo(element.getElementsByTagName(
                                "a:QueryResponseInfo").item(0).getTextContent());
                        chatElement.setQueryStatus(element.getElementsByTagName(
                                "a:QueryStatus").item(0).getTextContent());
                        chatElement.setReplyBy(element.getElementsByTagName(
                                "a:RepliedBy").item(0).getTextContent());
                        chatElement.setUserType(element.getElementsByTagName(
                                "a:UserType").item(0).getTextContent());
                        // The image field keeps only the text after the first "~". For example,
                        // "a~b" gives "b". A value with no "~", or a missing ImageUrl element,
                        // throws inside this block, and the catch stores an empty string so one
                        // bad image does not lose the whole thread.
                        try{
                            chatElement.setChatImage(element.getElementsByTagName(
                                    "a:ImageUrl").item(0).getTextContent().split("~")[1]);
                        }
                        catch (Exception e){
                            chatElement.setChatImage("");
                        }

                        chatElementArrayList.add(chatElement);

                    }
                    // The list can be empty if the result had content but no QueryResponseJson
                    // elements.
                    queryChatListingCallback.onQueryChatListResponse(chatElementArrayList);

                }

            }

            @Override
            public void onFailure(Boolean responce, String message) {
                queryChatListingCallback.onQueryChatListResponse(null);

            }
        });
        soapClientTask.execute();
    }

    /**
     * topic lisitng interface
     */
    public interface TopicListingCallback {
        /**
         * Receives Constants.SUCCESS or Constants.FAILURE. The topics themselves reach the caller
         * only through the spinner's adapter.
         */
        void onTopicResponse(Boolean statusType);

    }

    /**
     * get topic lisiting
     * @param context
     * @param helpTopicSpinner
     * @param topicListingCallback
     */
    public void getTopicList(final Context context,final Spinner helpTopicSpinner,final TopicListingCallback topicListingCallback) {
        this.context=context;
        StringBuilder sb = new StringBuilder();
        // Asks for active help topics with HelpTopicId 0 and ActionType 1.
        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetHelpTopics>\n" +
                "         <arok:objHelpTopicRetrieveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n" +
                "        \t  <arok1:IsActive>true</arok1:IsActive>\n" +
                "                   <arok2:objHelpTopic>\n" +
                "               <arok2:HelpTopicId>0</arok2:HelpTopicId>\n" +
                "            </arok2:objHelpTopic>\n" +
                "         </arok:objHelpTopicRetrieveRequest>\n" +
                "      </arok:GetHelpTopics>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");


        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/SeMobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetHelpTopics", sb.toString(), new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean responce, String message) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory =    DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(message.getBytes()));

                ArrayList<CommonSpinner> helpTopics = new ArrayList<>();

                // Unlike the other parsers, this one does not check for an empty result element
                // first; with no HelpTopic elements the loop does nothing. A non-numeric
                // HelpTopicId makes parseInt throw NumberFormatException, which leaves onSuccess
                // before the spinner is filled.
                NodeList ifnode = doc.getElementsByTagName(
                        "a:HelpTopic");
                for(int loop = 0; loop<ifnode.getLength(); loop++){
                    CommonSpinner topic = new CommonSpinner();

                    Element element =(Element) ifnode.item(loop);
                    topic.setId(Integer.parseInt(element.getElementsByTagName(
                            "a:HelpTopicId").item(0).getTextContent()));
                    topic.setName(element.getElementsByTagName(
                            "a:HelpTopicName").item(0).getTextContent());

                    helpTopics.add(topic);

                }

                // The "Select Topic" entry with ID -1 is inserted at index 0 after the loop, so it
                // comes first. For example, 3 parsed topics give 4 entries, and a selected ID of
                // -1 means no topic was chosen.
                CommonSpinner selectTopic = new CommonSpinner();
                selectTopic.setName("Select Topic");
                selectTopic.setId(-1);
                helpTopics.add(0,selectTopic);

                // The adapter is set on the caller's spinner here, before the callback fires, so
                // the spinner is already filled when onTopicResponse runs.
                CommonAdapter topicSpinnerAdapter = new CommonAdapter(context,  android.R.layout.simple_spinner_item,
                        helpTopics);
                helpTopicSpinner.setAdapter(topicSpinnerAdapter);

                topicListingCallback.onTopicResponse(Constants.SUCCESS);


            }

            @Override
            public void onFailure(Boolean responce, String message) {
                // On failure the spinner still gets an adapter, holding only the placeholder, so
                // it shows "Select Topic" alone rather than stale or missing content.
                ArrayList<CommonSpinner> helpTopics = new ArrayList<>();
                CommonSpinner selectTopic = new CommonSpinner();
                selectTopic.setName("Select Topic");
                selectTopic.setId(-1);
                helpTopics.add(0,selectTopic);
                CommonAdapter topicSpinnerAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, helpTopics);
                helpTopicSpinner.setAdapter(topicSpinnerAdapter);
                topicListingCallback.onTopicResponse(Constants.FAILURE);


            }
        });
        soapClientTask.execute();
    }

    /**
     * post query interface
     */
    public interface PostQueryCallback{
        /**
         * Receives Constants.SUCCESS when the service's return code is positive, and
         * Constants.FAILURE otherwise or on transport failure.
         */
        void onPostQueryResponse(Boolean respose);
    }

    /**
     * post query for customer api
     * @param context
     * @param imagePath
     * @param resultBillNo
     * @param selectTopic
     * @param customerTicketID
     * @param queryDetails
     * @param querySummary
     * @param resultSStatus
     * @param replyTypeName
     * @param postQueryCallback
     */
    public void postQueryForCustomer(final Context context, String imagePath, String resultBillNo, int selectTopic, int customerTicketID, String queryDetails, String querySummary, int resultSStatus, String replyTypeName, final PostQueryCallback postQueryCallback) {
        this.context = context;

        StringBuilder sb = new StringBuilder();
        // Opens the ReplyToCustomerQuery envelope with ActionType 0 and the stored ActorId. The
        // same call serves new queries and replies, depending on the ticket ID and status passed.
        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" " +
                "xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" " +
                "xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "     <arok:ReplyToCustomerQuery>\n" +
                "         <arok:objQueryReplyRetrieveRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>" +
                AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n");

        // The ticket ID and topic are always sent, including values of 0 or -1, because no filter
        // is applied to them.
        sb.append(
                "       <arok2:CustomerTicketID>" + customerTicketID + "</arok2:CustomerTicketID>\n");

        sb.append(
                "            <arok2:HelpTopicID>" + selectTopic + "</arok2:HelpTopicID>\n");


        // An empty image path leaves out the ImageUrl element. A non-empty path is inserted
        // without escaping.
        if (!imagePath.isEmpty()) {

            sb.append("            <arok2:ImageUrl>" + imagePath + "</arok2:ImageUrl>\n");


        }


        // The same escaped text fills both QueryDetails and QueryReplyComments, and
        // IsQueryFromMobile is always 1.
        sb.append("            <arok2:IsQueryFromMobile>1</arok2:IsQueryFromMobile>\n" +
                "            <arok2:QueryDetails>" + escapeXml(queryDetails) + "</arok2:QueryDetails>\n" +
                "            <arok2:QueryReplyComments>" + escapeXml(queryDetails) + "</arok2:QueryReplyComments>\n");

        // A status of 0 leaves out QueryStatus; any other value, negative ones included, is sent.
        if (resultSStatus != 0) {
            sb.append("            <arok2:QueryStatus>" + resultSStatus + "</arok2:QueryStatus>\n");
        }


        sb.append("            <arok2:QuerySummary>" + escapeXml(querySummary) + "</arok2:QuerySummary>\n");

        // Only null omits the reply type. An empty string still produces an empty ReplyType
        // element.
        if (replyTypeName != null) {
            sb.append("            <arok2:ReplyType>" + replyTypeName + "</arok2:ReplyType>\n");
        }

        // SourceType comes from Constants, and this append closes the envelope.
        sb.append("            <arok2:SourceType>" + Constants.SOURCE_TYPE_ANDROID + "</arok2:SourceType>\n" +
                "         </arok:objQueryReplyRetrieveRequest>\n" +
                "      </arok:ReplyToCustomerQuery>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");


        BaseSoapClientAsyncTask soapClientTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/SeMobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/ReplyToCustomerQuery", sb.toString(), new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean responce, String message) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(message.getBytes()));
                // ReturnMessage is looked up without a prefix, unlike the list parsers, so it
                // matches only an unprefixed element of that name.
                NodeList ifnode = doc.getElementsByTagName(
                        "ReturnMessage");

                String status = ifnode.item(0).getTextContent();

                // Success requires a non-empty message whose part before the first "~" parses to a
                // number above 0. For example, "15~Saved" gives 15 and SUCCESS, while "0~Error"
                // gives FAILURE. A non-numeric first part throws NumberFormatException out of
                // onSuccess.
                if (!TextUtils.isEmpty(status) && Integer.parseInt(status.split("~")[0]) > 0) {


                    postQueryCallback.onPostQueryResponse(Constants.SUCCESS);
                } else {
                    postQueryCallback.onPostQueryResponse(Constants.FAILURE);
                }


            }

            @Override
            public void onFailure(Boolean responce, String message) {
                // A transport failure is reported the same way as a zero or negative return code.
                postQueryCallback.onPostQueryResponse(Constants.FAILURE);
            }
        });
        soapClientTask.execute();
    }

    /**
     * escapes user text for use inside the SOAP envelope; null stays null
     */
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode replaces <, >, &, ' and " with entities. For example, "a<b & c"
        // becomes "a&lt;b &amp; c", so user text cannot close or open elements in the envelope.
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
