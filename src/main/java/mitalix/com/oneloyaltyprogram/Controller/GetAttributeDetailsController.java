/*
 * Fetches dropdown choice lists from a SOAP service and turns each reply into a list of id/name
 * items with a "Select ..." placeholder (id -1) at index 0. The lists are vendors, general
 * customer attributes, titles, religions, firm types, job types, proof types and languages. A
 * caller passes an action type and a callback to one of the get methods on the shared instance.
 * That method stores the callback in a field and posts an envelope carrying the action type
 * through BaseSoapClientAsyncTask. A listener from replyFor sets actionType when the answer
 * arrives, so onSuccess knows which XML tag to read and which callback to call.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Language;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements the SOAP response interface itself, so the per-request listeners built by replyFor
 * can forward into its onSuccess and onFailure.
 */
public class GetAttributeDetailsController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {

    /**
     * Created lazily by getInstance and shared by every caller. The callback fields live on this
     * one object, so a second request of the same kind replaces the first request's callback, and
     * both answers then reach the newer callback.
     */
    public static GetAttributeDetailsController getAttributeDetailsController;
    /**
     * Each callback field holds the listener of the most recent request of its kind. It is read
     * only when that kind's reply or failure is handled, so it must be set before the request goes
     * out, as each get method does.
     */
    GeneralAtrributeCallback generalAtrributeCallback;
    CustomerPrfixCallback customerPrfixCallback;
    VendorDetailsCallback vendorDetailsCallback;
    CustomerFirmTypeCallback customerFirmTypeCallback;
    CustomerJobTypeCallback customerJobTypeCallback;
    CustomerProofTypeCallback customerProofTypeCallback;
    CustomerLanguageCallback customerLanguageCallback;
    CustomerReligionCallback customerReligionCallback;
    /**
     * Used as the context of every SOAP task and for reading the stored user id in vendor
     * requests. getAttrubuteDetails assigns it from its argument.
     */
    Context context;
    /**
     * This holds the action type of the answer being handled. Each request's listener sets it to
     * that request's own type before onSuccess or onFailure read it to decide how to parse the
     * response and which callback to call, so a second request sent before the first answer
     * arrives does not change how the first answer is handled.
     */
    int actionType;

    /** A listener that hands a reply to this controller under the action type of its own request. */
    private BaseSoapClientAsyncTask.BaseSoapClientResponse replyFor(final int requestActionType) {
        return new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean response, String result) throws ParserConfigurationException, IOException, SAXException {
                actionType = requestActionType;
                GetAttributeDetailsController.this.onSuccess(response, result);
            }

            @Override
            public void onFailure(Boolean response, String errorMsg) {
                actionType = requestActionType;
                GetAttributeDetailsController.this.onFailure(response, errorMsg);
            }
        };
    }

    /**
     * Receives the six lists split out of an action-type-7 reply, in the order profession, age
     * group, income range, customer category, customer grade and branch. On failure every list
     * argument is null.
     */
    public interface GeneralAtrributeCallback {
        public void getGeneralAttributeCallback(Boolean response, ArrayList<CommonSpinner> spinnerProfession, ArrayList<CommonSpinner> spinnerAgeGroup, ArrayList<CommonSpinner> spinnerIncomeRange, ArrayList<CommonSpinner> spinnerCustomerCategory, ArrayList<CommonSpinner> spinnerCustomerGrade, ArrayList<CommonSpinner> spinnerBranch);
    }

    /**
     * Receives the title list from a lookup reply with action type 15, or FAILURE with null.
     */
    public interface CustomerPrfixCallback {
        public void getCustomerPrefixSpinnerBindCallback(Boolean response, ArrayList<CommonSpinner> spinnerPrefix);
    }

    /**
     * Receives the vendor list from an action-type-1 reply. It gets FAILURE with null when the
     * reply holds no vendors or the call fails.
     */
    public interface VendorDetailsCallback {
        public void getVendorResponse(Boolean response, ArrayList<CommonSpinner> vendorSpinnerList);
    }

    /**
     * Receives firm types from an action-type-21 attribute reply, or FAILURE with null.
     */
    public interface CustomerFirmTypeCallback {
        public void getCustomerFirmTypeSpinnerBindCallback(Boolean response, ArrayList<CommonSpinner> firmTypeSpinnerList);
    }

    /**
     * Receives job types from an action-type-22 attribute reply, or FAILURE with null.
     */
    public interface CustomerJobTypeCallback {
        public void getCustomerJobTypeSpinnerBindCallback(Boolean response, ArrayList<CommonSpinner> jobTypeSpinnerList);
    }

    /**
     * Receives proof types from an action-type-23 attribute reply. On failure it still gets a
     * list, holding only the placeholder.
     */
    public interface CustomerProofTypeCallback {
        public void getCustomerProofTypeSpinnerBindCallback(Boolean response, ArrayList<CommonSpinner> customerProofSpinnerList);
    }

    /**
     * Receives languages from an action-type-24 reply as Language objects rather than
     * CommonSpinner items, or FAILURE with null.
     */
    public interface CustomerLanguageCallback {
        public void getCustomerLanguageSpinnerBindCallback(Boolean response, ArrayList<Language> customerLanguageSpinnerlist);
    }

    /**
     * Receives religions from a lookup reply with action type 16, or FAILURE with null.
     */
    public interface CustomerReligionCallback {
        public void getCustomerReligionCAllback(Boolean response, ArrayList<CommonSpinner> customerReligionSpinnerList);
    }


    /**
     * Returns the same object on every call after the first, so all screens share the callback
     * fields and the actionType field.
     */
    public static GetAttributeDetailsController getInstance() {
        if (getAttributeDetailsController == null) {
            getAttributeDetailsController = new GetAttributeDetailsController();
        }
        return getAttributeDetailsController;
    }


    //ATTRIBUTE CALL
    public void getAttrubuteDetails(Context context, int actionType, GeneralAtrributeCallback generalAtrributeCallback) {
        // The context is kept in a field because createAttributeRequest builds its task from the
        // field rather than taking a context argument.
        this.context = context;
        // This value is overwritten by the replyFor listener before the answer is handled. The
        // number that decides how the reply is read is the one handed to createAttributeRequest,
        // which is the same value.
        this.actionType = actionType;
        this.generalAtrributeCallback = generalAtrributeCallback;
        createAttributeRequest(actionType);

    }

    /**
     * Uses the same attribute request as getAttrubuteDetails. The answer is read as a:Attributes
     * items and reaches customerFirmTypeCallback when the action type is 21.
     */
    public void getFirmTypeDetails(Context context, int actionType, CustomerFirmTypeCallback customerFirmTypeCallback) {
        this.actionType = actionType;
        this.customerFirmTypeCallback = customerFirmTypeCallback;
        createAttributeRequest(actionType);

    }

    /**
     * Same flow as the firm types; action type 22 routes the answer to customerJobTypeCallback.
     */
    public void getJobTypeDetails(Context context, int actionType, CustomerJobTypeCallback customerJobTypeCallback) {
        this.actionType = actionType;
        this.customerJobTypeCallback = customerJobTypeCallback;
        createAttributeRequest(actionType);

    }

    /**
     * Same flow as the firm types; action type 23 routes the answer to customerProofTypeCallback.
     */
    public void getProofTypeDetails(Context context, int actionType, CustomerProofTypeCallback customerProofTypeCallback) {
        this.actionType = actionType;
        this.customerProofTypeCallback = customerProofTypeCallback;
        createAttributeRequest(actionType);

    }

    /**
     * Same flow as the firm types; action type 24 routes the answer to customerLanguageCallback,
     * which receives Language objects.
     */
    public void getLanguageDetails(Context context, int actionType, CustomerLanguageCallback customerLanguageCallback) {
        this.actionType = actionType;
        this.customerLanguageCallback = customerLanguageCallback;
        createAttributeRequest(actionType);

    }


    /**
     * Goes through createLookUpRequest rather than the attribute request. With action type 15 the
     * reply is read as a:LookUp key/value items.
     */
    public void getPrefixDetails(Context context, int actionType, CustomerPrfixCallback customerPrfixCallback) {
        this.actionType = actionType;
        this.customerPrfixCallback = customerPrfixCallback;
        createLookUpRequest(actionType);

    }

    /**
     * Also a lookup request. With action type 16 the a:LookUp items become the religion list.
     */
    public void getReligionDetails(Context context, int actionType, CustomerReligionCallback customerReligionCallback) {
        this.actionType = actionType;
        this.customerReligionCallback = customerReligionCallback;
        createLookUpRequest(actionType);

    }

    /**
     * Builds a GetAttributeDetails envelope whose body carries only the action type. Its header
     * holds a WS-Security UsernameToken with the service credentials.
     */
    public void createAttributeRequest(int actionType) {

        // The action type is inserted as its decimal text, so 21 becomes
        // <arok1:ActionType>21</arok1:ActionType>. The reply parser branches on the same number.
        String message = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n"
                + "      <arok:GetAttributeDetails>\n" +
                "         <arok:objAttributesRetrieveRequest>\n" +
                "            <arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "         </arok:objAttributesRetrieveRequest>\n" +
                "      </arok:GetAttributeDetails>\n"
                + "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");


        // The endpoint and SOAPAction select the GetAttributeDetails operation. The envelope and a
        // listener bound to this action type go to the task, and execute() starts it.
        new BaseSoapClientAsyncTask(context, "https://loyalty-services.example/Common/CommonServices.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetAttributeDetails", message, replyFor(actionType)).execute();
    }

    /**
     * Same envelope layout as createAttributeRequest, but for the GetLookUpDetails operation with
     * an objLookUpRetrieveRequest body.
     */
    public void createLookUpRequest(int actionType) {

        String message = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n"
                + "      <arok:GetLookUpDetails>\n" +
                "         <arok:objLookUpRetrieveRequest>\n" +
                "            <arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "         </arok:objLookUpRetrieveRequest>\n" +
                "      </arok:GetLookUpDetails>\n"
                + "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");

        // Same service URL as the attribute request; only the SOAPAction and the body element
        // differ.
        new BaseSoapClientAsyncTask(context, "https://loyalty-services.example/Common/CommonServices.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetLookUpDetails", message, replyFor(actionType)).execute();
    }

    /**
     * Builds and sends its own envelope instead of using a shared builder, because the body also
     * carries the actor id. The answer is read as a:Vendor items when the action type is 1.
     */
    public void getVendorDetails(Context context, int actionType, VendorDetailsCallback vendorDetailsCallback) {
        this.actionType = actionType;
        this.vendorDetailsCallback = vendorDetailsCallback;

        // ActorId is filled with the text sharedRetrive returns for the USERID key, read through
        // the context field.
        String message = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n"
                + "      <arok:GetVendorDetails>\n" +
                "          <arok:ObjVendorRetrieveRequest>\n" +
                "            <arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n" +
                "          </arok:ObjVendorRetrieveRequest>\n" +
                "      </arok:GetVendorDetails>\n"
                + "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");

        // Vendor lookups use the GetVendorDetails SOAPAction on the same service URL.
        new BaseSoapClientAsyncTask(context, "https://loyalty-services.example/Common/CommonServices.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetVendorDetails", message, replyFor(actionType)).execute();

    }


    /**
     * Parses the reply into a DOM and chooses the item tag from actionType. It then builds the
     * list for that action type and passes it to the matching callback. Action types without a
     * case get no callback. A parse error, a missing child tag (item(0) returns null) or a
     * non-numeric id ends in an exception instead of a callback.
     */
    @Override
    public void onSuccess(Boolean response, String result) throws ParserConfigurationException, IOException, SAXException {
        ArrayList<CommonSpinner> vendorlist;

        // The factory is left non-namespace-aware, so getElementsByTagName below matches literal
        // qualified names such as "a:Vendor". A reply using another prefix for the same namespace
        // yields no items, and each case then takes its empty branch.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // reject DTDs so the response cannot pull in external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Reached only when the parser does not support the DOCTYPE feature; entity references
            // are then left unexpanded instead.
            factory.setExpandEntityReferences(false);
        }
        // The reply string is turned into bytes with the platform default charset before parsing.
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(result.getBytes()));

        NodeList nodeList;
        // The tag to collect depends on the action type of the request this reply answers: vendor
        // responses carry "a:Vendor" items, lookup responses carry "a:LookUp" items, and every
        // other action type is read as "a:Attributes" items.
        if (actionType == 1)
            nodeList = doc.getElementsByTagName("a:Vendor");
        else if (actionType == 15 || actionType == 16 || actionType == 1)
            nodeList = doc.getElementsByTagName("a:LookUp");
        else
            nodeList = doc.getElementsByTagName("a:Attributes");

        // Each case builds its list from the items, puts a placeholder with id -1 at index 0 and
        // reports SUCCESS; with no items it reports FAILURE. For example, an action-type-22 reply
        // with three a:Attributes items yields four entries, placeholder first.
        switch (actionType) {

            case 1:
                if (nodeList.getLength() > 0) {
                    vendorlist = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String vendorName;
                        Integer vendorId;
                        // Each a:Vendor must hold a numeric a:VendorId and an a:VendorName. Only
                        // the first of each is read.
                        vendorId = Integer.parseInt(element.getElementsByTagName("a:VendorId").item(0).getTextContent());
                        vendorName = element.getElementsByTagName("a:VendorName").item(0).getTextContent();
                        CommonSpinner commonsPinner = new CommonSpinner();
                        commonsPinner.setName(vendorName);
                        commonsPinner.setId(vendorId);
                        vendorlist.add(commonsPinner);
                    }
                    // The placeholder is inserted after the loop, so the vendors keep their reply
                    // order behind it at index 1 and up.
                    CommonSpinner commonsPinnerDefault = new CommonSpinner();
                    commonsPinnerDefault.setName("Select Vendor");
                    commonsPinnerDefault.setId(-1);
                    vendorlist.add(0, commonsPinnerDefault);

                    vendorDetailsCallback.getVendorResponse(Constants.SUCCESS, vendorlist);

                } else {

                    vendorDetailsCallback.getVendorResponse(Constants.FAILURE, null);
                }

                break;


            // Action type 7 returns all general attributes as one run of items. Each item is
            // sorted into a list by the text of its a:AttributeType.
            case 7:
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> spinnerProfession = new ArrayList<>();
                    ArrayList<CommonSpinner> spinnerAgeGroup = new ArrayList<>();
                    ArrayList<CommonSpinner> spinnerIncomeRange = new ArrayList<>();
                    ArrayList<CommonSpinner> spinnerCustomerGrade = new ArrayList<>();
                    ArrayList<CommonSpinner> spinnerCustomerCategory = new ArrayList<>();
                    ArrayList<CommonSpinner> spinnerCustomerLanguage = new ArrayList<>();
                    ArrayList<CommonSpinner> spinnerBranch = new ArrayList<>();

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String attributeType, attributeValue;
                        Integer attributeId;
                        attributeType = element.getElementsByTagName("a:AttributeType").item(0).getTextContent();
                        attributeId = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        attributeValue = element.getElementsByTagName("a:AttributeValue").item(0).getTextContent();
                        // The type tests are separate ifs, not else-ifs, so a type name containing
                        // two keys lands in both lists. Upper-casing first makes "IncomeRange" and
                        // "INCOMERANGE" both match.
                        if (attributeType.toUpperCase().contains("INCOMERANGE")) {
                            CommonSpinner commonsPinner = new CommonSpinner();
                            commonsPinner.setName(attributeValue);
                            commonsPinner.setId(attributeId);
                            spinnerIncomeRange.add(commonsPinner);
                        }
                        if (attributeType.toUpperCase().contains("AGEGROUP")) {
                            CommonSpinner commonsPinner = new CommonSpinner();
                            commonsPinner.setName(attributeValue);
                            commonsPinner.setId(attributeId);
                            spinnerAgeGroup.add(commonsPinner);
                        }
                        if (attributeType.toUpperCase().contains("PROFESSION")) {
                            CommonSpinner commonsPinner = new CommonSpinner();
                            commonsPinner.setName(attributeValue);
                            commonsPinner.setId(attributeId);
                            spinnerProfession.add(commonsPinner);
                        }
                        // Items whose type contains LOCATION fill the branch list.
                        if (attributeType.toUpperCase().contains("LOCATION")) {
                            CommonSpinner commonsPinner = new CommonSpinner();
                            commonsPinner.setName(attributeValue);
                            commonsPinner.setId(attributeId);
                            spinnerBranch.add(commonsPinner);
                        }
                        if (attributeType.toUpperCase().contains("CUSTOMERGRADE")) {
                            CommonSpinner commonsPinner = new CommonSpinner();
                            commonsPinner.setName(attributeValue);
                            commonsPinner.setId(attributeId);
                            spinnerCustomerGrade.add(commonsPinner);
                        }
                        // This test is case-sensitive, unlike the others, so only types containing
                        // "CustomerType" in exactly that case become customer categories.
                        if (attributeType.contains("CustomerType")) {
                            CommonSpinner commonsPinner = new CommonSpinner();
                            commonsPinner.setName(attributeValue);
                            commonsPinner.setId(attributeId);
                            // Category ids 6 and 7 are dropped. For example, items with ids 5, 6
                            // and 8 leave a category list of 5 and 8.
                            if (commonsPinner.getId() != 6 && commonsPinner.getId() != 7)
                                spinnerCustomerCategory.add(commonsPinner);
                        }

                    }

                    // Only profession, age group, income range and branch get a placeholder. The
                    // customer category and grade lists are passed as built, so their index 0 is a
                    // real item, and either list can be empty.
                    CommonSpinner commonsPinnerProfession = new CommonSpinner();
                    commonsPinnerProfession.setName("Select Profession");
                    commonsPinnerProfession.setId(-1);
                    spinnerProfession.add(0, commonsPinnerProfession);

                    CommonSpinner commonsPinnerAge = new CommonSpinner();
                    commonsPinnerAge.setName("Select Age Group");
                    commonsPinnerAge.setId(-1);
                    spinnerAgeGroup.add(0, commonsPinnerAge);

                    CommonSpinner commonsPinnerIncome = new CommonSpinner();
                    commonsPinnerIncome.setName("Select Income Range");
                    commonsPinnerIncome.setId(-1);
                    spinnerIncomeRange.add(0, commonsPinnerIncome);

                    CommonSpinner commonsPinnerBranch = new CommonSpinner();
                    commonsPinnerBranch.setName("Select Branch");
                    commonsPinnerBranch.setId(-1);
                    spinnerBranch.add(0, commonsPinnerBranch);



                    if (generalAtrributeCallback != null)
                        generalAtrributeCallback.getGeneralAttributeCallback(Constants.SUCCESS, spinnerProfession, spinnerAgeGroup, spinnerIncomeRange, spinnerCustomerCategory, spinnerCustomerGrade, spinnerBranch);

                } else
                    generalAtrributeCallback.getGeneralAttributeCallback(Constants.FAILURE, null, null, null, null, null, null);
                break;



            // Titles come from a:LookUp items: a numeric a:LookUpKey becomes the id and
            // a:LookUpValue the name.
            case 15:
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> spinnerPrefix = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String lookUpValue;
                        Integer lookUpKey;
                        lookUpKey = Integer.parseInt(element.getElementsByTagName("a:LookUpKey").item(0).getTextContent());
                        lookUpValue = element.getElementsByTagName("a:LookUpValue").item(0).getTextContent();

                        CommonSpinner commonsPinner = new CommonSpinner();
                        commonsPinner.setName(lookUpValue);
                        commonsPinner.setId(lookUpKey);
                        spinnerPrefix.add(commonsPinner);
                    }
                    CommonSpinner commonsPinnerDefault = new CommonSpinner();
                    commonsPinnerDefault.setName("Select Title");
                    commonsPinnerDefault.setId(-1);
                    // The "Select Title" placeholder is inserted at index 0 after all titles have
                    // been added.
                    spinnerPrefix.add(0, commonsPinnerDefault);
                    customerPrfixCallback.getCustomerPrefixSpinnerBindCallback(Constants.SUCCESS, spinnerPrefix);
                } else
                    customerPrfixCallback.getCustomerPrefixSpinnerBindCallback(Constants.FAILURE, null);

                break;

            // Religions are parsed the same way as titles, from a:LookUp key/value pairs, under a
            // "Select Religion" placeholder.
            case 16:
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> customerReligionSpinnerList = new ArrayList<>();

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String lookUpValue;
                        Integer lookUpKey;
                        lookUpKey = Integer.parseInt(element.getElementsByTagName("a:LookUpKey").item(0).getTextContent());
                        lookUpValue = element.getElementsByTagName("a:LookUpValue").item(0).getTextContent();

                        CommonSpinner commonsPinner = new CommonSpinner();
                        commonsPinner.setName(lookUpValue);
                        commonsPinner.setId(lookUpKey);
                        customerReligionSpinnerList.add(commonsPinner);
                    }

                    CommonSpinner commonsPinnerDefault = new CommonSpinner();
                    commonsPinnerDefault.setName("Select Religion");
                    commonsPinnerDefault.setId(-1);
                    customerReligionSpinnerList.add(0, commonsPinnerDefault);
                    customerReligionCallback.getCustomerReligionCAllback(Constants.SUCCESS, customerReligionSpinnerList);
                } else
                    customerReligionCallback.getCustomerReligionCAllback(Constants.FAILURE, null);

                break;

            // Firm types read only a:AttributeId and a:AttributeValue from each item;
            // a:AttributeType is not consulted.
            case 21:
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> spinnerFIrmType = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String attributeValue;
                        Integer attributeId;
                        attributeId = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        attributeValue = element.getElementsByTagName("a:AttributeValue").item(0).getTextContent();

                        CommonSpinner commonsPinner = new CommonSpinner();
                        commonsPinner.setName(attributeValue);
                        commonsPinner.setId(attributeId);
                        spinnerFIrmType.add(commonsPinner);
                    }

                    CommonSpinner commonsPinnerDefault = new CommonSpinner();
                    commonsPinnerDefault.setName("Select Firm Type");
                    commonsPinnerDefault.setId(-1);
                    spinnerFIrmType.add(0, commonsPinnerDefault);
                    customerFirmTypeCallback.getCustomerFirmTypeSpinnerBindCallback(Constants.SUCCESS, spinnerFIrmType);
                } else
                    customerFirmTypeCallback.getCustomerFirmTypeSpinnerBindCallback(Constants.FAILURE, null);
                break;

            // Job types follow the same pattern as firm types, under a "Select Job Type"
            // placeholder.
            case 22:
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> spinnerJobType = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String attributeValue;
                        Integer attributeId;
                        attributeId = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        attributeValue = element.getElementsByTagName("a:AttributeValue").item(0).getTextContent();

                        CommonSpinner commonsPinner = new CommonSpinner();
                        commonsPinner.setName(attributeValue);
                        commonsPinner.setId(attributeId);
                        spinnerJobType.add(commonsPinner);
                    }

                    CommonSpinner commonsPinnerDefault = new CommonSpinner();
                    commonsPinnerDefault.setName("Select Job Type");
                    commonsPinnerDefault.setId(-1);
                    spinnerJobType.add(0, commonsPinnerDefault);
                    customerJobTypeCallback.getCustomerJobTypeSpinnerBindCallback(Constants.SUCCESS, spinnerJobType);
                } else
                    customerJobTypeCallback.getCustomerJobTypeSpinnerBindCallback(Constants.FAILURE, null);
                break;

            // Proof types are parsed like firm types. When the reply has no items, this case
            // passes the raw reply to onFailure instead of calling the callback itself.
            case 23:
                if (nodeList.getLength() > 0) {
                    ArrayList<CommonSpinner> spinnerProofType = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String attributeValue;
                        Integer attributeId;
                        attributeId = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        attributeValue = element.getElementsByTagName("a:AttributeValue").item(0).getTextContent();

                        CommonSpinner commonsPinner = new CommonSpinner();
                        commonsPinner.setName(attributeValue);
                        commonsPinner.setId(attributeId);
                        spinnerProofType.add(commonsPinner);
                    }

                    CommonSpinner commonsPinnerDefault = new CommonSpinner();
                    commonsPinnerDefault.setName("Select proof type");
                    commonsPinnerDefault.setId(-1);
                    spinnerProofType.add(0, commonsPinnerDefault);
                    customerProofTypeCallback.getCustomerProofTypeSpinnerBindCallback(Constants.SUCCESS, spinnerProofType);
                } else
                    onFailure(Constants.FAILURE, result);
                break;


            // Languages are built as Language objects through their id and value setters. They sit
            // under a "Select Language" placeholder with id -1.
            case 24:
                if (nodeList.getLength() > 0) {
                    ArrayList<Language> customerLanguageSpinnerList = new ArrayList<>();

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        String attributeValue;
                        Integer attributeId;
                        attributeId = Integer.parseInt(element.getElementsByTagName("a:AttributeId").item(0).getTextContent());
                        attributeValue = element.getElementsByTagName("a:AttributeValue").item(0).getTextContent();

                        Language language = new Language();
                        language.setLanguageValue(attributeValue);
                        language.setLanguageId(attributeId);
                        customerLanguageSpinnerList.add(language);
                    }

                    Language languageDefault = new Language();
                    languageDefault.setLanguageValue("Select Language");
                    languageDefault.setLanguageId(-1);
                    customerLanguageSpinnerList.add(0, languageDefault);
                    customerLanguageCallback.getCustomerLanguageSpinnerBindCallback(Constants.SUCCESS, customerLanguageSpinnerList);
                } else
                    customerLanguageCallback.getCustomerLanguageSpinnerBindCallback(Constants.FAILURE, null);
                break;


        }


    }

    /**
     * Called when the SOAP call fails, and by the proof-type case when a reply holds no items. It
     * reports FAILURE to the callback for the current actionType. errorMsg is not read, and action
     * types without a case are ignored.
     */
    @Override
    public void onFailure(Boolean response, String errorMsg) {

        switch (actionType) {

            // Vendors fail with a null list, matching the empty-reply branch in onSuccess.
            case 1:
                vendorDetailsCallback.getVendorResponse(Constants.FAILURE, null);
                break;

            // The general attributes fail with all six lists null.
            case 7:
                generalAtrributeCallback.getGeneralAttributeCallback(Constants.FAILURE, null, null, null, null, null, null);
                break;
            case 15:
                customerPrfixCallback.getCustomerPrefixSpinnerBindCallback(Constants.FAILURE, null);
                break;
            case 16:
                customerReligionCallback.getCustomerReligionCAllback(Constants.FAILURE, null);
                break;
            case 21:
                customerFirmTypeCallback.getCustomerFirmTypeSpinnerBindCallback(Constants.FAILURE, null);
                break;
            case 22:
                customerJobTypeCallback.getCustomerJobTypeSpinnerBindCallback(Constants.FAILURE, null);
                break;


            // For proof types the failure path, which a reply with no entries also takes, still
            // sends a list holding only the "Select proof type" placeholder (id -1), not null, so
            // the receiver can bind it directly.
            case 23:
                ArrayList<CommonSpinner> spinnerProofType = new ArrayList<>();
                CommonSpinner commonsPinnerDefault = new CommonSpinner();
                commonsPinnerDefault.setName("Select proof type");
                commonsPinnerDefault.setId(-1);
                spinnerProofType.add(0, commonsPinnerDefault);
                customerProofTypeCallback.getCustomerProofTypeSpinnerBindCallback(Constants.FAILURE, spinnerProofType);
                break;


            // Languages fail with a null list.
            case 24:
                customerLanguageCallback.getCustomerLanguageSpinnerBindCallback(Constants.FAILURE, null);
                break;


        }

    }
}
