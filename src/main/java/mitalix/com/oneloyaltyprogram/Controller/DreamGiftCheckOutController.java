/*
 * Builds SOAP envelopes for dream-gift redemption and sends them through BaseSoapClientAsyncTask,
 * reporting outcomes to a caller callback or only to the log. getShippingResponse and
 * sendSuccessSMSToMerchant each copy their arguments into the shared fields of the one instance,
 * then call setShippingRequest, which reads those fields and picks the envelope by isForShipping.
 * sendSuccessSMSToUser builds its own envelope but takes its point figures from the dreamGifts
 * field, so it reports whatever gift the last of those two calls stored. Free-text values pass
 * through escapeXml, and the login user's name and merchant data are read from AppController's
 * stored LOGIN_USER_DETAILS entry.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Customer;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.DreamGift;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * All inputs live in instance fields of one lazily created instance, so each call overwrites the
 * inputs of the one before. Each request string is built before its task starts, so a later call
 * cannot change a request that was already built.
 */
public class DreamGiftCheckOutController {
    /**
     * Starts as an empty DreamGift, and sendSuccessSMSToUser reads this value if neither
     * getShippingResponse nor sendSuccessSMSToMerchant has run first.
     */
    DreamGift dreamGifts = new DreamGift();
    /**
     * Null until getInstance first runs, then the single shared instance.
     */
    static DreamGiftCheckOutController dreamGiftCheckOutController;
   public DreamGiftCheckOutControllerCallback dreamGiftCheckOutControllerCallback;
    Customer savedCustomerDetails;
    /**
     * The value 1 selects the SaveCatalogueRedemptionDetails envelope and 0 selects the merchant
     * alert envelope; any other value makes setShippingRequest return an empty string.
     */
    int isForShipping;
    /**
     * Used by setShippingRequest to read stored values, and replaced by each calling method before
     * it builds a request.
     */
    Context context;
    private String referenceNo="";
    /**
     * Receives the redemption outcome: on success, the full ReturnMessage text; on failure, either
     * an empty string or the fixed deactivation text.
     */
    public interface DreamGiftCheckOutControllerCallback {
        void onShippingResponse(Boolean success,String val);
    }

    /**
     * Creates the instance on the first call; later calls return the same object, and with it the
     * same stored fields.
     */
    public static DreamGiftCheckOutController getInstance() {
        if (dreamGiftCheckOutController == null)
            dreamGiftCheckOutController = new DreamGiftCheckOutController();
        return dreamGiftCheckOutController;
    }

    // Escapes XML special characters so free-text values cannot break the SOAP envelope
    private static String escapeXml(Object value) {
        // The ampersand is replaced first so that the ampersands added by the later replacements
        // are not escaped again; "A&B<C" becomes "A&amp;B&lt;C". String.valueOf turns a null value
        // into the text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Needs context, dreamGifts, savedCustomerDetails and isForShipping to be set first; both
     * callers set them just before calling.
     */
    public String setShippingRequest() {
        // The catalogue block is shared by both envelopes and always orders a quantity of 1. The
        // (int) casts drop any fractional part, so a value of 150.9 would be sent as 150.
        String catalogueList = "               <arok2:Catalogue>\n" +
                "                  <arok2:DreamGiftId>"+dreamGifts.getDreamGiftId()+"</arok2:DreamGiftId>\n" +
                "               <arok2:LoyaltyId>"+savedCustomerDetails.getLoyaltyId()+"</arok2:LoyaltyId>\n" +
                "               <arok2:NoOfPointsDebit>"+(int) dreamGifts.getPointsRequired()+"</arok2:NoOfPointsDebit>\n" +
                "               <arok2:NoOfQuantity>1</arok2:NoOfQuantity>\n" +
                "               <arok2:PointBalance>"+(int) dreamGifts.getPointsBalance()+"</arok2:PointBalance>\n" +
                "               <arok2:PointsRequired>"+(int) dreamGifts.getPointsRequired()+"</arok2:PointsRequired>\n" +
                "               <arok2:ProductName>"+escapeXml(dreamGifts.getDreamGift())+"</arok2:ProductName>\n" +
                "               <arok2:RedemptionTypeId>3</arok2:RedemptionTypeId> \n" +
                "               </arok2:Catalogue>\n";
        // The address block is also shared by both envelopes; the country comes from Constants,
        // while city and state send both their ids and their names from the customer record.
        String shippingAddress="<arok3:Address1>"+escapeXml(savedCustomerDetails.getAddress())+"</arok3:Address1>" +
                "<arok3:CityId>"+savedCustomerDetails.getCityId()+"</arok3:CityId>" +
                "<arok3:CityName>"+escapeXml(savedCustomerDetails.getCity())+"</arok3:CityName>" +
                "<arok3:CountryId>"+Constants.COUNTRY_ID+"</arok3:CountryId>" +
                "<arok3:StateId>"+savedCustomerDetails.getStateId()+"</arok3:StateId>" +
                "<arok3:StateName>"+escapeXml(savedCustomerDetails.getState())+"</arok3:StateName>" +
                "<arok3:Zip>"+escapeXml(savedCustomerDetails.getZip())+"</arok3:Zip><arok2:Email>"+escapeXml(savedCustomerDetails.getEmail())+"</arok2:Email><arok2:FullName>"+escapeXml(savedCustomerDetails.getUserName())+"</arok2:FullName><arok2:Mobile>"+escapeXml(savedCustomerDetails.getMobile())+"</arok2:Mobile>";

        String shippingRequest="";
        // Case 1 builds the save-redemption request that getShippingResponse posts, and case 0
        // builds the merchant alert that sendSuccessSMSToMerchant posts. Each caller's SOAP action
        // must match the envelope that its isForShipping value selects.
        switch (isForShipping) {
            case 1:
                // ActorId comes from the stored CUSTOMER_USER_ID value and the member name from
                // the stored login details; free-text fields are escaped, numeric ones are
                // inserted as they are.
                shippingRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                        " <soapenv:Header>\n" +
                        "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                        "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                        "    </wsse:UsernameToken>\n" +
                        "    </wsse:Security>\n" +
                        "    </soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        " <arok:SaveCatalogueRedemptionDetails><arok:ObjCatalogueSaveRequest><arok1:ActionType>51</arok1:ActionType><arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMER_USER_ID")+"</arok1:ActorId><arok2:MemberName>"+escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getFirstName())+"</arok2:MemberName><arok2:ObjCatalogueList>"+catalogueList+"</arok2:ObjCatalogueList><arok2:ObjCustShippingAddressDetails>"+shippingAddress+"</arok2:ObjCustShippingAddressDetails><arok2:SourceMode>"+Constants.SOURCE_MODE_ANDROID+"</arok2:SourceMode></arok:ObjCatalogueSaveRequest></arok:SaveCatalogueRedemptionDetails></soapenv:Body></soapenv:Envelope>";
                break;

            case 0:
                // The merchant name, email, id and mobile and the user name are each read from the
                // stored login details, with one lookup per field. TotalPointsRedeemed repeats the
                // required points of the single catalogue item.
                shippingRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                        " <soapenv:Header>\n" +
                        "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                        "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                        "    </wsse:UsernameToken>\n" +
                        "    </wsse:Security>\n" +
                        "    </soapenv:Header>" +
                        "   <soapenv:Body>\n" +
                        " <arok:SendCatalogueRedemptionAlertMobileApp><arok:objCatalogueRedemptionAlertRequest><arok2:MemberName>"+escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getFirstName())+"</arok2:MemberName><arok2:MerchantEmailID>"+escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getMerchantEmail())+"</arok2:MerchantEmailID><arok2:MerchantID>"+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getMerchantId()+"</arok2:MerchantID><arok2:MerchantMobileNo>"+escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getMerchantMobile())+"</arok2:MerchantMobileNo><arok2:ObjCatalogueList>"+catalogueList+"</arok2:ObjCatalogueList><arok2:ObjCustShippingAddressDetails>"+shippingAddress+"</arok2:ObjCustShippingAddressDetails><arok2:TotalPointsRedeemed>"+(int) dreamGifts.getPointsRequired()+"</arok2:TotalPointsRedeemed><arok2:UserName>"+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getLoyaltyId()+"</arok2:UserName></arok:objCatalogueRedemptionAlertRequest></arok:SendCatalogueRedemptionAlertMobileApp></soapenv:Body></soapenv:Envelope>";
                break;
            // Leaves shippingRequest empty, so the caller posts an empty body.
            default:
                break;
        }
        return shippingRequest;
    }
    /**
     * Stores the arguments in the shared fields, builds the request from them and posts it to the
     * merchant management endpoint. The caller learns the outcome only through
     * dreamGiftCheckOutControllerCallback2, which is called from onSuccess or onFailure.
     */
    public void getShippingResponse(Context context1, DreamGift dreamGifts1,
                                         Customer savedCustomerDetails1,
                                         int isForShipping1, final DreamGiftCheckOutControllerCallback dreamGiftCheckOutControllerCallback2) {

     context= context1;
            dreamGifts=dreamGifts1;
            savedCustomerDetails=savedCustomerDetails1;
            isForShipping=isForShipping1;
            // Built here, before the task is created, so the request reflects the fields as they
            // stand at this moment.
            final String request=setShippingRequest();
               new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/ApplicationManagement/MerchantManagementService.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/SaveCatalogueRedemptionDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                @Override
                public void onSuccess(Boolean success, String result) throws ParserConfigurationException, IOException, SAXException {

                     // A default DocumentBuilderFactory is not namespace aware, so
                     // getElementsByTagName matches the full tag name exactly as it appears in the
                     // response, prefix included.
                     Document doc = DocumentBuilderFactory.newInstance()
                             .newDocumentBuilder()
                             .parse(new ByteArrayInputStream(result.getBytes()));
                     // Only the first ReturnMessage element is read, and its text is expected to
                     // be a prefix, a hyphen and a numeric suffix. A message without a hyphen has
                     // no index 1, so the split below throws ArrayIndexOutOfBoundsException out of
                     // onSuccess.
                     String val=doc.getElementsByTagName("ReturnMessage").item(0).getTextContent();
                    // "X-05" splits to the suffix "05", enters this branch and parses to 5, so it
                    // is a success. "X-0" also enters, but it parses to 0, so it is a failure with
                    // an empty value. "X-00" skips to the else below.
                    if(val.equals("-1") || !val.split("-")[1].equals("00")) {
                        // "-1" is the failure code, although its split holds "1" at index 1. A
                        // positive suffix reports success and passes the full return message on
                        // as the value.
                        if(!val.equals("-1") && Integer.parseInt(val.split("-")[1])>0) {
                            dreamGiftCheckOutControllerCallback2.onShippingResponse(Constants.SUCCESS, doc.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                        }
                        else{
                            dreamGiftCheckOutControllerCallback2.onShippingResponse(Constants.FAILURE, "");
                        }
                    }
                    else{
                        // Reached only when the suffix is exactly "00", and that code is reported
                        // as a deactivated account with a fixed message.
                        dreamGiftCheckOutControllerCallback2.onShippingResponse(Constants.FAILURE, "Your account has been deactivated, Please contact our executive to activate your account");
                    }

                }

                @Override
                public void onFailure(Boolean success, String result) {

                    // Here getClass() is the anonymous response class, so the log tag is its
                    // generated name rather than this controller's name.
                    Log.d(getClass().getName(), "onFailure: " + result);
                    // Transport failures give the caller the same FAILURE with an empty value as
                    // the "-1" code, so the callback cannot tell the two apart.
                    dreamGiftCheckOutControllerCallback2.onShippingResponse(Constants.FAILURE, "");
                }
            }).execute();
    }


    /**
     * Sets the same fields as getShippingResponse, then posts the isForShipping 0 envelope, the
     * merchant alert, to the mobile API. The result is only logged, and the caller gets no
     * callback.
     */
    public void sendSuccessSMSToMerchant(final Context context1, String reference, DreamGift dreamGifts1,
                                         Customer savedCustomerDetails1,
                                         int isForShipping1) {
            referenceNo=reference;
            context= context1;
            dreamGifts=dreamGifts1;
            savedCustomerDetails=savedCustomerDetails1;
            isForShipping=isForShipping1;
            final String request=setShippingRequest();
            new BaseSoapClientAsyncTask(context1, "https://loyalty-api.example/MobileApp/MobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/SendCatalogueRedemptionAlertMobileApp", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                @Override
                public void onSuccess(Boolean success, String result) throws ParserConfigurationException, IOException, SAXException {
                    Document doc = DocumentBuilderFactory.newInstance()
                            .newDocumentBuilder()
                            .parse(new ByteArrayInputStream(result.getBytes()));
                    // ReturnValue must parse as an integer: any value above 0 is logged as sent,
                    // and 0 or below as not sent. A non-numeric value throws NumberFormatException
                    // out of onSuccess.
                    if (Integer.parseInt(doc.getElementsByTagName("ReturnValue").item(0).getTextContent())>0) {
                        Log.d("MERCHANT EMAIL", "Success: ");
                    } else {
                        Log.d("MERCHANT EMAIL", "Failure: ");
                    }

                }

                @Override
                public void onFailure(Boolean success, String result) {

                    // A failure here is only logged; nothing else observes it.
                    Log.d(getClass().getName(), "onFailure: " + result);
                }
            }).execute();


          }


    /**
     * Builds its own envelope instead of using setShippingRequest and stores none of its
     * arguments, but it reads dreamGifts for the point figures. The mobile number comes from the
     * argument, while the name, email and loyalty id come from the stored login details.
     */
    public void sendSuccessSMSToUser(Context context1,   Customer savedCustomerDetails1) {
        String requestText="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                "         <arok:objUserRedemption_Details>\n" +
                "            <arok1:CustomerName>"+escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context1,"LOGIN_USER_DETAILS")).getFirstName())+"</arok1:CustomerName>\n" +
                "            <arok1:EmailID>"+escapeXml(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context1,"LOGIN_USER_DETAILS")).getEmail())+"</arok1:EmailID>" +
                "            <arok1:LoyaltyID>"+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context1,"LOGIN_USER_DETAILS")).getLoyaltyId()+"</arok1:LoyaltyID>\n" +
                "            <arok1:Mobile>"+escapeXml(savedCustomerDetails1.getMobile())+"</arok1:Mobile>\n" +
                "            <arok1:PointBalance>"+(int) dreamGifts.getPointsBalance()+"</arok1:PointBalance>\n" +
                "            <arok1:RedeemedPoint>"+(int) dreamGifts.getPointsRequired()+"</arok1:RedeemedPoint>\n" +
                "         </arok:objUserRedemption_Details>\n" +
                "      </arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Posts to the SMS action of the mobile API; as with the merchant alert, the outcome is
        // only logged.
        new BaseSoapClientAsyncTask(context1, "https://loyalty-api.example/MobileApp/MobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/SendSMSForSuccessfulRedemptionMobileApp", requestText, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String result) throws ParserConfigurationException, IOException, SAXException {

                Document doc = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder()
                        .parse(new ByteArrayInputStream(result.getBytes()));
                // Boolean.parseBoolean returns true only for "true" in any letter case, so any
                // other text, such as "1", is logged as a failure.
                if (Boolean.parseBoolean(doc.getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResult").item(0).getTextContent())) {
                    Log.d("USER EMAIL", "Success: ");
                } else {
                    Log.d("USER EMAIL", "Failure: ");
                }


            }

            @Override
            public void onFailure(Boolean success, String result) {

                Log.d(getClass().getName(), "onFailure: " + result);
            }
        }).execute();


    }




}
