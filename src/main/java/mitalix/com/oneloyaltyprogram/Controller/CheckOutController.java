/*
 * Builds SOAP envelopes for a loyalty catalogue redemption and sends them through
 * BaseSoapClientAsyncTask, then parses each reply with a DOM parser whose entity resolver blanks
 * out external entities. One shared instance holds the cart products, customer, context, reference
 * number and mode flag. getShippingResponse and sendSuccessSMSToMerchant first store those fields
 * and then call setShippingRequest, which reads them, so the fields must be set before the
 * envelope is built. isForShipping chooses between a save-redemption body and a merchant-alert
 * body. sendSuccessSMSToUser builds its own envelope from the logged-in user details and the cart
 * total, and only logs the outcome.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Customer;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds per-request state in instance fields rather than passing it as parameters, so every caller
 * of the singleton shares and overwrites the same values.
 */
public class CheckOutController {

    /**
     * Created lazily by getInstance and then reused, so field values left by one call are still
     * there for the next.
     */
    static CheckOutController checkOutController;
    /**
     * Each element becomes one Catalogue block in the request; both send methods replace the whole
     * list before building.
     */
    ArrayList<Products> productsArrayList = new ArrayList<>();
    /**
     * Copied into every Catalogue's RedemptionRefno. Only sendSuccessSMSToMerchant writes it, so a
     * save request carries the value from the last merchant alert, or the empty string if there
     * has been none.
     */
    private String referenceNo = "";
    /**
     * Selects the request body in setShippingRequest: 0 builds the merchant alert, 1 builds the
     * save request, and any other value makes the method return the empty string.
     */
    int isForShipping;
    /**
     * Source of every shipping-address and contact element; it must be non-null when
     * setShippingRequest runs, because its getters are called without a check.
     */
    Customer savedCustomerDetails;
    /**
     * Used for shared-preference reads and the cart database lookup while the request is built.
     */
    Context context;

    /* Resolves every external entity to empty content so responses cannot pull in outside resources */
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /**
     * Turns a null value into null, which string concatenation then writes as the literal text
     * "null". Any other value goes through String.valueOf and TextUtils.htmlEncode, so characters
     * such as < and & cannot break the markup; for example "A&B" becomes "A&amp;B".
     */
    private static String xmlText(Object value) {
        return value == null ? null : TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Not synchronized; the first call creates the instance and later calls return that same
     * object.
     */
    public static CheckOutController getInstance() {
        if (null == checkOutController) {
            checkOutController = new CheckOutController();
        }
        return checkOutController;
    }

    /**
     * Receives the outcome of a save request: a success flag plus either the server's
     * ReturnMessage, a deactivation notice, or an empty string.
     */
    public interface CheckOutControllerCallback {
        void onShippingResponse(Boolean isSuccess, String msg);
    }

    /**
     * Concatenates the catalogue blocks and the address block, then wraps them in the envelope
     * that isForShipping selects. Reads productsArrayList, referenceNo, savedCustomerDetails and
     * context from the fields, so callers set those first.
     */
    public String setShippingRequest() {
        String request = "";

        String catalogList = "";

        // An empty list leaves catalogList empty, and the envelope then carries an empty
        // ObjCatalogueList element.
        for (Products products : productsArrayList) {

            /* Use today's date when the redemption date is missing or the 0001-01-01 placeholder */

            String date = products.getRedem_date();
            // Relies on the stored date already being in yyyy-MM-dd form, because the fallback is
            // formatted to match it with the device's default time zone.
            String redemptionDate = (date != null && !date.contains("0001-01-01"))
                    ? products.getRedem_date()
                    :  new SimpleDateFormat("yyyy-MM-dd").format(new Date()) ;

            // The int casts truncate rather than round, so a net point value of 12.9 is sent as
            // 12; quantity is written as is. DeliveryType, HasPartialPayment, RedemptionId,
            // RedemptionTypeId and Status are fixed values for every line. Ampersands are removed
            // from the terms before encoding, so "Terms & Conditions" is sent as "Terms
            // Conditions", with two spaces.
            catalogList += "<arok2:Catalogue>" +
                    "<arok2:CatalogueId>" + xmlText(products.getCat_id()) + "</arok2:CatalogueId>" +
                    "<arok2:DeliveryType>In Store</arok2:DeliveryType>" +
                    "<arok2:HasPartialPayment>false</arok2:HasPartialPayment>" +
                    "<arok2:NoOfPointsDebit>" + (int) products.getNet_point() + "</arok2:NoOfPointsDebit>" +
                    "<arok2:NoOfQuantity>" + products.getQuantity() + "</arok2:NoOfQuantity>" +
                    "<arok2:PointsRequired>" + (int) products.getPoints() + "</arok2:PointsRequired>" +
                    "<arok2:ProductCode>" + xmlText(products.getProduct_code()) + "</arok2:ProductCode>" +
                    "<arok2:ProductImage>" + xmlText(products.getProduct_image()) + "</arok2:ProductImage>" +
                    "<arok2:ProductName>" + xmlText(products.getProduct_name()) + "</arok2:ProductName>" +
                    "<arok2:RedemptionDate>" + xmlText(redemptionDate) + "</arok2:RedemptionDate>" +
                    "<arok2:RedemptionId>0</arok2:RedemptionId>" +
                    "<arok2:RedemptionRefno>" + xmlText(referenceNo) + "</arok2:RedemptionRefno>" +
                    "<arok2:RedemptionTypeId>1</arok2:RedemptionTypeId>" +
                    "<arok2:Status>0</arok2:Status>" +
                    "<arok2:TermsCondition>" + xmlText(products.getTc().replace("&", "")) + "</arok2:TermsCondition>" +
                    "<arok2:TotalCash>" + (int) products.getTotal_price() + "</arok2:TotalCash>" +
                    "<arok2:VendorId>" + xmlText(products.getVender_id()) + "</arok2:VendorId>" +
                    "<arok2:VendorName>" + xmlText(products.getVender_name()) + "</arok2:VendorName>" +
                    "</arok2:Catalogue>";
        }

        // Combines address fields in the arok3 namespace with contact fields in the arok2
        // namespace. The country comes from Constants instead of the customer, and the same string
        // is embedded in both envelope variants.
        String shippingAddress = "<arok3:Address1>" + xmlText(savedCustomerDetails.getAddress()) + "</arok3:Address1>" +
                "<arok3:CityId>" + xmlText(savedCustomerDetails.getCityId()) + "</arok3:CityId>" +
                "<arok3:CityName>" + xmlText(savedCustomerDetails.getCity()) + "</arok3:CityName>" +
                "<arok3:CountryId>" + Constants.COUNTRY_ID + "</arok3:CountryId>" +
                "<arok3:StateId>" + xmlText(savedCustomerDetails.getStateId()) + "</arok3:StateId>" +
                "<arok3:StateName>" + xmlText(savedCustomerDetails.getState()) + "</arok3:StateName>" +
                "<arok3:Zip>" + xmlText(savedCustomerDetails.getZip()) + "</arok3:Zip>" +
                "<arok2:Email>" + xmlText(savedCustomerDetails.getEmail()) + "</arok2:Email>" +
                "<arok2:FullName>" + xmlText(savedCustomerDetails.getUserName()) + "</arok2:FullName>" +
                "<arok2:Mobile>" + xmlText(savedCustomerDetails.getMobile()) + "</arok2:Mobile>";

        // No default branch, so an unmatched mode leaves request as the empty string set at the
        // top.
        switch (isForShipping) {

            case 0:
                // Merchant alert body. It reads LOGIN_USER_DETAILS from shared storage and
                // converts it again for each of its five fields. MerchantID, MerchantMobileNo and
                // UserName are inserted without xmlText. TotalPointsRedeemed is the cart total
                // from the local database, truncated to an int.
                request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                        " <soapenv:Header>\n" +
                        "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                        "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                        "    </wsse:UsernameToken>\n" +
                        "    </wsse:Security>\n" +
                        "    </soapenv:Header>   <soapenv:Body>\n" +
                        " <arok:SendCatalogueRedemptionAlertMobileApp><arok:objCatalogueRedemptionAlertRequest><arok2:MemberName>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok2:MemberName><arok2:MerchantEmailID>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantEmail()) + "</arok2:MerchantEmailID><arok2:MerchantID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantId() + "</arok2:MerchantID><arok2:MerchantMobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMerchantMobile() + "</arok2:MerchantMobileNo><arok2:ObjCatalogueList>"
                        + catalogList +
                        "</arok2:ObjCatalogueList><arok2:ObjCustShippingAddressDetails>" + shippingAddress +
                        "</arok2:ObjCustShippingAddressDetails>" +
                        "<arok2:TotalPointsRedeemed>" + (int) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + "</arok2:TotalPointsRedeemed>" +
                        "<arok2:UserName>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok2:UserName>" +
                        "</arok:objCatalogueRedemptionAlertRequest></arok:SendCatalogueRedemptionAlertMobileApp></soapenv:Body></soapenv:Envelope>";
                // Without this break, control would fall into case 1 and replace the alert body
                // with the save body.
                break;

            case 1:
                // Save request body with ActionType fixed at 51. ActorId is the raw
                // CUSTOMER_USER_ID preference string, inserted without encoding, and SourceMode
                // marks the request as coming from Android.
                request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                        " <soapenv:Header>\n" +
                        "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                        "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                        "    </wsse:UsernameToken>\n" +
                        "    </wsse:Security>\n" +
                        "    </soapenv:Header>   <soapenv:Body>\n" +
                        " <arok:SaveCatalogueRedemptionDetails><arok:ObjCatalogueSaveRequest><arok1:ActionType>51</arok1:ActionType><arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") +"</arok1:ActorId><arok2:MemberName>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok2:MemberName>" +
                        "<arok2:ObjCatalogueList>" + catalogList + "</arok2:ObjCatalogueList>" +
                        "<arok2:ObjCustShippingAddressDetails>" + shippingAddress + "</arok2:ObjCustShippingAddressDetails>" +
                        "<arok2:SourceMode>" + Constants.SOURCE_MODE_ANDROID + "</arok2:SourceMode>" +
                        "</arok:ObjCatalogueSaveRequest></arok:SaveCatalogueRedemptionDetails></soapenv:Body></soapenv:Envelope>";
                break;
        }

        // Empty when isForShipping matched neither case.
        return request;
    }

    /**
     * Stores the arguments in the shared fields, builds the envelope and posts it to the
     * SaveCatalogueRedemptionDetails action. The result reaches the caller only through the
     * callback, after the task finishes.
     */
    public void getShippingResponse(Context context,
                                    ArrayList<Products> productsArrayList,
                                    Customer customer,
                                    int isForShipping,
                                    final CheckOutControllerCallback checkOutControllerCallback) {
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.savedCustomerDetails = customer;
        this.isForShipping = isForShipping;

        // Must come after the four assignments above, because setShippingRequest reads those
        // fields.
        String request = setShippingRequest();

        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/ApplicationManagement/MerchantManagementService.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/SaveCatalogueRedemptionDetails",
                request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {
                // The same parse steps appear in all three handlers: a new factory and builder per
                // reply, with the resolver attached before parse so that entity lookups during
                // parsing resolve to empty input.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
                // getBytes uses the platform's default charset, so the parser decodes the bytes in
                // that encoding unless the reply declares a different one.
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));

                // Takes only the first ReturnMessage element anywhere in the reply.
                String id = document.getElementsByTagName("ReturnMessage").item(0).getTextContent();

                // ReturnMessage is read as "<prefix>-<code>"; a "00" code means a deactivated
                // account and "-1" alone is the failure code. A message with no "-" throws
                // ArrayIndexOutOfBoundsException, and a missing element throws
                // NullPointerException from item(0).
                if (!id.equals("-1") && id.split("-")[1].equals("00")) {
                    // For example, "R-00" gives the code "00" and takes this branch; this test
                    // runs before the numeric one below, because "00" parses to 0 and would
                    // otherwise fall through to the generic failure.
                    checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "Your account has been deactivated, Please contact our executive to activate your account");

                } else if (!id.equals("-1") && Integer.parseInt(id.split("-")[1]) > 0) {
                    // For example, "R-12" gives 12, which is greater than 0, so the caller
                    // receives the whole message "R-12" and not only the code. A code that is not
                    // numeric throws NumberFormatException from parseInt.
                    checkOutControllerCallback.onShippingResponse(Constants.SUCCESS, document.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                } else {
                    // Reached for "-1" and for codes of zero or below, such as "R-0", whose code
                    // is "0", not "00", and is not positive.
                    checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Boolean isSuccess, String response) {
                Log.d(getClass().getName(), "onFailure: " + response);
                // A transport or server failure is reported the same way as a rejected save: a
                // failure flag with an empty message.
                checkOutControllerCallback.onShippingResponse(Constants.FAILURE, "");
            }
        }).execute();
    }

    /**
     * Also stores referenceNo, so the alert's catalogue blocks carry it. The response is only
     * logged and no callback is given, so the caller gets no outcome.
     */
    public void sendSuccessSMSToMerchant(Context context, String referenceNo,
                                         ArrayList<Products> cartProductsList,
                                         Customer customer, int isForShipping) {
        this.referenceNo = referenceNo;
        this.context = context;
        this.productsArrayList = cartProductsList;
        this.savedCustomerDetails = customer;
        this.isForShipping = isForShipping;

        // The body sent follows the isForShipping argument, so the alert action receives the
        // merchant alert envelope only when the caller passes 0.
        String request = setShippingRequest();

        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/SendCatalogueRedemptionAlertMobileApp",
                request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));

                // Parsed as an int, so a missing or non-numeric ReturnValue throws instead of
                // logging.
                String id = document.getElementsByTagName("ReturnValue").item(0).getTextContent();

                // Only a positive value is treated as success; zero and negative values log a
                // failure.
                if (Integer.parseInt(id) > 0) {
                    Log.d("MERCHANT EMAIL", "Success: ");
                } else {
                    Log.d("MERCHANT EMAIL", "Failure: ");
                }
            }

            @Override
            public void onFailure(Boolean isSuccess, String response) {
                // Logs only; nothing is reported back to the caller.
                Log.d(getClass().getName(), "onFailure: " + response);
            }
        }).execute();
    }

    /**
     * Uses none of the shared fields; the customer supplies only the mobile number, and every
     * other value comes from LOGIN_USER_DETAILS and the cart database.
     */
    public void sendSuccessSMSToUser(final Context context, Customer customer) {

        // Name and email are encoded, while LoyaltyID and PointBalance are inserted raw.
        // PointBalance takes the value of getTotalredeemed, and RedeemedPoint is the cart total
        // truncated to an int.
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                "         <arok:objUserRedemption_Details>\n" +
                "            <arok1:CustomerName>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok1:CustomerName>\n" +
                "            <arok1:EmailID>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail()) + "</arok1:EmailID>" +
                "            <arok1:LoyaltyID>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok1:LoyaltyID>\n" +
                "            <arok1:Mobile>" + xmlText(customer.getMobile()) + "</arok1:Mobile>\n" +
                "            <arok1:PointBalance>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalredeemed() + "</arok1:PointBalance>\n" +
                "            <arok1:RedeemedPoint>" + (int) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + "</arok1:RedeemedPoint>\n" +
                "         </arok:objUserRedemption_Details>\n" +
                "      </arok:SendSMSForSuccessfulRedemptionMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/SendSMSForSuccessfulRedemptionMobileApp",
                request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSuccess, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
                Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));

                // Reads the first element with the action's result name; if it is absent, item(0)
                // returns null and the next call throws NullPointerException.
                String success = document.getElementsByTagName("SendSMSForSuccessfulRedemptionMobileAppResult").item(0).getTextContent();

                // parseBoolean is true only for "true" in any letter case, so "1" or an empty
                // result is logged as a failure.
                if (Boolean.parseBoolean(success)) {
                    Log.d("USER EMAIL", "Success: ");
                } else {
                    Log.d("USER EMAIL", "Failure: ");
                }
            }

            @Override
            public void onFailure(Boolean isSuccess, String response) {
                // Logs the failure and reports nothing to the caller.
                Log.d(getClass().getName(), "onFailure: " + response);
            }
        }).execute();
    }
}
