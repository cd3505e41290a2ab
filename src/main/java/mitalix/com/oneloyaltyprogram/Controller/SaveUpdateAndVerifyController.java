/*
 * Builds SOAP SaveCustomerDetails envelopes for six kinds of customer change: general, personal,
 * business and identification saves, verification, and an active-flag toggle. Each change is sent
 * through BaseSoapClientAsyncTask, and the result is reported to a caller-supplied callback. A
 * request method stores the context, action type and callback on the shared singleton and then
 * starts the task. The task's outcome comes back in onSuccess or onFailure, which read those
 * fields to choose the callback. Because the fields hold whatever the latest call wrote, the
 * routing of a response depends on which request method ran last.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.BussinessInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.IdentificationProof;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.PersonalInfo;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Serves as the response handler for every request it sends. Each save method passes this instance
 * to BaseSoapClientAsyncTask, so the outcome returns here and is forwarded to one of the nested
 * callback interfaces.
 */
public class SaveUpdateAndVerifyController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Created lazily by getInstance. Every caller shares this one instance and so shares its
     * context, actionType, callbacks and requiredStatus.
     */
    static  SaveUpdateAndVerifyController enrollmentAndUpdateController;
    /**
     * Context from the latest call. It is handed to the async task and used to read the stored
     * USERID and Merchant_Id values placed in each envelope.
     */
    Context context;
    /**
     * Chooses which callback onSuccess and onFailure notify. It starts at 0, and a value matching
     * none of the Constants action types produces no callback at all. The envelope always carries
     * the method's fixed constant, but routing uses this stored argument, so callers must pass
     * that same constant.
     */
    int actionType = 0;
    /**
     * Each callback field is written only by its own request method, so it keeps pointing at the
     * last caller of that method until the method runs again.
     */
    GeneralSaveAndUpdateCallback generalSaveAndUpdateCallback;
    PersonalSaveAndUpdateCallback personalSaveAndUpdateCallback;
    BussinessSaveAndUpdateCallback bussinessSaveAndUpdateCallback;
    IdentificationSaveAndUpdateCallback identificationSaveAndUpdateCallback;
    VerifiactionCompleteCallback verifiactionCompleteCallback;
    ActiveOrDeActiveCustomerCallback activeOrDeActiveCustomerCallback;
    /**
     * Holds the IsActive value requested by onActiveDeactiveCustomer, which is reported back on
     * success. It is -1 until the first toggle request.
     */
    int requiredStatus = -1;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SaveUpdateAndVerifyController getInstance() {
        if (enrollmentAndUpdateController == null) {
            enrollmentAndUpdateController = new SaveUpdateAndVerifyController();

        }
        return enrollmentAndUpdateController;
    }

    /**
     * Converts any value to text with String.valueOf and encodes XML-sensitive characters with
     * TextUtils.htmlEncode, so they appear as entity references instead of markup. For example,
     * "A&B <Ltd>" becomes "A&amp;B &lt;Ltd&gt;". A null value becomes the four-character text
     * null, because String.valueOf(Object) returns that for null.
     */
    private static String escapeXml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Sends a request that changes a customer's active flag. activeStatus is the current state,
     * and the request asks for the opposite. On success the callback receives the requested value;
     * on failure it receives -1.
     */
    public void onActiveDeactiveCustomer(Context context,int actionType , String loyaltyId ,int activeStatus, ActiveOrDeActiveCustomerCallback activeOrDeActiveCustomerCallback) {
        this.context = context;
        this.actionType = actionType;
        this.activeOrDeActiveCustomerCallback = activeOrDeActiveCustomerCallback;
        // Only exactly 1 maps to 0. Every other input, such as 0, -1 or 2, maps to 1, so a status
        // of 2 also leads to an activation request.
        if(activeStatus ==1){
            requiredStatus = 0;
        }else {
            requiredStatus = 1;
        }
        String request = null;
        // The body carries the fixed active/deactive action type, the actor id stored under
        // USERID, the requested IsActive value, and only the escaped loyalty id to identify the
        // customer.
        request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>"+Constants.ACTION_TYPE_ACTIVE_DEACTIVE+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok1:IsActive>"+requiredStatus+"</arok1:IsActive>\n" +
                "            <arok2:ObjCustomer>\n" +
                "               <arok2:LoyaltyId>"+escapeXml(loyaltyId)+"</arok2:LoyaltyId>\n" +
                "            </arok2:ObjCustomer>\n" +
                "          </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:SaveCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // All six request methods post to this same endpoint and SOAP action. Only the ActionType
        // element and the body contents tell the requests apart on the server side.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveCustomerDetails", request,
                SaveUpdateAndVerifyController.this);
        // No result is returned here. The outcome reaches the stored callback later through
        // onSuccess or onFailure.
        baseSoapClientAsyncTask.execute();
    }


    /**
     * Marks a customer as verified. generalInfo is dereferenced without a null check, unlike in
     * onSaveUpdateGeneralInfo, so callers must pass a non-null object. Only first name, loyalty id
     * and mobile describe the customer, and VerifiedStatus is always sent as 1, so this method
     * cannot clear a verification.
     */
    public void onVarifyToCustomer(Context context,int actionType, GeneralInfo generalInfo,
                                                    VerifiactionCompleteCallback verifiactionCompleteCallback) {
        this.context = context;
        this.actionType = actionType;
        this.verifiactionCompleteCallback = verifiactionCompleteCallback;
        String request ="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "           <arok1:ActionType>"+Constants.VERIFICATION_ACTION_TYPE+"</arok1:ActionType>\n" +
                "           <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "           <arok2:ObjCustomer>\n" +
                "               <arok2:FirstName>"+escapeXml(generalInfo.getFirstName())+"</arok2:FirstName>\n" +
                "               <arok2:LoyaltyId>"+escapeXml(generalInfo.getMembershipId())+"</arok2:LoyaltyId>\n" +
                "               <arok2:Mobile>"+escapeXml(generalInfo.getMobile())+"</arok2:Mobile>\n" +
                "            </arok2:ObjCustomer>\n" +
                "               <arok2:VerifiedStatus>1</arok2:VerifiedStatus>\n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:SaveCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveCustomerDetails", request,
                SaveUpdateAndVerifyController.this);
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Creates or updates a customer's general record. A null generalInfo short-circuits: the
     * callback gets FAILURE with two empty strings and no request is sent. On success, onSuccess
     * passes back two values cut from the server's ReturnMessage, in the callback parameters named
     * customerId and membeshipId.
     */
    public void onSaveUpdateGeneralInfo(Context context, int actionType, GeneralInfo generalInfo,
                                        GeneralSaveAndUpdateCallback generalSaveAndUpdateCallback) {
        this.context = context;
        this.actionType = actionType;
        this.generalSaveAndUpdateCallback = generalSaveAndUpdateCallback;
        // Checked before the envelope is built, because every later line dereferences generalInfo.
        if (generalInfo == null) {
            generalSaveAndUpdateCallback.onGeneralSavingResponse(Constants.FAILURE,"","");
            return;
        }
        String request =  null;
        // Built in pieces so optional elements can be left out. The appends emit elements in
        // exactly this order, so moving or inserting an append changes the element order in the
        // payload.
        StringBuilder builder = new StringBuilder();
        builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>"+Constants.GENERAL_ACTION_TYPE+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok1:IsActive>"+escapeXml(generalInfo.getIsActive())+"</arok1:IsActive>\n" +
                "            <arok2:ObjCustomer>\n");
        // A null email is left out entirely, rather than being sent as the text null that
        // escapeXml would produce for it.
        if (generalInfo.getMail() != null)
        builder. append(" <arok2:CustomerEmail>"+escapeXml(generalInfo.getMail())+"</arok2:CustomerEmail>\n");
        // These values are escaped without a null check, so a null getter result is sent as the
        // literal text null.
        builder.append("               <arok2:CustomerId>"+escapeXml(generalInfo.getCustomerId())+"</arok2:CustomerId>\n" +
                "               <arok2:CustomerMobile>"+escapeXml(generalInfo.getMobile())+"</arok2:CustomerMobile>\n" +
                "               <arok2:CustomerTypeId>"+escapeXml(generalInfo.getCustTypeId())+"</arok2:CustomerTypeId>\n" +
                "               <arok2:Customer_Grade_ID>"+escapeXml(generalInfo.getGradeId())+"</arok2:Customer_Grade_ID>\n");
        // LoyaltyIdAutoGen, MobilePrefix and RegistrationSource are fixed values written on every
        // general save. The merchant id is the value stored under Merchant_Id, inserted as stored.
        builder .append("               <arok2:FirstName>"+escapeXml(generalInfo.getFirstName())+"</arok2:FirstName>\n" +
                "               <arok2:LocationId>"+escapeXml(generalInfo.getGeneralLocationId())+"</arok2:LocationId>\n" +
                "               <arok2:LoyaltyId>"+escapeXml(generalInfo.getMembershipId())+"</arok2:LoyaltyId>\n" +
                "               <arok2:LoyaltyIdAutoGen>0</arok2:LoyaltyIdAutoGen>\n" +
                "<arok2:MerchantId>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:MerchantId>" +
                "               <arok2:MobilePrefix>+91</arok2:MobilePrefix>\n" +
                "               <arok2:RegistrationSource>3</arok2:RegistrationSource>\n" +
                "               <arok2:Title>"+escapeXml(generalInfo.getTitle())+"</arok2:Title>\n");
        builder.append("<arok2:MerchantId>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:MerchantId>" +
                "            </arok2:ObjCustomer>\n" +
                "            <arok2:ObjCustomerDetails>\n");
        // A null customer-detail id is omitted here. The personal, business and identification
        // saves always send this element.
        if (generalInfo.getCustomerDetailsId() != null)
            builder. append("               <arok2:CustomerDetailId>"+escapeXml(generalInfo.getCustomerDetailsId())+"</arok2:CustomerDetailId>\n");
        // The language id is always sent inside ObjCustomerDetails, which is the last block before
        // the request and SOAP body close.
        builder.append("               <arok2:LanguageID>"+escapeXml(generalInfo.getGeneralLanguageId())+"</arok2:LanguageID>\n" +
                "            </arok2:ObjCustomerDetails>\n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:SaveCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");
        request =  builder.toString();
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveCustomerDetails", request,
                SaveUpdateAndVerifyController.this);
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Saves personal details. A null personalInfo sends FAILURE at once, and no request is made.
     * generalInfo is not checked and supplies the customer, loyalty and detail ids, so it must be
     * non-null. Optional values are sent only when set: object fields when non-null, and int ids
     * when not -1.
     */
    public void onSaveUpdatePersonalInfo(Context context ,int actionType , PersonalInfo personalInfo , GeneralInfo generalInfo ,
                                         PersonalSaveAndUpdateCallback personalSaveAndUpdateCallback){
        this.context = context;
        this.actionType =actionType;
        this.personalSaveAndUpdateCallback = personalSaveAndUpdateCallback;
        if(personalInfo == null) {
            personalSaveAndUpdateCallback.onPersonalSavingResponse(Constants.FAILURE);
            return;
        }
        String request = null;
        StringBuilder builder = new StringBuilder();
        builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>"+Constants.PERSONAL_ACTION_TYPE+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            \n" +
                "            <arok2:ObjCustomer>\n");
        // Address and location ids use the arok3 prefix, while customer fields use arok2. Each
        // prefix selects a different namespace declared on the envelope, so a field written with
        // the wrong prefix lands in the wrong namespace.
        if (personalInfo.getAddress() != null)
            builder. append("               <arok3:Address1>"+escapeXml(personalInfo.getAddress())+"</arok3:Address1>\n");
        if (personalInfo.getAddressId() != null)
            builder. append("               <arok3:AddressId>"+escapeXml(personalInfo.getAddressId())+"</arok3:AddressId>\n");
        // -1 marks an unset integer id, and such ids are skipped. For example, a city id of -1
        // adds nothing, while 12 adds a CityId element containing 12. Int ids are written without
        // escaping, since their text holds only digits and an optional minus sign.
        if (personalInfo.getCityId() != -1)
            builder. append("               <arok3:CityId>"+personalInfo.getCityId()+"</arok3:CityId>\n");
        if (personalInfo.getCountryId() != -1)
            builder. append("               <arok3:CountryId>"+personalInfo.getCountryId()+"</arok3:CountryId>\n");
        if (personalInfo.getStateId() != -1)
            builder. append("               <arok3:StateId>"+personalInfo.getStateId()+"</arok3:StateId>\n");
        // The customer id is always sent and escaped even when null, in which case it becomes the
        // text null.
        builder.append("               <arok2:CustomerId>"+escapeXml(generalInfo.getCustomerId())+"</arok2:CustomerId>\n");
        if (personalInfo.getPincode() != null)
            builder.append("               <arok2:CustomerZip>"+escapeXml(personalInfo.getPincode())+"</arok2:CustomerZip>\n");
        if (personalInfo.getBirthday() != null)
            builder. append("               <arok2:DOB>"+escapeXml(personalInfo.getBirthday())+"</arok2:DOB>\n");
        if (personalInfo.getDistrictName() != null)
            builder. append("               <arok2:District>"+escapeXml(personalInfo.getDistrictName())+"</arok2:District>\n");
        // The loyalty id is escaped, while the merchant id is the stored preference value inserted
        // as is. The native country and state ids that follow use the same -1 rule as the other
        // int ids.
        builder.append("               <arok2:LoyaltyId>"+escapeXml(generalInfo.getMembershipId())+"</arok2:LoyaltyId>\n" +
                "<arok2:MerchantId>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:MerchantId>");
        if (personalInfo.getNativeCountryId() != -1)
            builder. append("<arok2:NativeCountryId>"+personalInfo.getNativeCountryId()+"</arok2:NativeCountryId>");
        if (personalInfo.getNativeStateId() != -1)
            builder. append("<arok2:NativeStateId>"+personalInfo.getNativeStateId()+"</arok2:NativeStateId>");
        // Closes the customer object and opens the customer-details object. The fields appended
        // below belong to the detail record.
        builder.append("            </arok2:ObjCustomer>\n" +
                "            \n" +
                "            <arok2:ObjCustomerDetails>\n");
        // A picture is sent only when the value is both non-null and non-empty, so an empty string
        // adds no ProfilePicture element.
        if (personalInfo.getProfileImage() != null)
            if(!TextUtils.isEmpty(personalInfo.getProfileImage()))
            builder. append("<arok2:ProfilePicture>"+escapeXml(personalInfo.getProfileImage())+"</arok2:ProfilePicture>");
        // The age group follows the same -1 skip rule as the other int ids.
        if (personalInfo.getAgeGroupId() != -1)
            builder. append("               <arok2:AgeGroupId>"+personalInfo.getAgeGroupId()+"</arok2:AgeGroupId>\n");
        // The anniversary is sent as escaped text when it is non-null. The same applies to
        // birthday and district above.
        if (personalInfo.getAnniversary() != null)
            builder. append("               <arok2:Anniversary>"+escapeXml(personalInfo.getAnniversary())+"</arok2:Anniversary>\n");
        // Always sent, so a null detail id in generalInfo becomes the text null here.
        builder.append("               <arok2:CustomerDetailId>"+escapeXml(generalInfo.getCustomerDetailsId())+"</arok2:CustomerDetailId>\n");
        // Any value containing "Select" is skipped, so a choice such as "Select Gender" sends
        // nothing. Other non-null text, such as "Male", is escaped and sent.
        if (personalInfo.getGender() != null &&!personalInfo.getGender().contains("Select"))
            builder.append("               <arok2:Gender>"+escapeXml(personalInfo.getGender())+"</arok2:Gender>\n");
        if (personalInfo.getIncomeRangeId() != -1)
            builder. append("               <arok2:IncomeRangeId>"+personalInfo.getIncomeRangeId()+"</arok2:IncomeRangeId>\n");
        // The new-picture, smartphone and WhatsApp flags are sent on every save, whatever their
        // value, after going through String.valueOf and escaping.
        builder.append(" <arok2:IsNewProfilePicture>"+escapeXml(personalInfo.getIsNewProfilePicture())+"</arok2:IsNewProfilePicture>\n");
        builder. append("               <arok2:IsSmartphoneUser>"+ escapeXml(personalInfo.getIsSmartPhoneUser())+"</arok2:IsSmartphoneUser>\n" +
                "               <arok2:IsWhatsappUser>"+escapeXml(personalInfo.getIsWhatsAppUser())+"</arok2:IsWhatsappUser>\n");
        // Uses the same "Select" filter as gender, so placeholder text never reaches the server.
        if (personalInfo.getMaritalStatus() != null && !personalInfo.getMaritalStatus().contains("Select"))
            builder. append("               <arok2:MaritalStatus>"+escapeXml(personalInfo.getMaritalStatus())+"</arok2:MaritalStatus>\n");
        if (personalInfo.getProfessionId() != -1)
            builder. append("               <arok2:ProfessionId>"+personalInfo.getProfessionId()+"</arok2:ProfessionId>\n");
        // The religion id is an object checked for null, unlike the other ids here, which are ints
        // compared with -1.
        if (personalInfo.getReligionId() != null)
            builder. append("               <arok2:ReligionID>"+escapeXml(personalInfo.getReligionId())+"</arok2:ReligionID>\n");
        // Closes the detail object, the request, the body and the envelope in that order.
        builder.append("            </arok2:ObjCustomerDetails>\n" +
                "            \n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:SaveCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>");
        request =  builder.toString();
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveCustomerDetails", request,
                SaveUpdateAndVerifyController.this);
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Saves business details. A null bussinessInfo sends FAILURE at once, and no request is made.
     * The customer, loyalty and detail ids come from generalInfo without a null check, and every
     * business field is sent only when it is non-null.
     */
    public void onSaveUpdateBussinessInfo(Context context , int actionType , BussinessInfo bussinessInfo ,GeneralInfo generalInfo,BussinessSaveAndUpdateCallback bussinessSaveAndUpdateCallback ){
        this.context = context;
        this.actionType =actionType;
        this.bussinessSaveAndUpdateCallback = bussinessSaveAndUpdateCallback;
        if(bussinessInfo == null) {
            bussinessSaveAndUpdateCallback.onBussinessSavingResponse(Constants.FAILURE);
            return;
        }
        String request = null;
        StringBuilder builder = new StringBuilder();
        // The customer and customer-details blocks are written in full before
        // ObjCustomerOfficalInfo opens. The optional business fields are appended inside it.
        builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>"+Constants.BUSSINESS_ACTION_TYPE+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            \n" +
                "            <arok2:ObjCustomer>\n" +
                "               <arok2:CustomerId>" +escapeXml(generalInfo.getCustomerId()) +"</arok2:CustomerId>\n" +
                "               <arok2:LoyaltyId>"+escapeXml(generalInfo.getMembershipId()) +"</arok2:LoyaltyId>\n" +
                "               <arok2:MerchantId>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:MerchantId>" +
                "            </arok2:ObjCustomer>\n" +
                "            <arok2:ObjCustomerDetails>\n" +
                "               <arok2:CustomerDetailId>"+escapeXml(generalInfo.getCustomerDetailsId()) +"</arok2:CustomerDetailId>\n" +
                "            </arok2:ObjCustomerDetails>\n" +
                " <arok2:ObjCustomerOfficalInfo>\n");

        // Unlike in the personal save, these location ids are objects checked for null and then
        // escaped, not ints compared with -1.
        if (bussinessInfo.getCityId() != null)
            builder. append("               <arok3:CityId>"+escapeXml(bussinessInfo.getCityId())+"</arok3:CityId>\n");
        if (bussinessInfo.getCountryId() != null)
            builder. append("               <arok3:CountryId>"+escapeXml(bussinessInfo.getCountryId())+"</arok3:CountryId>\n");
        // The <!--Optional:--> markers are XML comments inside the payload. Parsers ignore them,
        // and they carry no data.
        if (bussinessInfo.getStateId() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok3:StateId>"+escapeXml(bussinessInfo.getStateId())+"</arok3:StateId>\n");
        // The firm address goes into an arok2 Address element, while the personal save uses arok3
        // Address1.
        if (bussinessInfo.getFirmAddress() != null)
            builder. append("               <arok2:Address>"+escapeXml(bussinessInfo.getFirmAddress())+"</arok2:Address>\n" +
                    "               <!--Optional:-->\n");
        if (bussinessInfo.getPinCode() != null)
            builder. append("               <arok2:CustomerZip>"+escapeXml(bussinessInfo.getPinCode())+"</arok2:CustomerZip>\n");
        if (bussinessInfo.getFirmName() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:CompanyName>"+escapeXml(bussinessInfo.getFirmName())+"</arok2:CompanyName>\n");
        if (bussinessInfo.getFirmMobile() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:FirmMobile>"+escapeXml(bussinessInfo.getFirmMobile())+"</arok2:FirmMobile>\n");
        if (bussinessInfo.getFirmSize() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:FirmSize>"+escapeXml(bussinessInfo.getFirmSize())+"</arok2:FirmSize>\n");
        if (bussinessInfo.getFirmTypeId() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:FirmTypeID>"+escapeXml(bussinessInfo.getFirmTypeId())+"</arok2:FirmTypeID>\n");
        if (bussinessInfo.getJobTypeId() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:JobTypeID>"+escapeXml(bussinessInfo.getJobTypeId())+"</arok2:JobTypeID>\n");
        if (bussinessInfo.getFirmEmail() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:OfficalEmail>"+escapeXml(bussinessInfo.getFirmEmail())+"</arok2:OfficalEmail>\n");
        if (bussinessInfo.getFirmPhone() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:PhoneOffice>"+escapeXml(bussinessInfo.getFirmPhone())+"</arok2:PhoneOffice>\n");
        // The STD code is the last optional business field appended before the official-info block
        // is closed.
        if (bussinessInfo.getSTDCode() != null)
            builder. append("               <!--Optional:-->\n" +
                    "               <arok2:StdCode>"+escapeXml(bussinessInfo.getSTDCode())+"</arok2:StdCode>\n");

            // The official-info element is closed even when no business field was added, in which
            // case an empty ObjCustomerOfficalInfo is sent.
            builder. append("            </arok2:ObjCustomerOfficalInfo>" +
                    "            \n" +
                    "         </arok:ObjCustomerSaveRequest>\n" +
                    "      </arok:SaveCustomerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>");
            request =  builder.toString();

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveCustomerDetails", request,
                SaveUpdateAndVerifyController.this);
        baseSoapClientAsyncTask.execute();
    }


    /**
     * Saves identity documents. A null identificationProof sends FAILURE at once, and no request
     * is made. Otherwise every call sends exactly two entries, the address proof first and the
     * identity proof second, whichever of their fields are set.
     */
    public void onSaveUpdateIdentificationInfo(Context context , int actionType , IdentificationProof identificationProof
                                            , GeneralInfo generalInfo,IdentificationSaveAndUpdateCallback identificationSaveAndUpdateCallback){
        this.context = context;
        this.actionType = actionType;
        this.identificationSaveAndUpdateCallback = identificationSaveAndUpdateCallback;
        if(identificationProof == null){
            identificationSaveAndUpdateCallback.onIdentificationSavingResponse(Constants.FAILURE);
            return;
        }
        String request = null;
        StringBuilder builder = new StringBuilder();
        builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>"+Constants.IDENTIFICATION_ACTION_TYPE+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID") +"</arok1:ActorId>\n" +
                "            \n" +
                "            <arok2:ObjCustomer>\n" +
                "               <arok2:CustomerId>" +generalInfo.getCustomerId() +"</arok2:CustomerId>\n" +
                "               <arok2:LoyaltyId>"+escapeXml(generalInfo.getMembershipId())+"</arok2:LoyaltyId>\n" +
                "<arok2:MerchantId>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:MerchantId></arok2:ObjCustomer>\n" +
                "            <arok2:ObjCustomerDetails>\n" +
                "               <arok2:CustomerDetailId>"+escapeXml(generalInfo.getCustomerDetailsId())+"</arok2:CustomerDetailId>\n" +
                "            </arok2:ObjCustomerDetails>\n" +
                "<arok2:lstIdentityInfo>\n");
            // Opens the first entry, which holds the address proof.
            builder.append("               <arok2:CustomerIdentityInfo>\n");
        // An attachment not yet stored on the server counts as a new document
        Boolean isNews = false;
        // For example, an attachment of "/UploadFiles/proof.jpg" leaves the flag false, while any
        // non-null value without that substring sets it true. A null attachment sends an empty
        // IdentityDocument with the flag false.
        if (identificationProof.getAddressAttachment() != null){
            if (!identificationProof.getAddressAttachment().contains("/UploadFiles"))
                isNews = true;
            builder.append(" <arok2:IdentityDocument>"+escapeXml(identificationProof.getAddressAttachment())+"</arok2:IdentityDocument>\n");
        }else
            builder. append(" <arok2:IdentityDocument></arok2:IdentityDocument>\n");
            // The proof id and number are always sent and escaped, so null values become the text
            // null.
            builder.append("                  <arok2:IdentityID>"+escapeXml(identificationProof.getAddressProofId())+"</arok2:IdentityID>\n");
            builder.append("                  <arok2:IdentityNo>"+ escapeXml(identificationProof.getAddressProofNumber())+"</arok2:IdentityNo>\n");
            builder.append("                  <arok2:IdentityType>Address</arok2:IdentityType>\n");
            // The Boolean flag is written as the text true or false.
            builder .append("<arok2:IsNewIdentity>"+isNews+"</arok2:IsNewIdentity>" +
                    "               </arok2:CustomerIdentityInfo>\n");
            // Opens the second entry, for the identity proof. It is built by the same rules with
            // its own flag, so the two entries' new-document states do not affect each other.
            builder.append("               <arok2:CustomerIdentityInfo>\n");
        Boolean isNew = false;
        if (identificationProof.getIdentityAttachment() != null){
            if (!identificationProof.getIdentityAttachment().contains("/UploadFiles"))
                isNew = true;

                builder.append( "                  <arok2:IdentityDocument>"+escapeXml(identificationProof.getIdentityAttachment())+"</arok2:IdentityDocument>\n");
        }else
                builder.append( "                  <arok2:IdentityDocument></arok2:IdentityDocument>\n");

                // As with the address entry, the id and number are sent for every request.
                builder.append("                  <arok2:IdentityID>"+escapeXml(identificationProof.getIdentityProofId())+"</arok2:IdentityID>\n");
                builder .append("                  <arok2:IdentityNo>"+escapeXml(identificationProof.getIdentityProofNumber())+"</arok2:IdentityNo>\n");
                builder.append("                   <arok2:IdentityType>Identity</arok2:IdentityType>\n");
                builder.append("               <arok2:IsNewIdentity>"+isNew+"</arok2:IsNewIdentity>" +
                        "               </arok2:CustomerIdentityInfo>\n");


                // Closes the identity list, the request, the body and the envelope.
                builder.append("            </arok2:lstIdentityInfo>" +
                        "            \n" +
                        "         </arok:ObjCustomerSaveRequest>\n" +
                        "      </arok:SaveCustomerDetails>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>");
                request =  builder.toString();
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveCustomerDetails", request,
                SaveUpdateAndVerifyController.this);
        baseSoapClientAsyncTask.execute();
    }


    /**
     * Handles a response that arrived. It parses the text with a default DocumentBuilderFactory
     * and reads the first ReturnValue and ReturnMessage elements. A ReturnValue of 1 leads to the
     * SUCCESS callback, and any other integer leads to FAILURE. Parse errors and the exceptions
     * described below propagate out of this method, and in that case no callback is called.
     */
    @Override
    public void onSuccess(Boolean status, String result) throws ParserConfigurationException, IOException, SAXException {
        Document doc;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        // The response text is turned into bytes with the platform default charset before parsing.
        doc = db.parse(new ByteArrayInputStream(result.getBytes()));
        // item(0) takes the first matching element. If none exists, item returns null and
        // getTextContent throws NullPointerException, so the response must contain both elements.
        String returnvalue = doc.getElementsByTagName("ReturnValue").item(0).getTextContent();
        String returnMessage = doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();


        // Integer.parseInt throws NumberFormatException for non-numeric text. For example, "1"
        // takes the success branch, while "0" or "-1" takes the failure branch.
        if (returnvalue != null && returnMessage != null  && Integer.parseInt(returnvalue) == 1) {
            if (actionType == Constants.GENERAL_ACTION_TYPE) {
                // The message is split on colons. For example, "Saved:OK:1045:LP2001" splits into
                // four parts, so the callback receives "1045" and "LP2001". A message with fewer
                // than four parts throws ArrayIndexOutOfBoundsException before any callback runs.
                generalSaveAndUpdateCallback.onGeneralSavingResponse(Constants.SUCCESS, returnMessage.split(":")[2], returnMessage.split(":")[3]);
            }else if (actionType == Constants.PERSONAL_ACTION_TYPE) {
                personalSaveAndUpdateCallback.onPersonalSavingResponse(Constants.SUCCESS);
            }else if (actionType == Constants.IDENTIFICATION_ACTION_TYPE) {
                identificationSaveAndUpdateCallback.onIdentificationSavingResponse(Constants.SUCCESS);
            }else if (actionType == Constants.BUSSINESS_ACTION_TYPE) {
                bussinessSaveAndUpdateCallback.onBussinessSavingResponse(Constants.SUCCESS);
            }else if (actionType == Constants.VERIFICATION_ACTION_TYPE) {
                verifiactionCompleteCallback.onCustomerVerifyResponse(Constants.SUCCESS);
            }else if (actionType == Constants.ACTION_TYPE_ACTIVE_DEACTIVE) {
                // Reports requiredStatus, which is the value the request asked for.
                activeOrDeActiveCustomerCallback.onActiveDeactiveAction(Constants.SUCCESS , requiredStatus);
            }
        }else {
            // Also reached when the server answers normally but ReturnValue is not 1 or
            // ReturnMessage has no text. The callback is the same one the success branch would
            // use.
            if (actionType == Constants.GENERAL_ACTION_TYPE) {
                generalSaveAndUpdateCallback.onGeneralSavingResponse(Constants.FAILURE,"","");
            }else if (actionType == Constants.PERSONAL_ACTION_TYPE) {
                personalSaveAndUpdateCallback.onPersonalSavingResponse(Constants.FAILURE);
            }else if (actionType == Constants.IDENTIFICATION_ACTION_TYPE) {
                identificationSaveAndUpdateCallback.onIdentificationSavingResponse(Constants.FAILURE);
            }else if (actionType == Constants.BUSSINESS_ACTION_TYPE) {
                bussinessSaveAndUpdateCallback.onBussinessSavingResponse(Constants.FAILURE);
            }else if (actionType == Constants.VERIFICATION_ACTION_TYPE) {
                verifiactionCompleteCallback.onCustomerVerifyResponse(Constants.FAILURE);
            }else if (actionType == Constants.ACTION_TYPE_ACTIVE_DEACTIVE) {
                // -1 tells the caller that no new active status applies.
                activeOrDeActiveCustomerCallback.onActiveDeactiveAction(Constants.FAILURE , -1);
            }
        }
    }

    /**
     * Called when the task reports failure. status and result are not read. The callback chosen by
     * actionType gets FAILURE, with empty ids for general saves and -1 for the active toggle.
     */
    @Override
    public void onFailure(Boolean status, String result) {
        if (actionType == Constants.GENERAL_ACTION_TYPE) {
            generalSaveAndUpdateCallback.onGeneralSavingResponse(Constants.FAILURE,"","");
        }else if (actionType == Constants.PERSONAL_ACTION_TYPE) {
            personalSaveAndUpdateCallback.onPersonalSavingResponse(Constants.FAILURE);
        }else if (actionType == Constants.IDENTIFICATION_ACTION_TYPE) {
            identificationSaveAndUpdateCallback.onIdentificationSavingResponse(Constants.FAILURE);
        }else if (actionType == Constants.BUSSINESS_ACTION_TYPE) {
            bussinessSaveAndUpdateCallback.onBussinessSavingResponse(Constants.FAILURE);
        }else if (actionType == Constants.VERIFICATION_ACTION_TYPE) {
            verifiactionCompleteCallback.onCustomerVerifyResponse(Constants.FAILURE);
        }else if (actionType == Constants.ACTION_TYPE_ACTIVE_DEACTIVE) {
            activeOrDeActiveCustomerCallback.onActiveDeactiveAction(Constants.FAILURE , -1);
        }
    }

    /**
     * Receives SUCCESS with the requested status (0 or 1), or FAILURE with -1.
     */
    public interface ActiveOrDeActiveCustomerCallback {
        void onActiveDeactiveAction(Boolean status ,int activeStatus);
    }
    public interface VerifiactionCompleteCallback {
        void onCustomerVerifyResponse(Boolean status);
    }
    /**
     * On success, the two strings are the third and fourth colon-separated parts of ReturnMessage.
     * On every failure path they are empty strings.
     */
    public interface GeneralSaveAndUpdateCallback {
        void onGeneralSavingResponse(Boolean status, String customerId,String membeshipId);
    }
    /**
     * The personal, identification and business callbacks carry only the outcome. Each is called
     * from the early null check, from onSuccess or from onFailure.
     */
    public interface PersonalSaveAndUpdateCallback {
        void onPersonalSavingResponse(Boolean status);
    }
    public interface IdentificationSaveAndUpdateCallback {
        void onIdentificationSavingResponse(Boolean status);
    }
    public interface BussinessSaveAndUpdateCallback {
        void onBussinessSavingResponse(Boolean status);
    }
}
