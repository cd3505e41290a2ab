/*
 * Sends SOAP requests about a customer's redemption planner and reports the parsed results to
 * callbacks. Each operation builds or receives a SOAP envelope and hands it to a
 * BaseSoapClientAsyncTask. The task's response handler parses the reply with DOM and maps its
 * ReturnValue or ReturnMessage to a Boolean result. Planner details come back as a list of Planner
 * objects. Every request method overwrites the shared context field. Results go to the listener
 * passed into that call, through PlannerCallback or PlannerAddCallback.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Planner;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PlannerController {
    /**
     * Lazily created single instance, so all callers share the context and plannerCallback fields
     * below.
     */
    private static PlannerController plannerController;
    /**
     * Context of the most recent request; each request method overwrites it, so overlapping calls
     * on the shared instance all see the latest value.
     */
    Context context;

    /**
     * Synchronized so that two threads calling this for the first time together still create only
     * one instance.
     */
    public static synchronized PlannerController getInstance() {
        if (plannerController == null) {
            plannerController = new PlannerController();
        }
        return plannerController;
    }


    /**
     * Each request method reports through one of these: the existence check, the details fetch and
     * the removal each have their own method.
     */
    public interface PlannerCallback {
        public void onPlannerExistCheck(Boolean success);

        public void onPlannerServiceResponse(Boolean success, String s, ArrayList<Planner> plannerList);

        public void onRemovePlannerResponse(Boolean success);
    }

    /**
     * Set by three of the request methods, but the response handlers call the listener argument
     * they captured, not this field.
     */
    public PlannerCallback plannerCallback=null;

    /**
     * Asynchronous: the method returns once the task is started, and onPlannerExistCheck fires
     * later from the response handler.
     */
    public void GetPlannerAddedOrNot(Context context, PlannerController.PlannerCallback listener) {
        this.context = context;
        this.plannerCallback=listener;
        // The envelope is fixed text except for ActorId, which is read from shared storage under
        // CUSTOMER_USER_ID each time the method runs.
        String xml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPlannerAddedOrNot>\n" +
                "         <arok:objPlannerRetriveRequest>\n" +
                "            <arok1:ActionType>18</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "         </arok:objPlannerRetriveRequest>\n" +
                "      </arok:GetPlannerAddedOrNot>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The task posts the envelope to the endpoint under the given SOAPAction header value,
        // then calls onSuccess with the raw response text or onFailure.
        BaseSoapClientAsyncTask baseService = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Common/CommonServices.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetPlannerAddedOrNot", xml
                , new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String s) throws ParserConfigurationException, IOException, SAXException {

                // getElementsByTagName matches the qualified tag name as written, so lookups such
                // as "a:Catalogue" depend on the exact prefix the service uses.
                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // String.getBytes() encodes with the platform default charset before the parser
                // reads the bytes back.
                ByteArrayInputStream input = new ByteArrayInputStream(s.getBytes());
                Document xmlDocument = newDocumentBuilder.parse(input);

                // The response must carry a numeric ReturnValue; a positive one means the customer has a planner entry
                int plannerCount = Integer.parseInt(xmlDocument.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // For example, a ReturnValue of 3 gives SUCCESS, while 0 or -1 gives FAILURE; a
                // non-numeric value throws NumberFormatException before any callback fires.
                listener.onPlannerExistCheck(plannerCount > 0 ? Constants.SUCCESS : Constants.FAILURE);
            }

            @Override
            public void onFailure(Boolean failure, String fail) {
                // A transport failure is reported the same way as "no planner", so the caller
                // cannot tell the two apart.
                listener.onPlannerExistCheck(Constants.FAILURE);
            }
        });
        baseService.execute();
    }

    /**
     * The caller supplies the whole request envelope; this method only sends it and interprets the
     * reply.
     */
    public void getPlannerDetails(Context context, String xml, PlannerController.PlannerCallback listener) {
        this.context = context;
        this.plannerCallback = listener;

        BaseSoapClientAsyncTask baseService = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Common/CommonServices.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetRedemptionPlannerDetails", xml
                , new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String s) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                ByteArrayInputStream input = new ByteArrayInputStream(s.getBytes());
                Document xmlDocument = newDocumentBuilder.parse(input);
                // ReturnValue picks the branch: 0 means planner data follows, while -1, -2, -3, -4
                // and -6 each map to a fixed user message.
                final int returnN = Integer.parseInt(xmlDocument.getElementsByTagName("ReturnValue").item(0).getTextContent());

                switch (returnN) {

                    case -1:
                         listener.onPlannerServiceResponse(Constants.FAILURE,"Sorry, Your redemption planner details are not found.\n Click " +
                                 "\n'Add to Planner' \n to select " +
                                 "another product from the catalogue.", null);
                        break;
                    case -2:
                         listener.onPlannerServiceResponse(Constants.FAILURE,"Sorry, you don't have sufficient redeemable point balance for your redemption wishlist.", null);
                        break;
                    case -3:
                         listener.onPlannerServiceResponse(Constants.FAILURE,"Sorry, your redemption planner product is not availble.\n Click \n'Add to Planner' \n to add another product from your Catalogue..", null);
                        break;
                    case 0:
                        // Entries are parsed only when ObjCatalogueList has child nodes; if that
                        // element is absent, item(0) is null and the call throws.
                        if (xmlDocument.getElementsByTagName("a:ObjCatalogueList").item(0).hasChildNodes()) {
                            // This searches the whole document, not just the ObjCatalogueList
                            // element checked above.
                            NodeList nodeCatalogue = xmlDocument.getElementsByTagName("a:Catalogue");

                            if (nodeCatalogue != null) {
                                if (nodeCatalogue.getLength() > 0) {

                                    ArrayList<Planner> plannerList = new ArrayList<Planner>();

                                    // Builds one Planner per Catalogue element, in document order.
                                    for (int i = 0; i < nodeCatalogue.getLength(); i++) {
                                        Element node = (Element) nodeCatalogue.item(i);
                                        Planner planner = new Planner();

                                        planner.setAvgEarning(numberOf(node, "a:AverageEarning"));
                                        planner.setPointBal(numberOf(node, "a:PointBalance"));
                                        planner.setRedeemableAvgEarning(numberOf(node, "a:RedeemableAverageEarning"));
                                        // Unlike the other fields, this reads the first
                                        // RedeemablePointBalance in the whole document and parses
                                        // it directly. Every planner gets the same value, and a
                                        // missing or empty element throws instead of defaulting to
                                        // 0.
                                        planner.setRedeemablePointBal(Integer.parseInt(xmlDocument.getElementsByTagName("a:RedeemablePointBalance").item(0).getTextContent()));
                                        planner.setPointReqToAchive(numberOf(node, "a:PointReqToAcheiveProduct"));
                                        planner.setPointREq(numberOf(node, "a:PointsRequired"));
                                        planner.setCatalogoueId(numberOf(node, "a:CatalogueId"));
                                        planner.setRedemptionPlannerId(numberOf(node, "a:RedemptionPlannerId"));
                                        // Text fields fall back to an empty string when their tag
                                        // is missing.
                                        planner.setProdImage(exceptionHadler(node, "a:ProductImage"));
                                        planner.setProdName(exceptionHadler(node, "a:ProductName"));
                                        planner.setRedemptionDate(exceptionHadler(node, "a:ActualRedemptionDate"));

                                        plannerList.add(planner);
                                    }
                                     listener.onPlannerServiceResponse(Constants.SUCCESS, "", plannerList);
                                } else {
                                     // A present but empty Catalogue list gives FAILURE with an
                                     // empty message and a null list.
                                     listener.onPlannerServiceResponse(Constants.FAILURE, "", null);
                                }
                            }
                        } else {
                             // An ObjCatalogueList with no children is reported the same way as an
                             // empty Catalogue list.
                             listener.onPlannerServiceResponse(Constants.FAILURE, "", null);
                        }
                        break;

                    case -4:
                         listener.onPlannerServiceResponse(Constants.FAILURE,"Sorry, Your redemption planner details are not found.\n Click \n'Add to Planner' \n to add a product from the catalogue.", null);
                        break;

                    case -6:
                         listener.onPlannerServiceResponse(Constants.FAILURE,"Your redemption planner is empty.\n Click \n'Add to Redemption Planner' \n to add a product from the catalogue.", null);
                        break;

                    // Any unlisted code, for example -5 or 2, shows the same "empty planner" text
                    // as -6.
                    default:
                         listener.onPlannerServiceResponse(Constants.FAILURE,"Your redemption planner is empty.\n Click \n'Add to Redemption Planner' \n to add a product from the catalogue.", null);
                        break;
                }
            }

            @Override
            public void onFailure(Boolean failure, String fail) {
                // A transport failure also shows the "empty planner" message, so it looks to the
                // user like an empty planner.
                listener.onPlannerServiceResponse(Constants.FAILURE,"Your redemption planner is empty.\n Click \n'Add to Redemption Planner' \n to add a product from the catalogue.", null);
            }
        });
        baseService.execute();
    }

    // Text of the first descendant with the given tag, or "" if it is missing
    public String exceptionHadler(Element node, String tag) {
        try {
            // When the tag is absent, item(0) returns null and getTextContent throws
            // NullPointerException; the catch turns that into "". The lookup matches descendants
            // at any depth, not only direct children.
            return node.getElementsByTagName(tag).item(0).getTextContent();
        } catch (Exception e) {
            return "";
        }
    }

    // Number in the first descendant with the given tag, or 0 if it is missing or empty
    private int numberOf(Element node, String tag) {
        String text = exceptionHadler(node, tag);
        // For example, "12" gives 12, and a missing tag gives "" and then 0; a value such as "1.5"
        // or " 7" still throws NumberFormatException, because only the empty case is handled.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * The caller supplies the envelope; a positive ReturnValue in the reply counts as a successful
     * removal.
     */
    public void onRemovePlanner(Context context, String xml, PlannerController.PlannerCallback listener) {
        this.context = context;
        this.plannerCallback = listener;

        BaseSoapClientAsyncTask baseService = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/Common/CommonServices.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetPlannerAddedOrNot", xml
                , new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String s) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                ByteArrayInputStream input = new ByteArrayInputStream(s.getBytes());
                Document xmlDocument = newDocumentBuilder.parse(input);

                int planerExist = Integer.parseInt(xmlDocument.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // For example, a ReturnValue of 1 gives SUCCESS, while 0 or any negative value
                // gives FAILURE.
                if (planerExist > 0) {
                    listener.onRemovePlannerResponse(Constants.SUCCESS);


                } else {
                    listener.onRemovePlannerResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean failure, String fail) {
                listener.onRemovePlannerResponse(Constants.FAILURE);
            }
        });
        baseService.execute();
    }

    /**
     * A separate callback type, used only by onAddtoPlanner, which does not store its listener in
     * plannerCallback.
     */
    public interface PlannerAddCallback {
        public void onPlannerAddedResponse(Boolean success);
    }

    // Escapes XML special characters so a value cannot alter the request envelope
    private static String escapeXml(String value) {
        // A null value passes through, and string concatenation then writes the text "null" into
        // CashValue.
        if (value == null) {
            return null;
        }
        // "&" is replaced first so the entities produced by the later replacements are not escaped
        // again; for example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Sends GetCatalogueDetails to the merchant management endpoint with the catalogue id and
     * escaped cash value; the catalogueId int is inserted as its decimal text.
     */
    public void onAddtoPlanner(Context context, int catalogueId, String cashValue, PlannerAddCallback listener) {

        this.context = context;

        String xml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "               <arok2:CatalogueId>" + catalogueId + "</arok2:CatalogueId>\n" +
                "                <arok2:CashValue>" + escapeXml(cashValue) + "</arok2:CashValue>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // This call uses a different service endpoint and SOAPAction from the other three
        // operations.
        BaseSoapClientAsyncTask baseService = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/ApplicationManagement/MerchantManagementService.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/GetCatalogueDetails", xml
                , new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String s) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                ByteArrayInputStream input = new ByteArrayInputStream(s.getBytes());
                Document xmlDocument = newDocumentBuilder.parse(input);

                // ReturnMessage is checked for the text "1~EXIST", ignoring case, before any
                // attempt to read it as a number.
                String MSG= xmlDocument.getElementsByTagName("ReturnMessage").item(0).getTextContent();

                // An already-added product shows a toast and reports FAILURE, the same result as a
                // rejected add.
                if(MSG.equalsIgnoreCase("1~EXIST")){
                    AppController.getInstance().showToastMSG(context, "Product has been already added to your Redemption Planner.");
                    listener.onPlannerAddedResponse(Constants.FAILURE);
                }else {


                    // Any other ReturnMessage must be an integer; for example, "7" counts as added
                    // and "0" as not added, while other non-numeric text throws
                    // NumberFormatException without calling the listener.
                    int planerExist = Integer.parseInt(xmlDocument.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                    if (planerExist > 0) {
                        AppController.getInstance().showToastMSG(context, "Product has been added to your Redemption Planner.");
                        // Stores "true" under IS_PLANNER_ADDED in shared storage, after the toast
                        // and before the listener runs.
                        AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", "true");
                        listener.onPlannerAddedResponse(Constants.SUCCESS);


                    } else {
                        listener.onPlannerAddedResponse(Constants.FAILURE);
                    }
                }
            }

            @Override
            public void onFailure(Boolean failure, String fail) {
                // The failure text is logged under the tag "PLANNER ADD", then reported as an
                // ordinary FAILURE.
                Log.d("PLANNER ADD", fail);
                listener.onPlannerAddedResponse(Constants.FAILURE);
            }
        });
        // Starts the request; the method returns before any toast or callback happens.
        baseService.execute();

    }

}
