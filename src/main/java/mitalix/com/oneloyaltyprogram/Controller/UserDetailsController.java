/*
 * Fetches a customer's profile, account active flag and attribute lookup lists from SOAP services,
 * then reports each result through its own callback interface. Each public method sends a request
 * envelope through BaseSoapClientAsyncTask. Each response is parsed with a DOM DocumentBuilder,
 * and tag names are matched as written, prefixes included. The profile request uses the singleton
 * itself as the response handler and keeps its context, request and callback in instance fields.
 * The other requests use anonymous handlers and capture their callbacks as final parameters. Every
 * public method overwrites the shared context field, which the profile parser later uses as a log
 * tag.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.AgeGroup;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Customer;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Income;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Profession;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A single shared instance, obtained through getInstance, implements the SOAP response interface
 * for the profile request, so onSuccess and onFailure below belong to getUserData only.
 */
public class UserDetailsController implements BaseSoapClientAsyncTask.BaseSoapClientResponse{

    /**
     * Lazily created by getInstance and kept for the life of the process, so the fields below
     * persist across calls.
     */
    private static UserDetailsController userDetailsController = null;
    /**
     * Rebuilt on every successful profile response, so an earlier Customer object is not modified
     * by a later one.
     */
    private Customer customer;
    /**
     * Set by getUserData and read when the response arrives; each call replaces it, so a response
     * that arrives after a later call goes to the later callback.
     */
    public UserDetailsCallback userDetailsCallback = null;

    /**
     * Stored from getUserData but not read by any of the methods here.
     */
    String soapRequest;
    /**
     * Shared by all request methods; the profile parser uses it for log tags, so it must already
     * be set before onSuccess runs.
     */
    Context context;

    /**
     * The method is synchronized, so two threads calling it at the same time cannot each create an
     * instance.
     */
    public static synchronized UserDetailsController getInstance() {
        if (userDetailsController == null) {
            userDetailsController = new UserDetailsController();
        }
        return userDetailsController;
    }

    /**
     * The caller builds the whole SOAP envelope, and this method only stores its arguments and
     * starts the request. The result comes back later through onSuccess or onFailure below.
     */
    public  void getUserData(Context context, String soapRequest, UserDetailsCallback userDetailsCallback){

        this.context =context;
        this.soapRequest = soapRequest;
        this.userDetailsCallback = userDetailsCallback;
        // Passing this as the handler makes the singleton's own onSuccess and onFailure receive
        // the response.
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/ApplicationManagement/UserDetailsServices.svc",
                "http://Vendor.MitaLix.Common.Contract.ServiceContracts/IUserServices/GetCustomerDetails",
                soapRequest,
                this).execute();
    }

    /**
     * Builds a Customer from the response's a:ObjCustomer element, which holds the identity and
     * location data, and a:ObjCustomerDetails, which holds the demographic data. Each field inside
     * a try block falls back to a default such as "-" or -1. Fields read outside a try block have
     * no fallback, so a lookup or parse exception leaves this method and the callback is not
     * called.
     */
    @Override
    public void onSuccess(Boolean success, String XMLResponse) throws ParserConfigurationException, IOException, SAXException {

        // The factory is not set to be namespace aware, so "a:FirstName" matches only an element
        // written with exactly that prefix.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(new ByteArrayInputStream(XMLResponse.getBytes()));

        // Takes the first matching element of each kind; any later duplicates are ignored.
        Node nNode = doc.getElementsByTagName("a:ObjCustomer").item(0);
        Node nNode1 = doc.getElementsByTagName("a:ObjCustomerDetails").item(0);
        Element eElement = (Element) nNode;
        Element eElement1 = (Element) nNode1;
        customer = new Customer();
        // If this lookup fails, the catch is empty, so the user name keeps whatever value a new
        // Customer starts with.
        try {
            customer.setUserName(eElement.getElementsByTagName("a:FirstName")
                    .item(0).getTextContent());
        } catch (Exception e) {
        }

        try {
            customer.setLastName(eElement.getElementsByTagName("a:LastName")
                    .item(0).getTextContent());
        } catch (Exception e) {
            customer.setLastName("-");
        }

        // The mobile number is parsed directly, with no fallback, so a missing or non-numeric
        // value throws here.
        customer.setMobile(Long.parseLong(eElement.getElementsByTagName(
                "a:CustomerMobile").item(0).getTextContent()));
        try {
            customer.setEmail((eElement.getElementsByTagName("a:CustomerEmail")
                    .item(0).getTextContent()));
        } catch (Exception e) {
            customer.setEmail("-");

        }
        // Builds one address string. For example, Address1 "12 Main St" and Address2 "Block B"
        // give "12 Main St, Block B", and an empty Address2 gives just "12 Main St". These tags
        // have no "a:" prefix, unlike most others.
        try {
            String address1 = (eElement.getElementsByTagName("Address1").item(0)
                    .getTextContent());
            String address2 = "";
            // Turns a null text content into an empty string so the concatenation below cannot
            // produce "null".
            if (!(address1 == null)) {
                address1 += "";
            } else {
                address1 = "";
            }
            if (!(eElement.getElementsByTagName("Address2").item(0)
                    .getTextContent() == null)) {
                address2 += (eElement.getElementsByTagName("Address2").item(0)
                        .getTextContent());
            }
            // The ", " separator is added only when Address2 has text, which avoids a trailing
            // comma.
            customer.setAddress(address2.isEmpty() ? address1 : address1 + ", " + address2);
        } catch (Exception e) {
            customer.setAddress("-");
        }
        try {
            // -1 marks a customer id that is missing or not an integer. The same sentinel is used
            // for the country, state and city ids below.
            customer.setCustomer_id(Integer.parseInt(eElement
                    .getElementsByTagName("a:CustomerId").item(0)
                    .getTextContent()));
        } catch (Exception e) {
            customer.setCustomer_id(-1);
        }
        try {
            customer.setZip(Long.parseLong(eElement.getElementsByTagName(
                    "a:CustomerZip").item(0).getTextContent()));
        } catch (Exception e) {
            // Evaluates to 0L, which is the zip value used when the zip is missing or not numeric.
            customer.setZip(Long.parseLong(0 + ""));
        }
        try {
            customer.setCountryId(Integer.parseInt(eElement
                    .getElementsByTagName("CountryId").item(0).getTextContent()));
        } catch (Exception e) {
            customer.setCountryId(-1);
        }
        try {
            customer.setStateId(Integer.parseInt(eElement
                    .getElementsByTagName("StateId").item(0).getTextContent()));
        } catch (Exception e) {
            customer.setStateId(-1);
        }
        try {
            customer.setCityId(Integer.parseInt(eElement
                    .getElementsByTagName("CityId").item(0).getTextContent()));
        } catch (Exception e) {
            customer.setCityId(-1);
        }
        try {
            customer.setCountry(eElement.getElementsByTagName("CountryName")
                    .item(0).getTextContent());
        } catch (Exception e) {
            customer.setCountry("-");
            // The log tag is the caller's context class name, so a null context here would throw
            // from inside the catch block itself.
            Log.d(context.getClass().getName(), e.toString());
        }
        try {
            customer.setState(eElement.getElementsByTagName("StateName")
                    .item(0).getTextContent());
        } catch (Exception e) {
            customer.setState("-");
            Log.d(context.getClass().getName(), e.toString());

        }
        try {
            customer.setCity(eElement.getElementsByTagName("CityName")
                    .item(0).getTextContent());
        } catch (Exception e) {
            customer.setCity("-");
            Log.d(context.getClass().getName(), e.toString());
        }
        try {
            // Gender and the fields after it are read from the details element, not the customer
            // element.
            customer.setGender((eElement1.getElementsByTagName("a:Gender")
                    .item(0).getTextContent()));
        } catch (Exception e) {
            customer.setGender("-");
            Log.d(context.getClass().getName(), e.toString());
        }

        // From here to the callback, every lookup and parse has no fallback. A missing element or
        // a non-numeric id stops the method before the callback runs.
        customer.setCustomer_detailId(Integer.parseInt(eElement1
                .getElementsByTagName("a:CustomerDetailId").item(0)
                .getTextContent()));
        customer.setEmailStatus(eElement1.getElementsByTagName("a:EmailStatus")
                .item(0).getTextContent());
        customer.setProffessionId(Integer.parseInt(eElement1
                .getElementsByTagName("a:ProfessionId").item(0)
                .getTextContent()));
        customer.setIncomeId(Integer.parseInt(eElement1
                .getElementsByTagName("a:IncomeRangeId").item(0)
                .getTextContent()));

        customer.setAgegroupId(Integer.parseInt(eElement1.getElementsByTagName("a:AgeGroupId").item(0).getTextContent()));

        // Both dates pass through AppController.dateUIFormat before they are stored. DOB comes
        // from the customer element, while Anniversary comes from the details element.
        customer.setDob(AppController.getInstance().dateUIFormat(eElement
                .getElementsByTagName("a:DOB").item(0).getTextContent()));
        customer.setAnniversary(AppController.getInstance().dateUIFormat(eElement1
                .getElementsByTagName("a:Anniversary").item(0)
                .getTextContent()));
        // Concatenating with "" does not change a String's text.
        customer.setLoyaltyId("" + eElement.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());

        // The callback is reached only after every field above has been set or given its fallback
        // value.
        userDetailsCallback.onUserDetailsResponse(Constants.SUCCESS,customer);

    }

    /**
     * Transport failures are only logged, and the caller gets FAILURE with a null Customer.
     */
    @Override
    public void onFailure(Boolean failure, String result) {
        Log.d(getClass().getSimpleName(),result);
        userDetailsCallback.onUserDetailsResponse(Constants.FAILURE,null);
    }

    /**
     * Receives the status constant together with either the parsed Customer or null.
     */
    public interface UserDetailsCallback {
        void onUserDetailsResponse(Boolean status, Customer customer);
    }

    /**
     * Checks whether the given user id is active and reports an empty string as the API name. It
     * uses its own callback interface, separate from getUserActiveStatus.
     */
    public void getSEUserActiveStatus(Context context, String userId, final CheckIfUserActiveCallbacks checkIfUserActiveCallback){
        this.context = context;
        // escaped so the id cannot alter the SOAP envelope
        String USER_ID = userId == null ? null : TextUtils.htmlEncode(userId);

        // A null id is concatenated as the text "null" inside the userid element.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://Vendor.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Vendor.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Vendor.MitaLix.Common.Contract.DataContracts\">\n <soapenv:Header>\n    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n    <wsse:Username>SOAP_USERNAME</wsse:Username>\n    <wsse:Password>SOAP_PASSWORD</wsse:Password>\n    </wsse:UsernameToken>\n    </wsse:Security>\n    </soapenv:Header>" +
                "   <soapenv:Body>\n      <arok:UserActiveOrInActive>\n         <arok:ObjCustomerRetrieveRequest>\n            <arok2:userid>"+USER_ID+"</arok2:userid>\n         </arok:ObjCustomerRetrieveRequest>\n      </arok:UserActiveOrInActive>\n   </soapenv:Body>\n</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc","http://Vendor.MitaLix.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Reports false only when the result element has children and a:IsActive does not
            // parse as true. Boolean.parseBoolean returns true only for "true" in any letter case,
            // so "false", "0" or an empty value all give false, while an empty result element
            // gives true.
            @Override
            public void onSuccess(Boolean success, String XMLResponse) throws ParserConfigurationException, SAXException, IOException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(XMLResponse.getBytes()));
                if(							!((doc.getElementsByTagName("UserActiveOrInActiveResult").item(0).hasChildNodes()))){
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponses
                            (true,"");
                } else {
                    // In this branch parseBoolean has already returned false, so the value passed
                    // on is always false.
                    if(							!((Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent())))){
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponses(
                                Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent()),
                                "");
                    } else {
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponses(true,"");
                    }
                }
            }

            // A failed request is reported as active, so a network error never marks the user
            // inactive.
            @Override
            public void onFailure(Boolean failure, String result) {
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponses(true,"");
            }
        }).execute();
    }

    /**
     * Differs from CheckIfUserActiveCallback only by a trailing "s" and by its method name. The
     * two are not interchangeable.
     */
    public interface CheckIfUserActiveCallbacks {
        void onUserActiveDeactiveStatusResponses(Boolean isActive,String API_NAME);
    }

    /**
     * Performs the same active check as getSEUserActiveStatus, but reads the user id from
     * AppController under "CUSTOMER_USER_ID". It echoes API_NAME back in every outcome so the
     * caller can tell which pending action triggered the check.
     */
    public void getUserActiveStatus(Context context,String API_NAME, final CheckIfUserActiveCallback checkIfUserActiveCallback){
        this.context = context;
        String storedUserId = AppController.getInstance()
                .sharedRetrive(context,
                        "CUSTOMER_USER_ID");
        // escaped so the id cannot alter the SOAP envelope
        String USER_ID = storedUserId == null ? null : TextUtils.htmlEncode(storedUserId);

        String soapRequest="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://Vendor.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Vendor.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Vendor.MitaLix.Common.Contract.DataContracts\">\n <soapenv:Header>\n    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n    <wsse:Username>SOAP_USERNAME</wsse:Username>\n    <wsse:Password>SOAP_PASSWORD</wsse:Password>\n    </wsse:UsernameToken>\n    </wsse:Security>\n    </soapenv:Header>" +
                "   <soapenv:Body>\n      <arok:UserActiveOrInActive>\n         <arok:ObjCustomerRetrieveRequest>\n            <arok2:userid>"+USER_ID+"</arok2:userid>\n         </arok:ObjCustomerRetrieveRequest>\n      </arok:UserActiveOrInActive>\n   </soapenv:Body>\n</soapenv:Envelope>";
        // The endpoint, action and envelope match getSEUserActiveStatus, and only the source of
        // the user id differs.
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc","http://Vendor.MitaLix.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String XMLResponse) throws ParserConfigurationException, SAXException, IOException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(XMLResponse.getBytes()));

                // Same decision as the other status check: an empty result or a true a:IsActive
                // gives true, and any other a:IsActive text gives false.
                if(							!((doc.getElementsByTagName("UserActiveOrInActiveResult").item(0).hasChildNodes()))){
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse
                            (true,API_NAME);
                } else {
                    if(							!((Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent())))){
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(
                                Boolean.parseBoolean(doc.getElementsByTagName("a:IsActive").item(0).getTextContent()),
                                API_NAME);
                    } else {
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true,API_NAME);
                    }
                }
            }

            // As in the other status check, a transport failure is reported as active, with the
            // caller's API_NAME.
            @Override
            public void onFailure(Boolean failure, String result) {
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true,API_NAME);
            }
        }).execute();
    }

    /**
     * Used only by getUserActiveStatus, whose API_NAME argument is passed back unchanged.
     */
    public  interface CheckIfUserActiveCallback {
        void onUserActiveDeactiveStatusResponse(Boolean isActive,String API_NAME);
    }

    /**
     * Requests the attribute lookup data and splits it into income, profession and age-group
     * lists. The envelope is fixed and has no caller input.
     */
    public void onGroupProfessionIncomeResponse(Context context, final GroupProfessionIncomeCallback groupProfessionIncomeCallback) {
        this.context = context;
        new BaseSoapClientAsyncTask(context,"https://loyalty-api.example/Common/CommonServices.svc",
                "http://Vendor.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetAttributeDetails",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://Vendor.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/Vendor.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/Vendor.MitaLix.Common.Contract.DataContracts\">\n <soapenv:Header>\n    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n    <wsse:Username>SOAP_USERNAME</wsse:Username>\n    <wsse:Password>SOAP_PASSWORD</wsse:Password>\n    </wsse:UsernameToken>\n    </wsse:Security>\n    </soapenv:Header>" +
                        "   <soapenv:Body>\n      <arok:GetAttributeDetails>\n         <arok:objAttributesRetrieveRequest>\n            <arok1:ActionType>7</arok1:ActionType>\n         </arok:objAttributesRetrieveRequest>\n      </arok:GetAttributeDetails>\n   </soapenv:Body>\n</soapenv:Envelope>",
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {

                    @Override
                    public void onSuccess(Boolean success, String XMLResponse) throws ParserConfigurationException, SAXException, IOException {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory
                                .newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document doc = db.parse(new ByteArrayInputStream(
                                XMLResponse.getBytes()));

                        // Each a:Attributes element must contain a:AttributeType, a:AttributeId
                        // and a:AttributeValue. A missing one, or a non-integer id, throws and
                        // ends parsing before the callback.
                        NodeList nNodes = doc
                                .getElementsByTagName("a:Attributes");
                        ArrayList<Income> mIncomelist = new ArrayList<>();
                        ArrayList<Profession> mprofessionList = new ArrayList<>();
                        ArrayList<AgeGroup> mAgeGrouplist = new ArrayList<>();
                        // With no matching elements the loop does nothing, and the callback still
                        // gets SUCCESS with three empty lists.
                        for (int i = 0; i < nNodes.getLength(); i++) {
                            Income income =null;
                            Profession profession =null;
                            AgeGroup mAgegroup = null;

                            Node nNode = nNodes.item(i);
                            Element eElement = (Element) nNode;

                            String attribute_code = eElement
                                    .getElementsByTagName(
                                            "a:AttributeType")
                                    .item(0).getTextContent();
                            Integer AttributeId = Integer
                                    .parseInt(eElement
                                            .getElementsByTagName(
                                                    "a:AttributeId")
                                            .item(0)
                                            .getTextContent());
                            String attribute_value = eElement
                                    .getElementsByTagName(
                                            "a:AttributeValue")
                                    .item(0).getTextContent();
                            // Matching is a case-insensitive substring test, so a type such as
                            // "IncomeRange" becomes "INCOMERANGE" and matches. The three tests are
                            // independent, so a type containing more than one keyword adds an
                            // entry to each matching list. A type matching none is skipped.
                            if(attribute_code.toUpperCase().contains("INCOMERANGE")){
                                income=new Income();
                                income.setIncomerange(attribute_value);
                                income.setIncomerangeId(AttributeId);
                                mIncomelist.add(income);
                            }
                            if(attribute_code.toUpperCase().contains
                                    ("AGEGROUP")){
                                mAgegroup=new AgeGroup();
                                mAgegroup.setAgeGrpName(attribute_value);
                                mAgegroup.setAgeGrpId(AttributeId);
                                mAgeGrouplist.add(mAgegroup);
                            }
                            if(attribute_code.toUpperCase().contains
                                    ("PROFESSION")){
                                profession=new Profession();
                                profession.setProfessionName(attribute_value);
                                profession.setProfessionId(AttributeId);
                                mprofessionList.add(profession);
                            }
                        }
                        // The lists keep the order of the attribute elements in the response.
                        groupProfessionIncomeCallback.onProfessionGrpIncomeCheck(Constants.SUCCESS,mIncomelist,mprofessionList,mAgeGrouplist);
                    }

                    // On failure all three lists are null, not empty, so callers must check the
                    // status before using them.
                    @Override
                    public void onFailure(Boolean failure, String result) {
                        groupProfessionIncomeCallback.onProfessionGrpIncomeCheck(Constants.FAILURE,null,null,null);
                    }
                }).execute();
    }

    /**
     * On success all three lists are non-null, though any of them may be empty.
     */
    public interface GroupProfessionIncomeCallback {
        void onProfessionGrpIncomeCheck(Boolean success,ArrayList<Income> mIncomelist,
                                        ArrayList<Profession> mprofessionList,
                                        ArrayList<AgeGroup> mAgeGrouplist);
    }
}
