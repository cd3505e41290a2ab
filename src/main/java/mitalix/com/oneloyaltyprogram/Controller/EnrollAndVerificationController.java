/*
 * Loads one loyalty customer's profile in two chained SOAP calls and hands the combined result to
 * a callback supplied by the caller. getSelectedCustomerDetails stores the context, customer id
 * and callback, then requests the customer details. The reply is parsed in onSuccess into general,
 * personal, identity-proof and business info, and the code then calls getASMSEMappingDetails,
 * which sends a second request for the same stored id. The type field tells onSuccess and
 * onFailure which reply they are handling: a value containing "FOR_GENERAL" means the details
 * reply, and anything else means the mapping reply. The callback fires only from the mapping
 * stage. All of this state lives on one shared instance, so one lookup has to finish before the
 * next one starts.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.ASM_SE_Mapping;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.BussinessInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.IdentificationProof;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.PersonalInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EnrollAndVerificationController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * the fields below.
     */
    static EnrollAndVerificationController enrollAndVerificationController;
    /**
     * Set by getSelectedCustomerDetails and reused by getASMSEMappingDetails, which has no context
     * parameter of its own.
     */
    Context context;
    /**
     * Set by getSelectedCustomerDetails and read again when the mapping request is built, so both
     * requests name the same customer.
     */
    int selectedCustomerId;
    /**
     * Receives the final outcome. It is called only from the mapping stage, in onSuccess or
     * onFailure.
     */
    UserVerificationCallback userVerificationCallback = null;
    /**
     * Replaced with a new object each time a details reply is parsed. It collects every info
     * block, and the mapping is attached last.
     */
    SelectedCustomerData selectedCustomerData = null;
    /**
     * Stage marker. The details request is tagged by the caller's value, and
     * getASMSEMappingDetails overwrites it with "FOR_MAPPING" before sending, so the next reply
     * takes the mapping branch.
     */
    String type = "";
    /**
     * Becomes true only after a non-empty details reply has been fully parsed. The mapping stage
     * reads it to choose between SUCCESS and FAILURE.
     */
    boolean isGeneralInfoLoaded = false;


    /**
     * Lazily creates the single instance. A second lookup started through it overwrites the
     * context, id, callback and type of one still in progress.
     */
    public static EnrollAndVerificationController getInstance() {
        if (enrollAndVerificationController == null) {
            enrollAndVerificationController = new EnrollAndVerificationController();
        }
        return enrollAndVerificationController;
    }

    /**
     * Resets isGeneralInfoLoaded before sending, so a flag left true by an earlier lookup cannot
     * make this lookup report SUCCESS.
     */
    public void getSelectedCustomerDetails(Context context, int customerId, String type, UserVerificationCallback userVerificationCallback) {
        this.type = type;
        this.context = context;
        this.userVerificationCallback = userVerificationCallback;
        this.selectedCustomerId = customerId;
        this.isGeneralInfoLoaded = false;
        // The envelope carries a WS-Security UsernameToken in the header, a fixed ActionType, and
        // the customer id written as a decimal integer. For example, id 42 becomes
        // <arok2:CustomerId>42</arok2:CustomerId>.
        String requestString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetCustomerDetails>\n" +
                "        <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <!--Cutomer UserId-->            <arok2:CustomerId>" + customerId + "</arok2:CustomerId>\n" +
                "         </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:GetCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // This object is passed as the response handler, so the reply comes back to onSuccess or
        // onFailure. Those methods read type, which still holds the caller's value at that point.
        new BaseSoapClientAsyncTask(
                context,
                "https://loyalty-api.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetCustomerDetails",
                requestString, this).execute();
    }

    /**
     * Expects getSelectedCustomerDetails to have run first, because it uses the stored context and
     * selectedCustomerId. Setting type here, before sending, routes the coming reply to the
     * mapping branch of onSuccess or onFailure.
     */
    public void getASMSEMappingDetails(String type) {
        this.type = type;
        String requestString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetAsmSeMappingDetails>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok2:CustomerId>" + selectedCustomerId + "</arok2:CustomerId>\n" +
                "         </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:GetAsmSeMappingDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Same endpoint as the details call, with the SOAPAction for the mapping operation. The
        // reply again returns to this object.
        new BaseSoapClientAsyncTask(
                context,
                "https://loyalty-api.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetAsmSeMappingDetails",
                requestString, this).execute();

    }

    /** An empty id field reads as -1, the value the screens take for an id that is not set. */
    private static int idOf(String text) {
        // Any non-empty text is parsed as a decimal int. For example, "12" gives 12 and "" gives
        // -1, while text such as "12a" throws NumberFormatException out to the caller.
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }

    /**
     * Parses the reply and, depending on type, either fills selectedCustomerData and starts the
     * mapping request, or reads the mapping and reports to the callback. Parser and XML errors are
     * thrown out of this method, and then no callback is made.
     */
    @Override
    public void onSuccess(Boolean status, String output) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        Document doc;
        // The default factory is not namespace-aware, so getElementsByTagName below matches the
        // literal tag text, prefix included. That is why names such as "a:CustomerId" carry the
        // "a:" prefix and names such as "CountryId" do not.
        dbf = DocumentBuilderFactory.newInstance();
        db = dbf.newDocumentBuilder();
        // The reply string is turned into bytes with the platform default charset before it is
        // parsed.
        doc = db.parse(new ByteArrayInputStream(output.getBytes()));
        // This is a substring test, so any type containing "FOR_GENERAL" selects the details
        // branch.
        if (type.contains("FOR_GENERAL")) {
            // A fresh object is made before the empty check, so data from an earlier customer
            // never carries over into this result.
            selectedCustomerData = new SelectedCustomerData();
            // Each of these lookups takes the first match anywhere in the reply. The identity list
            // is searched across the whole document, not only inside the customer element.
            Element customerObject = (Element) doc.getElementsByTagName("a:ObjCustomer").item(0);
            Element customerDetailsObject = (Element) doc.getElementsByTagName("a:ObjCustomerDetails").item(0);
            Element customerOfficialObject = (Element) doc.getElementsByTagName("a:ObjCustomerOfficalInfo").item(0);
            NodeList customerIdentityObject = doc.getElementsByTagName("a:CustomerIdentityInfo");
            // An empty customer element still moves on to the mapping step. isGeneralInfoLoaded
            // stays false, so the final callback reports FAILURE.
            if (customerObject.getChildNodes().getLength() == 0) {
                // Empty details still lead to the mapping request, so the callback fires exactly
                // as on any other path, here with FAILURE.
                getASMSEMappingDetails("FOR_MAPPING");
            } else if (customerObject.getChildNodes().getLength() > 0) {
                GeneralInfo generalInfo = new GeneralInfo();
                PersonalInfo personalInfo = new PersonalInfo();
                // An empty type id is stored as 0, whereas the grade and location ids below use -1
                // for empty.
                if (customerObject.getElementsByTagName("a:CustomerTypeID").item(0).getTextContent().isEmpty()) {
                    generalInfo.setCustTypeId(0);
                } else {
                    generalInfo.setCustTypeId(Integer.parseInt(customerObject.getElementsByTagName("a:CustomerTypeID").item(0).getTextContent()));
                }
                // CustomerId and UserId are parsed with no empty check, so these elements must
                // hold digits.
                generalInfo.setCustomerId(Integer.parseInt(customerObject.getElementsByTagName("a:CustomerId").item(0).getTextContent()));
                try {
                    // Boolean.parseBoolean gives true only for "true" in any letter case. So
                    // "True" stores "1", while "1" or "yes" stores "0".
                    Boolean isActive = Boolean.parseBoolean(customerObject.getElementsByTagName("a:CustomerIsActive").item(0).getTextContent());
                    if (isActive)
                        generalInfo.setIsActive("1");
                    else
                        generalInfo.setIsActive("0");
                } catch (NullPointerException e) {
                    // A missing CustomerIsActive element makes item(0) null, and the
                    // NullPointerException that follows is caught here, so the customer counts as
                    // inactive.
                    generalInfo.setIsActive("0");
                }
                generalInfo.setCustTypeName(customerObject.getElementsByTagName("a:CustomerType").item(0).getTextContent());
                generalInfo.setCustomerId(Integer.valueOf(customerObject.getElementsByTagName("a:CustomerId").item(0).getTextContent()));
                generalInfo.setCustomerUserId(Integer.parseInt(customerObject.getElementsByTagName("a:UserId").item(0).getTextContent()));
                generalInfo.setMembershipId(customerObject.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                if (customerObject.getElementsByTagName("a:Customer_Grade_ID").item(0).getTextContent().isEmpty()) {
                    generalInfo.setGradeId(-1);
                } else {
                    generalInfo.setGradeId(Integer.parseInt(customerObject.getElementsByTagName("a:Customer_Grade_ID").item(0).getTextContent()));
                }
                generalInfo.setGradeName(customerObject.getElementsByTagName("a:CustomerGrade").item(0).getTextContent());
                generalInfo.setFirstName(customerObject.getElementsByTagName("a:FirstName").item(0).getTextContent());
                // An empty mobile leaves the mobile unset instead of storing an empty string.
                if (!customerObject.getElementsByTagName("a:CustomerMobile").item(0).getTextContent().isEmpty())
                    generalInfo.setMobile(customerObject.getElementsByTagName("a:CustomerMobile").item(0).getTextContent());
                generalInfo.setMail(customerObject.getElementsByTagName("a:CustomerEmail").item(0).getTextContent());
                generalInfo.setTitle(customerObject.getElementsByTagName("a:Title").item(0).getTextContent());
                if (customerObject.getElementsByTagName("a:LocationId").item(0).getTextContent().isEmpty()) {
                    generalInfo.setGeneralLocationId(-1);
                } else {
                    generalInfo.setGeneralLocationId(Integer.parseInt(customerObject.getElementsByTagName("a:LocationId").item(0).getTextContent()));
                }
                generalInfo.setGeneralLocationName(customerObject.getElementsByTagName("a:LocationName").item(0).getTextContent());
                if (customerObject.getElementsByTagName("a:IsVerified").item(0).getTextContent().isEmpty()) {
                    generalInfo.setIsVarified("");
                } else {
                    generalInfo.setIsVarified(customerObject.getElementsByTagName("a:IsVerified").item(0).getTextContent());
                }
                generalInfo.setCreatedBy(customerObject.getElementsByTagName("a:CreatedBy").item(0).getTextContent());
                // The raw CreatedDate text is reformatted by AppController before it is stored as
                // the enrollment date.
                generalInfo.setEnrollmentDate(AppController.getInstance().dateUIFormat(customerObject.getElementsByTagName("a:CreatedDate").item(0).getTextContent()));
                generalInfo.setPointBalance(customerObject.getElementsByTagName("a:PointBalance").item(0).getTextContent());
                // These unprefixed names, such as AddressId, CountryId and CityName, match the
                // first element of that name anywhere under the customer element.
                personalInfo.setAddressId(customerObject.getElementsByTagName("AddressId").item(0).getTextContent());
                personalInfo.setAddress(customerObject.getElementsByTagName("Address1").item(0).getTextContent());
                personalInfo.setDistrictName(customerObject.getElementsByTagName("a:District").item(0).getTextContent());
                // Empty location ids become -1 through idOf, and non-empty ones must be integers.
                personalInfo.setCountryId(idOf(customerObject.getElementsByTagName("CountryId").item(0).getTextContent()));
                personalInfo.setStateId(idOf(customerObject.getElementsByTagName("StateId").item(0).getTextContent()));
                personalInfo.setCityId(idOf(customerObject.getElementsByTagName("CityId").item(0).getTextContent()));
                personalInfo.setNativeCountryId(idOf(customerObject.getElementsByTagName("a:NativeCountryId").item(0).getTextContent()));
                personalInfo.setNativeStateId(idOf(customerObject.getElementsByTagName("a:NativeStateId").item(0).getTextContent()));
                // An empty zip leaves the pincode unset. A non-empty zip must hold digits, because
                // it is stored as an int.
                if (!customerObject.getElementsByTagName("a:CustomerZip").item(0).getTextContent().isEmpty())
                    personalInfo.setPincode(Integer.parseInt(customerObject.getElementsByTagName("a:CustomerZip").item(0).getTextContent()));
                personalInfo.setCountryName(customerObject.getElementsByTagName("CountryName").item(0).getTextContent());
                personalInfo.setStateName(customerObject.getElementsByTagName("StateName").item(0).getTextContent());
                personalInfo.setCityName(customerObject.getElementsByTagName("CityName").item(0).getTextContent());
                personalInfo.setBirthday(customerObject.getElementsByTagName("a:DOB").item(0).getTextContent());
                // The language, gender, age group and other detail fields are read only when the
                // details element has children. Otherwise they stay unset on generalInfo and
                // personalInfo.
                if (customerDetailsObject.getChildNodes().getLength() > 0) {
                    generalInfo.setGeneralLanguageId(idOf(customerDetailsObject.getElementsByTagName("a:LanguageID").item(0).getTextContent()));
                    generalInfo.setCustomerDetailsId(customerDetailsObject.getElementsByTagName("a:CustomerDetailId").item(0).getTextContent());
                    personalInfo.setGender(customerDetailsObject.getElementsByTagName("a:Gender").item(0).getTextContent());
                    personalInfo.setMaritalStatus(customerDetailsObject.getElementsByTagName("a:MaritalStatus").item(0).getTextContent());
                    personalInfo.setAnniversary(customerDetailsObject.getElementsByTagName("a:Anniversary").item(0).getTextContent());
                    personalInfo.setAgeGroupId(idOf(customerDetailsObject.getElementsByTagName("a:AgeGroupId").item(0).getTextContent()));
                    personalInfo.setProfessionId(idOf(customerDetailsObject.getElementsByTagName("a:ProfessionId").item(0).getTextContent()));
                    personalInfo.setReligionId(idOf(customerDetailsObject.getElementsByTagName("a:ReligionID").item(0).getTextContent()));
                    personalInfo.setIncomeRangeId(idOf(customerDetailsObject.getElementsByTagName("a:IncomeRangeId").item(0).getTextContent()));
                    // As with CustomerIsActive, only "true" in any letter case counts as yes for
                    // the smartphone and WhatsApp flags.
                    personalInfo.setIsSmartPhoneUser(Boolean.parseBoolean(customerDetailsObject.getElementsByTagName("a:IsSmartphoneUser").item(0).getTextContent()));
                    personalInfo.setIsWhatsAppUser(Boolean.parseBoolean(customerDetailsObject.getElementsByTagName("a:IsWhatsappUser").item(0).getTextContent()));
                    // An empty picture leaves the profile image unset.
                    if (customerDetailsObject.getElementsByTagName("a:ProfilePicture").item(0).getTextContent() == null || customerDetailsObject.getElementsByTagName("a:ProfilePicture").item(0).getTextContent().isEmpty()) {

                    } else {
                        // Every "~/" is removed. For example, "~/Images/p.jpg" becomes
                        // "Images/p.jpg".
                        String listImageUrl = customerDetailsObject.getElementsByTagName("a:ProfilePicture").item(0).getTextContent().replace("~/", "");
                        personalInfo.setProfileImage(listImageUrl);
                    }
                }
                // The general and personal blocks are attached before the optional identity and
                // business blocks, so they are present whenever isGeneralInfoLoaded ends up true.
                selectedCustomerData.setGeneralInfo(generalInfo);
                selectedCustomerData.setPersonalInfo(personalInfo);
                // A single IdentificationProof collects both proof kinds. It is attached only when
                // at least one CustomerIdentityInfo element exists.
                if (customerIdentityObject != null && customerIdentityObject.getLength() > 0) {
                    IdentificationProof identificationProof = new IdentificationProof();
                    for (int j = 0; j < customerIdentityObject.getLength(); j++) {
                        Element allIdentityElement = (Element) customerIdentityObject.item(j);
                        // The two type checks are independent substring tests. A type containing
                        // both words fills both slots, and a later entry of the same kind
                        // overwrites an earlier one.
                        if (allIdentityElement.getElementsByTagName("a:IdentityType").item(0).getTextContent().contains("Address")) {
                            // Every "~" is stripped from the document path, and IdentityID is
                            // parsed with no empty check, so it must hold digits.
                            identificationProof.setAddressAttachment(allIdentityElement.getElementsByTagName("a:IdentityDocument").item(0).getTextContent().replace("~", ""));
                            identificationProof.setAddressProofId(Integer.parseInt(allIdentityElement.getElementsByTagName("a:IdentityID").item(0).getTextContent()));
                            identificationProof.setAddressProofNumber(allIdentityElement.getElementsByTagName("a:IdentityNo").item(0).getTextContent());
                        }
                        if (allIdentityElement.getElementsByTagName("a:IdentityType").item(0).getTextContent().contains("Identity")) {
                            identificationProof.setIdentityAttachment(allIdentityElement.getElementsByTagName("a:IdentityDocument").item(0).getTextContent().replace("~", ""));
                            identificationProof.setIdentityProofId(Integer.parseInt(allIdentityElement.getElementsByTagName("a:IdentityID").item(0).getTextContent()));
                            identificationProof.setIdentityProofNumber(allIdentityElement.getElementsByTagName("a:IdentityNo").item(0).getTextContent());
                        }
                    }
                    selectedCustomerData.setIdentificationProof(identificationProof);
                }
                // The business block is built and attached only when the official-info element has
                // children. Otherwise selectedCustomerData gets no BussinessInfo.
                if (customerOfficialObject.getChildNodes().getLength() > 0) {
                    BussinessInfo bussinessInfo = new BussinessInfo();
                    bussinessInfo.setCountryId(idOf(customerOfficialObject.getElementsByTagName("CountryId").item(0).getTextContent()));
                    bussinessInfo.setStateId(idOf(customerOfficialObject.getElementsByTagName("StateId").item(0).getTextContent()));
                    bussinessInfo.setCityId(idOf(customerOfficialObject.getElementsByTagName("CityId").item(0).getTextContent()));
                    // Empty firm-type and job-type ids become -1 through idOf.
                    bussinessInfo.setFirmTypeId(idOf(customerOfficialObject.getElementsByTagName("a:FirmTypeID").item(0).getTextContent()));
                    bussinessInfo.setJobTypeId(idOf(customerOfficialObject.getElementsByTagName("a:JobTypeID").item(0).getTextContent()));
                    bussinessInfo.setFirmSize(customerOfficialObject.getElementsByTagName("a:FirmSize").item(0).getTextContent());
                    // Empty STD code, zip, firm mobile and office phone values are skipped,
                    // leaving those fields unset.
                    if (!customerOfficialObject.getElementsByTagName("a:StdCode").item(0).getTextContent().isEmpty())
                        bussinessInfo.setSTDCode(customerOfficialObject.getElementsByTagName("a:StdCode").item(0).getTextContent());
                    if (!customerOfficialObject.getElementsByTagName("a:CustomerZip").item(0).getTextContent().isEmpty())
                        bussinessInfo.setPinCode(customerOfficialObject.getElementsByTagName("a:CustomerZip").item(0).getTextContent());
                    if (!customerOfficialObject.getElementsByTagName("a:FirmMobile").item(0).getTextContent().isEmpty())
                        bussinessInfo.setFirmMobile(customerOfficialObject.getElementsByTagName("a:FirmMobile").item(0).getTextContent());
                    if (!customerOfficialObject.getElementsByTagName("a:PhoneOffice").item(0).getTextContent().isEmpty())
                        bussinessInfo.setFirmPhone(customerOfficialObject.getElementsByTagName("a:PhoneOffice").item(0).getTextContent());
                    bussinessInfo.setFirmName(customerOfficialObject.getElementsByTagName("a:CompanyName").item(0).getTextContent());
                    bussinessInfo.setFirmAddress(customerOfficialObject.getElementsByTagName("a:Address").item(0).getTextContent());
                    bussinessInfo.setFirmEmail(customerOfficialObject.getElementsByTagName("a:OfficalEmail").item(0).getTextContent());
                    selectedCustomerData.setBussinessInfo(bussinessInfo);
                }
                // The flag is set only after every block above has parsed, and before the mapping
                // request goes out, so the mapping stage sees it.
                isGeneralInfoLoaded = true;
                getASMSEMappingDetails("FOR_MAPPING");
            }
        } else {
            // The mapping branch. Only the first HierarchyMapDetails element in the reply is read.
            Element mappingObject = (Element) doc.getElementsByTagName("a:HierarchyMapDetails").item(0);
            // An empty mapping still completes the lookup. If the details loaded, SUCCESS is
            // reported with data that has no mapping attached.
            if (mappingObject.getChildNodes().getLength() == 0) {
                if (!isGeneralInfoLoaded) {
                    userVerificationCallback.getUserEnrollDetails(Constants.FAILURE, null);
                } else {
                    userVerificationCallback.getUserEnrollDetails(Constants.SUCCESS, selectedCustomerData);
                }
            } else {
                ASM_SE_Mapping asm_se_mapping = new ASM_SE_Mapping();
                asm_se_mapping.setSeName(mappingObject.getElementsByTagName("a:SEName").item(0).getTextContent());
                asm_se_mapping.setAsmName(mappingObject.getElementsByTagName("a:ASMName").item(0).getTextContent());
                // The branch, ASM and SE ids are set only when their text is non-empty, and are
                // otherwise left unset.
                if (!mappingObject.getElementsByTagName("a:LocationID").item(0).getTextContent().isEmpty())
                    asm_se_mapping.setBranchId(Integer.parseInt(mappingObject.getElementsByTagName("a:LocationID").item(0).getTextContent()));
                if (!mappingObject.getElementsByTagName("a:UserUserID").item(0).getTextContent().isEmpty())
                    asm_se_mapping.setAsmId(Integer.parseInt(mappingObject.getElementsByTagName("a:UserUserID").item(0).getTextContent()));
                if (!mappingObject.getElementsByTagName("a:User2UserID").item(0).getTextContent().isEmpty())
                    asm_se_mapping.setSeId(Integer.parseInt(mappingObject.getElementsByTagName("a:User2UserID").item(0).getTextContent()));
                // Every CustomerEntityMapping element in the reply is read, in document order,
                // into one list. The list is attached only when at least one element exists.
                NodeList customerMappingObject = doc.getElementsByTagName("a:CustomerEntityMapping");
                if (customerMappingObject != null && customerMappingObject.getLength() > 0) {
                    ArrayList<ASM_SE_Mapping.CustomerEntityMapping> customerEntityMappingArrayList = new ArrayList<>();
                    for (int j = 0; j < customerMappingObject.getLength(); j++) {
                        Element customerMappingElement = (Element) customerMappingObject.item(j);
                        ASM_SE_Mapping.CustomerEntityMapping customerEntityMapping = new ASM_SE_Mapping.CustomerEntityMapping();
                        // AreaId, CityId and CustomerEntityMappingId are parsed with no empty
                        // check, so each must hold digits.
                        customerEntityMapping.setAreaId(Integer.parseInt(customerMappingElement.getElementsByTagName("a:AreaId").item(0).getTextContent()));
                        customerEntityMapping.setAreaName(customerMappingElement.getElementsByTagName("a:AreaName").item(0).getTextContent());
                        customerEntityMapping.setCityId(Integer.parseInt(customerMappingElement.getElementsByTagName("a:CityId").item(0).getTextContent()));
                        customerEntityMapping.setCityName(customerMappingElement.getElementsByTagName("a:CityName").item(0).getTextContent());
                        customerEntityMapping.setCustomerEntityMappingId(Integer.parseInt(customerMappingElement.getElementsByTagName("a:CustomerEntityMappingId").item(0).getTextContent()));
                        customerEntityMapping.setEntityName(customerMappingElement.getElementsByTagName("a:EntityName").item(0).getTextContent());
                        // The profession id is kept as text and stored as the designation id.
                        customerEntityMapping.setDesignationId(customerMappingElement.getElementsByTagName("a:ProfessionId").item(0).getTextContent());
                        customerEntityMapping.setDesignation(customerMappingElement.getElementsByTagName("a:ProfessionName").item(0).getTextContent());
                        customerEntityMapping.setRetailerName(customerMappingElement.getElementsByTagName("a:RetailerName").item(0).getTextContent());
                        customerEntityMapping.setAddress(customerMappingElement.getElementsByTagName("a:Address").item(0).getTextContent());
                        customerEntityMapping.setMobileNumber(customerMappingElement.getElementsByTagName("a:Mobile").item(0).getTextContent());
                        customerEntityMappingArrayList.add(customerEntityMapping);
                    }
                    asm_se_mapping.setCustomerEntityMappings(customerEntityMappingArrayList);
                }
                // Without the general info the mapping alone is no result, as with an empty
                // mapping above.
                if (!isGeneralInfoLoaded) {
                    userVerificationCallback.getUserEnrollDetails(Constants.FAILURE, null);
                } else {
                    // The mapping is attached only when the details loaded. A FAILURE result
                    // carries null instead of partial data.
                    selectedCustomerData.setAsm_se_mapping(asm_se_mapping);
                    userVerificationCallback.getUserEnrollDetails(Constants.SUCCESS, selectedCustomerData);
                }
            }
        }

    }

    /**
     * A failed details request still moves on to the mapping request, so the callback is reached
     * as on the success path. A failed mapping request reports whatever the details stage
     * produced: SUCCESS with data that has no mapping, or FAILURE with null.
     */
    @Override
    public void onFailure(Boolean status, String output) {
        if (type.contains("FOR_GENERAL")) {
            // This also overwrites type, so the coming mapping reply is handled by the mapping
            // branch.
            getASMSEMappingDetails("FOR_MAPPING");
        } else {
            if (!isGeneralInfoLoaded) {
                userVerificationCallback.getUserEnrollDetails(Constants.FAILURE, null);
            } else {
                userVerificationCallback.getUserEnrollDetails(Constants.SUCCESS, selectedCustomerData);
            }
        }
    }

    /**
     * Implemented by the caller of getSelectedCustomerDetails. It receives Constants.SUCCESS with
     * the gathered data, or Constants.FAILURE with null.
     */
    public interface UserVerificationCallback {
        public void getUserEnrollDetails(Boolean status, SelectedCustomerData selectedCustomerData);
    }
}
