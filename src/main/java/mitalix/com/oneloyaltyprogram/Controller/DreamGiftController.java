/*
 * Sends dream-gift requests to a SOAP web service and turns the XML replies into results for
 * callbacks the caller supplies. Each public request method stores its context and callback in
 * fields, builds a fixed SOAP envelope with the caller's values passed through escapeXml, and
 * starts a BaseSoapClientAsyncTask, which later calls onSuccess with the raw response or
 * onFailure. Save and the two removal calls post to the same save operation and report only
 * whether the reply's ReturnValue is positive. The two read calls parse a:DreamGift elements into
 * DreamGift objects. Callers reach the methods through the shared instance from getInstance, and
 * each reply goes to the callback passed with its own request.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.DreamGift;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * No request method reads state left by an earlier call, so the methods can be called in any
 * order. Several requests may also be in flight at once.
 */
public class DreamGiftController {

    /**
     * Holds the instance created on the first getInstance call. It is public and non-final, so
     * outside code can replace it, and getInstance then returns the replacement.
     */
    public static DreamGiftController dreamGiftController;
    /**
     * The last context handed to any request method. Each method assigns it just before passing it
     * to the async task, so each task gets the context of its own call.
     */
    Context context;
    /**
     * Each callback field is overwritten by its matching request method. The response handlers
     * call the final method parameter captured by the anonymous class, so a later call does not
     * redirect an earlier request's result.
     */
    SaveDreamGiftCallback saveDreamGiftCallback;
    DreamGiftCallback dreamGiftCallback;
    DreamGiftDetailCallback dreamGiftDetailCallback;
    RemoveDreamGiftCallback removeDreamGiftCallback;
    RemoveRedeemDreamGiftCallback removeRedeemDreamGiftCallback;

    /**
     * Creates the shared instance on first use and returns that same object on every later call.
     */
    public static DreamGiftController getInstance() {
        if (dreamGiftController == null) {
            dreamGiftController = new DreamGiftController();
        }

        return dreamGiftController;
    }

    /**
     * Saves a dream gift with ActionType 0. The callback gets SUCCESS only when the service
     * returns a positive ReturnValue.
     */
    public void saveDreamGift(Context mContext, String actorId, String loyaltyNumber, String giftName, String pointsRequired, String date, final SaveDreamGiftCallback saveDreamGiftCallback) {
        // Inside the anonymous handler below, the name saveDreamGiftCallback resolves to this
        // final parameter, not to the field being set here.
        this.saveDreamGiftCallback = saveDreamGiftCallback;
        this.context = mContext;
        // removeDreamGift and removeRedeemDreamGift post to the same action on the same mobile API
        // endpoint. The server tells the three calls apart only by the ActionType and GiftStatusId
        // in the body.
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveDreamGiftDetails";
        String serviceUrl = "https://loyalty-api.example/MobileApp/SeMobileApi.svc";
        // Only the five caller values are inserted, each through escapeXml, so &, <, > and quotes
        // arrive as entities. A null value is concatenated as the text "null", because escapeXml
        // returns null for it.
        String data = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:SaveDreamGiftDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objDreamGiftSaveRequest>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActorId>" + escapeXml(actorId) + "</arok1:ActorId>\n" +
                "            <arok2:DesiredDate>" + escapeXml(date) + "</arok2:DesiredDate>\n" +
                "            <arok2:DreamGiftName>" + escapeXml(giftName) + "</arok2:DreamGiftName>\n" +
                "            <arok2:LoyaltyID>" + escapeXml(loyaltyNumber) + "</arok2:LoyaltyID>\n" +
                "            <arok2:PointsRequired>" + escapeXml(pointsRequired) + "</arok2:PointsRequired>\n" +
                "         </arok:objDreamGiftSaveRequest>\n" +
                "      </arok:SaveDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Because the task is started with execute(), this method returns at once, and the result
        // arrives later through one of the two handler methods.
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, data, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes() encodes the reply with the platform default charset. The default
                // factory is not namespace aware, so the tag lookups below match the literal tag
                // name, including any prefix.
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Takes the first element literally named ReturnValue. If there is none, item(0)
                // is null and getTextContent throws NullPointerException; non-integer text makes
                // parseInt throw NumberFormatException. In either case neither callback branch
                // runs here.
                int result = Integer.parseInt(document.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // For example, a ReturnValue of 7 reports SUCCESS, while 0 or -1 reports FAILURE.
                if (result > 0) {
                    saveDreamGiftCallback.onSaveDreamGiftCallback(Constants.SUCCESS);
                }else{
                    saveDreamGiftCallback.onSaveDreamGiftCallback(Constants.FAILURE);
                }

            }

            // Called when the task itself fails. The response text is ignored and FAILURE is
            // reported.
            @Override
            public void onFailure(Boolean isFailed, String response) {
                saveDreamGiftCallback.onSaveDreamGiftCallback(Constants.FAILURE);

            }
        }).execute();


    }

    /**
     * Receives one Boolean per saveDreamGift request, either Constants.SUCCESS or
     * Constants.FAILURE.
     */
    public interface SaveDreamGiftCallback {
        public void onSaveDreamGiftCallback(Boolean isSuccess);
    }

    /**
     * Sends ActionType 4 with a fixed GiftStatusId of 4 for the given gift and actor. Success is
     * judged exactly as in saveDreamGift.
     */
    public void removeDreamGift(Context mContext, String actorId, String dreamGiftId, String dreamGiftStatusId, final RemoveDreamGiftCallback removeDreamGiftCallback) {
        this.removeDreamGiftCallback = removeDreamGiftCallback;
        this.context = mContext;
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveDreamGiftDetails";
        String serviceUrl = "https://loyalty-api.example/MobileApp/SeMobileApi.svc";
        // Compared with the save body, this one carries DreamGiftId and GiftStatusId instead of
        // the date, name, loyalty ID and points.
        String data = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\"> <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:SaveDreamGiftDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objDreamGiftSaveRequest>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActionType>4</arok1:ActionType>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActorId>" + escapeXml(actorId) + "</arok1:ActorId>\n" +
                "            <arok2:DreamGiftId>" + escapeXml(dreamGiftId) + "</arok2:DreamGiftId>\n" +
                "            <arok2:GiftStatusId>4</arok2:GiftStatusId>\n" +
                "         </arok:objDreamGiftSaveRequest>\n" +
                "      </arok:SaveDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Handlers for this request; they mirror those of saveDreamGift but report to the captured
        // removeDreamGiftCallback parameter.
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, data, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // Same ReturnValue rule as saveDreamGift: a positive integer reports SUCCESS, and
                // any other parsed integer reports FAILURE.
                int result = Integer.parseInt(document.getElementsByTagName("ReturnValue").item(0).getTextContent());
                if (result > 0) {
                    removeDreamGiftCallback.onRemoveDreamGiftCallback(Constants.SUCCESS);
                }else{
                    removeDreamGiftCallback.onRemoveDreamGiftCallback(Constants.FAILURE);
                }

            }

            @Override
            public void onFailure(Boolean isFailed, String response) {
                removeDreamGiftCallback.onRemoveDreamGiftCallback(Constants.FAILURE);

            }
        }).execute();


    }

    /**
     * Receives the outcome of removeDreamGift as Constants.SUCCESS or Constants.FAILURE.
     */
    public interface RemoveDreamGiftCallback {
        public void onRemoveDreamGiftCallback(Boolean isSuccess);
    }

    /**
     * Same request as removeDreamGift, except that GiftStatusId is fixed at 5 instead of 4.
     */
    public void removeRedeemDreamGift(Context mContext, String actorId, String dreamGiftId, String dreamGiftStatusId, final RemoveRedeemDreamGiftCallback removeRedeemDreamGiftCallback) {
        this.removeRedeemDreamGiftCallback = removeRedeemDreamGiftCallback;
        this.context = mContext;
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveDreamGiftDetails";
        String serviceUrl = "https://loyalty-api.example/MobileApp/SeMobileApi.svc";
        String data = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:SaveDreamGiftDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objDreamGiftSaveRequest>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActionType>4</arok1:ActionType>\n" +
                "            <!--Optional:-->\n" +
                "            <arok1:ActorId>" + escapeXml(actorId) + "</arok1:ActorId>\n" +
                "            <arok2:DreamGiftId>" + escapeXml(dreamGiftId) + "</arok2:DreamGiftId>\n" +
                "            <arok2:GiftStatusId>5</arok2:GiftStatusId>\n" +
                "         </arok:objDreamGiftSaveRequest>\n" +
                "      </arok:SaveDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, data, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));
                // A positive ReturnValue reports SUCCESS to the captured callback, and zero or a
                // negative value reports FAILURE.
                int result = Integer.parseInt(document.getElementsByTagName("ReturnValue").item(0).getTextContent());
                if (result > 0) {
                    removeRedeemDreamGiftCallback.onRemoveRedeemDreamGiftCallback(Constants.SUCCESS);
                }else{
                    removeRedeemDreamGiftCallback.onRemoveRedeemDreamGiftCallback(Constants.FAILURE);
                }

            }

            @Override
            public void onFailure(Boolean isFailed, String response) {
                removeRedeemDreamGiftCallback.onRemoveRedeemDreamGiftCallback(Constants.FAILURE);

            }
        }).execute();


    }

    /**
     * Receives the outcome of removeRedeemDreamGift as Constants.SUCCESS or Constants.FAILURE.
     */
    public interface RemoveRedeemDreamGiftCallback {
        public void onRemoveRedeemDreamGiftCallback(Boolean isSuccess);
    }

    /**
     * A true result comes with a non-empty list. Every false result from getDreamGift comes with
     * null rather than an empty list.
     */
    public interface DreamGiftCallback {
        public void onDreamGiftCallback(Boolean isSuccess, ArrayList<DreamGift> dreamGifts);
    }

    /**
     * Fetches all dream gifts for an actor and loyalty ID with ActionType 1, and builds one
     * DreamGift per a:DreamGift element in the reply.
     */
    public void getDreamGift(Context mContext, String actorId, String loyaltyNumber, final DreamGiftCallback dreamGiftCallback) {
        this.dreamGiftCallback = dreamGiftCallback;
        this.context = mContext;
        // The two read calls go to the merchant management endpoint, while save and the removal
        // calls go to the mobile API endpoint.
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/GetDreamGiftDetails";
        String serviceUrl = "https://loyalty-api.example/ApplicationManagement/MerchantManagementService.svc";
        // Only actorId and loyaltyNumber are inserted, both escaped. The extra spaces in this
        // literal are whitespace between elements and do not change the request's content.
        String data = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>                  <soapenv:Body>\n" +
                "                    <arok:GetDreamGiftDetails>\n" +
                "                       <arok:objDreamGiftRetriveRequest>\n" +
                "                        <arok1:ActionType>1</arok1:ActionType>\n" +
                "                      <arok1:ActorId>" + escapeXml(actorId) + "</arok1:ActorId>\n" +
                "                          <arok2:LoyaltyId>" + escapeXml(loyaltyNumber) + "</arok2:LoyaltyId>\n" +
                "                        </arok:objDreamGiftRetriveRequest>\n" +
                "                 </arok:GetDreamGiftDetails>                  </soapenv:Body>            </soapenv:Envelope>";

        // onSuccess builds the list from the reply, and onFailure reports false with null.
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, data, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<DreamGift> dreamGifts = new ArrayList<>();
                // The "a:" prefix is part of the literal tag name matched here, so the lookup
                // depends on the reply using that exact prefix. A reply with another prefix gives
                // zero matches.
                NodeList nodeList = document.getElementsByTagName("a:DreamGift");
                // Zero matches are reported as false with a null list, the same as a task failure.
                // Callers therefore cannot tell "no gifts" from an error by the arguments alone.
                if (nodeList.getLength() < 1) {
                    dreamGiftCallback.onDreamGiftCallback(false, null);
                } else {
                    // Each iteration searches only within its own gift element, so item(0) picks
                    // the first matching descendant of that gift.
                    for (int i = 0; i < nodeList.getLength(); i++) {

                        DreamGift dreamGift = new DreamGift();
                        Element element = (Element) nodeList.item(i);
                        // These string fields are read without a guard. If a gift lacks any of
                        // these tags, NullPointerException is thrown, the loop stops, and this
                        // handler makes no callback.
                        dreamGift.setDreamGift(element.getElementsByTagName("a:DreamGiftName").item(0).getTextContent());
                        dreamGift.setDreamGiftId(element.getElementsByTagName("a:DreamGiftId").item(0).getTextContent());
                        dreamGift.setDreamGiftStatusId(element.getElementsByTagName("a:GiftStatusId").item(0).getTextContent());
                        // Numeric fields are guarded: a missing tag or non-numeric text skips that
                        // setter, leaving DreamGift's own value for the field. The rest of the
                        // gift is still read.
                        try {
                            dreamGift.setPointsBalance(Double.parseDouble(element.getElementsByTagName("a:PointsBalance").item(0).getTextContent()));
                        } catch (Exception e) {
                        }

                        try {
                            // Read with Double.valueOf, as getDreamGiftDetails does, so decimal
                            // text such as "12.5" is kept.
                            dreamGift.setAvgEarningPoints(Double.valueOf(element.getElementsByTagName("a:AvgEarningPoints").item(0).getTextContent()));
                        } catch (Exception e) {
                        }

                        try {
                            dreamGift.setEarlyExpectedPoints(Double.valueOf(element.getElementsByTagName("a:EarlyExpectedPoints").item(0).getTextContent()));
                        } catch (Exception e) {
                        }


                        try {
                            dreamGift.setLateExpectedPoints(Double.valueOf(element.getElementsByTagName("a:LateExpectedPoints").item(0).getTextContent()));
                        } catch (Exception e) {
                        }


                        try {
                            dreamGift.setPointsRequired(Double.valueOf(element.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                        } catch (Exception e) {
                        }

                        // GiftType through Remark are again unguarded, so every gift in the reply
                        // needs all eight of these tags for the list to be delivered.
                        dreamGift.setGiftType(element.getElementsByTagName("a:GiftType").item(0).getTextContent());
                        dreamGift.setStatus(element.getElementsByTagName("a:Status").item(0).getTextContent());
                        dreamGift.setDesiredDate(element.getElementsByTagName("a:DesiredDate").item(0).getTextContent());
                        dreamGift.setCreatedDate(element.getElementsByTagName("a:CreatedDate").item(0).getTextContent());
                        dreamGift.setExpectedDate(element.getElementsByTagName("a:ExpectedDate").item(0).getTextContent());
                        dreamGift.setEarlyExpectedDate(element.getElementsByTagName("a:EarlyExpectedDate").item(0).getTextContent());
                        dreamGift.setLateExpectedDate(element.getElementsByTagName("a:LateExpectedDate").item(0).getTextContent());
                        dreamGift.setRemark(element.getElementsByTagName("a:Remark").item(0).getTextContent());
                        // Gifts are added in the reply's document order, which is the order the
                        // caller receives.
                        dreamGifts.add(dreamGift);
                    }
                    // Reached only after every element has been parsed, so the caller gets either
                    // the full list or no callback from this handler.
                    dreamGiftCallback.onDreamGiftCallback(true, dreamGifts);
                }

            }

            @Override
            public void onFailure(Boolean isFailed, String response) {
                // A task failure gives false and null, matching the zero-match case above.
                dreamGiftCallback.onDreamGiftCallback(false, null);

            }
        }).execute();


    }

    /**
     * Receives one parsed DreamGift with true, or false with null when the task fails.
     */
    public interface DreamGiftDetailCallback {
        public void onDreamGiftDetailCallback(Boolean isSuccess, DreamGift dreamGift);
    }

    /**
     * Fetches a single gift by its ID, actor and loyalty ID. The body carries ActionType 243, as
     * written in the literal below.
     */
    public void getDreamGiftDetails(Context mContext, int actionType, String actorId, String dreamGiftId, String loyaltyNumber, final DreamGiftDetailCallback dreamGiftDetailsCallback) {
        this.dreamGiftDetailCallback = dreamGiftDetailsCallback;
        this.context = mContext;
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/GetDreamGiftDetails";
        String serviceUrl = "https://loyalty-api.example/ApplicationManagement/MerchantManagementService.svc";
        // actorId, dreamGiftId and loyaltyNumber are the only inserted values, each passed through
        // escapeXml.
        String data = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetDreamGiftDetails>\n" +
                "         <arok:objDreamGiftRetriveRequest>\n" +
                "            <arok1:ActionType>243</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + escapeXml(actorId) + "</arok1:ActorId>\n" +
                "            <arok2:DreamGiftId>" + escapeXml(dreamGiftId) + "</arok2:DreamGiftId>\n" +
                "            <arok2:LoyaltyId>" + escapeXml(loyaltyNumber) + "</arok2:LoyaltyId>\n" +
                "         </arok:objDreamGiftRetriveRequest>\n" +
                "      </arok:GetDreamGiftDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";


        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, data, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));

                // Only the first a:DreamGift is used. If the reply has none, element is null and
                // the next lookup throws NullPointerException before any callback.
                Element element = (Element) document.getElementsByTagName("a:DreamGift").item(0);
                DreamGift dreamGift = new DreamGift();
                dreamGift.setDreamGift(element.getElementsByTagName("a:DreamGiftName").item(0).getTextContent());
                dreamGift.setDreamGiftId(element.getElementsByTagName("a:DreamGiftId").item(0).getTextContent());
                // Unlike getDreamGift, the numeric fields here have no try/catch, so one missing
                // or non-numeric value stops parsing of the whole gift.
                dreamGift.setPointsBalance(Double.valueOf(element.getElementsByTagName("a:PointsBalance").item(0).getTextContent()));
                dreamGift.setAvgEarningPoints(Double.valueOf(element.getElementsByTagName("a:AvgEarningPoints").item(0).getTextContent()));
                dreamGift.setEarlyExpectedPoints(Double.valueOf(element.getElementsByTagName("a:EarlyExpectedPoints").item(0).getTextContent()));
                dreamGift.setLateExpectedPoints(Double.valueOf(element.getElementsByTagName("a:LateExpectedPoints").item(0).getTextContent()));
                dreamGift.setGiftType(element.getElementsByTagName("a:GiftType").item(0).getTextContent());
                dreamGift.setStatus(element.getElementsByTagName("a:Status").item(0).getTextContent());
                dreamGift.setPointsRequired(Double.valueOf(element.getElementsByTagName("a:PointsRequired").item(0).getTextContent()));
                // The reply's DesiredDate is stored through setExpectedRedemptionDate here,
                // whereas getDreamGift stores it with setDesiredDate. CreatedDate is not read by
                // this method.
                dreamGift.setExpectedRedemptionDate(element.getElementsByTagName("a:DesiredDate").item(0).getTextContent());
                dreamGift.setExpectedDate(element.getElementsByTagName("a:ExpectedDate").item(0).getTextContent());
                dreamGift.setEarlyExpectedDate(element.getElementsByTagName("a:EarlyExpectedDate").item(0).getTextContent());
                dreamGift.setLateExpectedDate(element.getElementsByTagName("a:LateExpectedDate").item(0).getTextContent());
                dreamGift.setDreamGiftStatusId(element.getElementsByTagName("a:GiftStatusId").item(0).getTextContent());
                dreamGift.setRemark(element.getElementsByTagName("a:Remark").item(0).getTextContent());

                // True is reported only after every field above has been set, so the caller never
                // receives a partly filled gift from this handler.
                dreamGiftDetailsCallback.onDreamGiftDetailCallback(true, dreamGift);
            }

            @Override
            public void onFailure(Boolean isFailed, String response) {
                // A task failure gives false with null.
                dreamGiftDetailsCallback.onDreamGiftDetailCallback(false, null);

            }
        }).execute();

    }

    // Escapes XML special characters so a value can be placed inside the SOAP body
    private static String escapeXml(String value) {
        // Null input is returned as null, so the caller's string concatenation writes the text
        // "null" into the element. As a worked case, "A&B <x>" becomes "A&amp;B &lt;x&gt;", and a
        // double quote becomes "&quot;".
        if (value == null) {
            return null;
        }
        // Ampersand is replaced first so the "&" in the entities added by the later replacements
        // is not escaped a second time; for example "<" becomes "&lt;" and stays that way rather
        // than turning into "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
