/*
 * Fetches a customer's promotions, fetches one promotion's details, and saves an action on a
 * promotion, each by posting a hand-built SOAP envelope to the same mobile API endpoint through
 * BaseSoapClientAsyncTask. Every request method builds its envelope, starts the task and returns
 * at once; the result arrives later through the response object's onSuccess or onFailure. In
 * onSuccess the reply is parsed into a DOM tree, and elements are mapped onto Promotions objects
 * or a message string before the caller's callback is invoked. The list and save calls answer
 * through PromotionControllerCallback, and the by-id lookup answers through
 * PromotionCallByIdCallBack.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Promotions;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds one shared instance that keeps the application context of the last call. Each request
 * answers the callback that was passed with it, which the instance does not keep.
 */
public class PromotionController {
   /**
    * Created lazily by getInstance and never reset, so every caller shares this one object and its
    * fields for the life of the process.
    */
   private static PromotionController promotionController;

   Context context;
   public PromotionControllerCallback promotionControllerCallback = null;

   /**
    * Synchronized so that two threads calling for the first time at once cannot each create an
    * instance; later calls just return the stored one.
    */
   public static synchronized PromotionController getInstance() {
        if (promotionController == null) {
            promotionController = new PromotionController();
        }
        return promotionController;
    }

    //get promotions
    public void getPromotionDetails(Context context, PromotionControllerCallback promotionControllerCallback)
    {
        // The application context is stored rather than the one passed in, so the long-lived
        // singleton does not keep a short-lived screen context reachable.
        this.context = context.getApplicationContext();

        // GetPromotionDetailsMobileApp envelope carrying ActionType 99 and, as ActorId, the value
        // stored under CUSTOMER_USER_ID, concatenated into the XML as returned.
        String customerPromoReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPromotionDetailsMobileApp>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActionType>99</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetPromotionDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

       // The endpoint, SOAPAction and body go to the async task; execute() returns before any
       // reply, so the caller must wait for the callback to get the list.
       new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc",
               "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/GetPromotionDetailsMobileApp", customerPromoReq,
               new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                   @Override
                   public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {

                       // The default factory is not namespace-aware, so the lookups below match
                       // the literal prefixed names, such as a:PromotionCommonJson, exactly as the
                       // server writes them.
                       DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                       // Entity references stay in the tree as reference nodes instead of being
                       // replaced by their replacement text.
                       dbFactory.setExpandEntityReferences(false);
                       DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                       // A malformed reply makes parse throw SAXException, which leaves onSuccess
                       // through its throws clause instead of being turned into a failure callback
                       // here.
                       Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                       ArrayList<Promotions> promotionsArrayList = new ArrayList<>();

                       // Each a:PromotionCommonJson element found at any depth of the reply is
                       // treated as one promotion.
                       final NodeList promotionsNodes = doc.getElementsByTagName("a:PromotionCommonJson");

                       //return if promotions list less than 1
                       if(promotionsNodes.getLength() < 1) {
                           // An empty result is reported as FAILURE with a null list rather than
                           // SUCCESS with an empty list, so callers must check for null before
                           // using the list.
                           promotionControllerCallback.onPromotionBindCallback(Constants.FAILURE,null);
                          return;
                       }

                       // One Promotions object is built per element, in document order; for
                       // example, three elements give a three-item list in the same order.
                       for (int i = 0; i < promotionsNodes.getLength(); i++) {

                           Promotions promotions = new Promotions();

                           Element eElement = (Element) promotionsNodes.item(i);

                           // item(0) takes the first matching descendant. If that child is
                           // missing, item(0) returns null and the call throws; a non-integer id
                           // throws NumberFormatException. Either way, one bad element stops the
                           // whole loop.
                           promotions.setPromoId(Integer.parseInt(eElement.getElementsByTagName("a:PromotionId")
                                   .item(0).getTextContent()));
                           promotions.setPromoName(eElement.getElementsByTagName("a:PromotionName")
                                   .item(0).getTextContent());
                           promotions.setPromoShortDesc(eElement.getElementsByTagName("a:ProShortDesc")
                                   .item(0).getTextContent());
                           promotions.setPromoImage(eElement.getElementsByTagName("a:ProImage")
                                   .item(0).getTextContent());

                           promotionsArrayList.add(promotions);
                       }

                       // The list is handed over only after every element has been read.
                       promotionControllerCallback.onPromotionBindCallback(Constants.SUCCESS, promotionsArrayList);
                   }

                   @Override
                   public void onFailure(Boolean status, String response) {
                       // A transport failure produces the same FAILURE and null as an empty reply,
                       // so the caller cannot tell the two cases apart.
                       promotionControllerCallback.onPromotionBindCallback(Constants.FAILURE,null);
                   }
               }).execute();
    }

    /**
     * Looks up one promotion by id for the stored customer and returns a single Promotions object
     * that also carries the flags for what the user may do with it.
     */
    public void getPromotionDetailsById(Context context, int promotionId, PromotionCallByIdCallBack promotionControllerCallback) {
        this.context = context.getApplicationContext();

        // Same envelope shape, but it calls GetCustomerPromotionDetailsByPromotionID with ActorId
        // and the int PromotionId and sends no ActionType.
        String customerPromoReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "            <arok2:PromotionId>" + promotionId + "</arok2:PromotionId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/GetCustomerPromotionDetailsByPromotionID", customerPromoReq,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {

                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        dbFactory.setExpandEntityReferences(false);
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));


                        // Only the first promotion element in the reply is used; any further ones
                        // are ignored.
                        Element eElement = (Element) doc.getElementsByTagName("a:PromotionCommonJson")
                                .item(0);

                        // The permission flags come from a separate a:PromotionUserAction element,
                        // which must be present in the reply alongside the promotion element.
                        Element eElement1 = (Element) doc.getElementsByTagName("a:PromotionUserAction")
                                .item(0);

                        Promotions promotions = new Promotions();

                        // AllowUnReserve is read as an integer. The Can* flags below go through
                        // Boolean.parseBoolean, which yields true only for the text "true" in any
                        // letter case and false for anything else, including "1".
                        promotions.setAllowUnReserve(Integer.parseInt(eElement1.getElementsByTagName("a:AllowUnReserve")
                                .item(0).getTextContent()));

                        promotions.setPromoName(eElement.getElementsByTagName("a:PromotionName")
                                .item(0).getTextContent());
                        promotions.setPromoShortDesc(eElement.getElementsByTagName("a:ProShortDesc")
                                .item(0).getTextContent());
                        promotions.setPromoImage(eElement.getElementsByTagName("a:ProImage")
                                .item(0).getTextContent());
                        promotions.setCanComment(Boolean.parseBoolean(eElement1.getElementsByTagName("a:CanComment")
                                .item(0).getTextContent()));
                        promotions.setCanClaim(Boolean.parseBoolean(eElement1.getElementsByTagName("a:CanClaim")
                                .item(0).getTextContent()));
                        promotions.setCanReserve(Boolean.parseBoolean(eElement1.getElementsByTagName("a:CanReverse")
                                .item(0).getTextContent()));
                        promotions.setPromoId(Integer.parseInt(eElement.getElementsByTagName("a:PromotionId")
                                .item(0).getTextContent()));


                        // Unlike the list call, this path has no empty-result branch: a reply that
                        // lacks the elements above throws before reaching this line.
                        promotionControllerCallback.onPromotionDetailsById(Constants.SUCCESS, promotions);
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {

                        // On failure the caller gets FAILURE and a null promotion.
                        promotionControllerCallback.onPromotionDetailsById(Constants.FAILURE, null);

                    }
                }).execute();
    }

    /**
     * detailsXml is inserted verbatim as the content of ObjPromotionDetailsSaveRequest, so it must
     * be well-formed XML that uses only the arok, arok1 and arok2 prefixes declared on the
     * envelope. actionType is not sent to the server; it is only echoed back in the callback so
     * the caller knows which action the message belongs to.
     */
    public void onClickPromotionAction(Context context, final int actionType,String detailsXml, PromotionControllerCallback promotionControllerCallback) {
        this.context = context.getApplicationContext();

        String customerPromoReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerPromotionDetails>\n" +
                "         <arok:ObjPromotionDetailsSaveRequest>\n" +
               detailsXml +
                "</arok:ObjPromotionDetailsSaveRequest>\n" +
                "      </arok:SaveCustomerPromotionDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerPromotionDetails", customerPromoReq,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {

                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        dbFactory.setExpandEntityReferences(false);
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));


                        // The text of the first unprefixed ReturnMessage element is passed on
                        // whatever it says; no status value is read, so success and rejection both
                        // reach the caller only as text.
                        promotionControllerCallback.onPromoActionServiceCallback(doc.getElementsByTagName("ReturnMessage")
                                .item(0).getTextContent(),actionType);
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {
                        // A transport failure sends a fixed message with the same actionType, so
                        // the caller always receives a string, whichever path was taken.
                        promotionControllerCallback.onPromoActionServiceCallback("Something went wrong. Try again later.",actionType);
                    }
                }).execute();
    }


    /**
     * Implemented by the caller of getPromotionDetails and onClickPromotionAction; each request
     * invokes only the method that matches it.
     */
    public interface PromotionControllerCallback {
        void onPromotionBindCallback(Boolean status, ArrayList<Promotions> promotionsArrayList);
        void onPromoActionServiceCallback(String msg, int action_type);
    }

    /**
     * Implemented by the caller of getPromotionDetailsById, which receives either SUCCESS with a
     * filled Promotions object or FAILURE with null.
     */
    public interface PromotionCallByIdCallBack{
        void onPromotionDetailsById(Boolean status, Promotions promotions);
    }
}
