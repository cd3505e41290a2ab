/*
 * Sends a scanned or uploaded code, together with the device location and the logged-in user's
 * ids, to one of two SOAP operations on the customized mobile API: scratch-code validation or
 * QR-code submission. Each method first requires a location. If none is given, it reports through
 * its callback and returns without a network call. Otherwise it builds the envelope with the
 * location text escaped by xmlText, runs BaseSoapClientAsyncTask, and turns the parsed reply into
 * a status and message. Errors raised while reading elements of the parsed reply are caught and
 * mapped to fixed messages; transport failures go through onFailure.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CurrentLocation;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class QRCodeValidationController {
    private static QRCodeValidationController qrCodeValidationController;
    private Context context;
    boolean isValid = false;
    String submitMessage = "";

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static QRCodeValidationController getInstance() {
        if (qrCodeValidationController == null) {
            qrCodeValidationController = new QRCodeValidationController();
        }
        return qrCodeValidationController;
    }

    /**
     * Escapes text for use as XML element content through TextUtils.htmlEncode; for example, "A &
     * B" becomes "A &amp; B" and "<" becomes "&lt;". null passes through unchanged.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Validates a scratch code for the logged-in user; qrCode is escaped inline the same way
     * xmlText escapes the location fields.
     */
    public void isValidQRCode(Context context, String qrCode, CurrentLocation currentLocation, final QRvalidationCallback qRvalidationCallback) {


        // These defaults are replaced from currentLocation; with no location the method returns
        // before they are used.
        String city = "";
        String address = "";
        String country = "";
        String state = "";
        Long lat = 0L;
        String zip = "";
        Long lon = 0L;
        if (currentLocation != null) {
            city = currentLocation.getCity();
            // Ampersands in the address become " and " before escaping, so "Lane 4 & 5" is sent as
            // "Lane 4  and  5", with doubled spaces.
            address = currentLocation.getAddress().replace("&", " and ");
            state = currentLocation.getState();
            country = currentLocation.getCountry();
            lon = currentLocation.getLongitude();
            lat = currentLocation.getLatitude();
            // The zip is taken through toString on the location's zip value, so that value must be
            // set whenever a location is passed.
            zip = currentLocation.getZip().toString();
        } else {
            //location not available message
            qRvalidationCallback.onValidQRcode(Constants.FAILURE, "Please enable the location before scan or upload the code.");
            // A missing location ends the call with FAILURE and a prompt for the user; no request
            // is made.
            return;
        }

        // ValidateScratchCode envelope with ActionType 3 and CodeType 1. ActorId comes from the
        // USERID store entry, not CUSTOMER_USER_ID. LoyaltyID is read by converting the stored
        // LOGIN_USER_DETAILS string back into an object. Latitude and longitude are sent as whole
        // Long values.
        String validationReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:ValidateScratchCode>\n" +
                "            <arok:ObjScratchCodeValidationRetrieveRequest>\n" +
                "            <arok1:ActionType>3</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+ AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>" +
                "            <arok2:CodeType>1</arok2:CodeType>\n" +
                "            <arok2:DomainName>cpcmerchant</arok2:DomainName>\n" +
                "            <arok2:Latitude>" + lat + "</arok2:Latitude>" +
                "            <arok2:Longitude>" + lon + "</arok2:Longitude>" +
                "            <arok2:LoyaltyID>" + AppController.getInstance().convertStringToObject(AppController.getInstance()
                .sharedRetrive(context,"LOGIN_USER_DETAILS")).getLoyaltyId() +"</arok2:LoyaltyID>\n" +
                "            <arok2:ScratchCode>" + (qrCode == null ? null : TextUtils.htmlEncode(qrCode)) + "</arok2:ScratchCode>\n" +
                "            <arok2:SourceType>" + Constants.SOURCE_TYPE_ANDROID + "</arok2:SourceType>\n" +
                "            <arok2:objAddress>\n" +
                "               <arok2:AddressDetails>" + xmlText(address) + "</arok2:AddressDetails>\n" +
                "               <arok2:CityName>" + xmlText(city) + "</arok2:CityName>\n" +
                "               <arok2:CountryName>" + xmlText(country) + "</arok2:CountryName>\n" +
                "               <arok2:StateName>" + xmlText(state) + "</arok2:StateName>\n" +
                "               <arok2:Zip>" + xmlText(zip) + "</arok2:Zip>\n" +
                "            </arok2:objAddress> " +
                "        </arok:ObjScratchCodeValidationRetrieveRequest>\n" +
                "      </arok:ValidateScratchCode>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";


        // This goes to the customized endpoint, not the one used by the promotion calls.
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/CustomizedMobileApp/CustomizedMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICustomizedMobileApi/ValidateScratchCode", validationReq,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        dbFactory.setExpandEntityReferences(false);
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                        // Everything after parsing is guarded, so a missing element or a malformed
                        // status becomes a FAILURE with a fixed message instead of an exception
                        // leaving onSuccess.
                        try {
                            Element eElement = (Element) doc.getElementsByTagName("ValidateScratchCodeResult")
                                    .item(0);
                            String returnMessage = eElement.getElementsByTagName("a:ValidationStatus")
                                    .item(0).getTextContent();

                            // ValidationStatus is expected in the form id~message. For example,
                            // "5~Code accepted" gives id 5 and the message "Code accepted", while
                            // "0~Already used" is a failure with that message. A value without "~"
                            // throws at index 1 and falls into the catch.
                            int statusId = Integer.parseInt(returnMessage.split("~")[0]);

                            // Any positive id counts as valid; zero and negative ids are failures,
                            // and in both cases the server's message text is passed on.
                            if (statusId > 0) {  //success
                                Log.d(this.getClass().getName(), "QR CODE IS VALID");
                                qRvalidationCallback.onValidQRcode(Constants.SUCCESS, returnMessage.split("~")[1]);
                            } else {
                                qRvalidationCallback.onValidQRcode(Constants.FAILURE, returnMessage.split("~")[1]);
                            }
                        } catch (Exception e) {
                            Log.d(this.getClass().getName(), e.toString());
                            // Any exception here, whether a null element, bad number or missing
                            // "~" part, reaches the user as the same generic text.
                            qRvalidationCallback.onValidQRcode(Constants.FAILURE, "Code is invalid.");
                        }
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {
                        // The raw failure text is logged only; the user sees the generic message.
                        Log.d(this.getClass().getName(), response);
                        qRvalidationCallback.onValidQRcode(Constants.FAILURE, "Code is invalid.");
                    }
                }).execute();


    }

    /**
     * Submits a QR code. The callback gets one string that the caller must interpret: the numeric
     * ReturnValue on success, or a message otherwise.
     */
    public void isSubmittedQRCode(Context context, String qrCode, CurrentLocation currentLocation, final QRCodeSubmitCallback qrCodeSubmitCallback) {
        String city = "";
        String address = "";
        String country = "";
        String state = "";
        Long lon = 0L;
        Long lat = 0L;
        String zip = "";
        if (currentLocation != null) {
            city = currentLocation.getCity();
            address = currentLocation.getAddress().replace("&", " and ");
            state = currentLocation.getState();
            country = currentLocation.getCountry();
            lon = currentLocation.getLongitude();
            lat = currentLocation.getLatitude();
            zip = currentLocation.getZip().toString();
        } else {
            //location not available message
            qrCodeSubmitCallback.onSubmitQRcode("You have missed Location permissions.");
            // A missing location gives a message and no request; this callback has no separate
            // status argument.
            return;
        }

        // QRCodeValidation envelope with the same ActorId, LoyaltyID, coordinates and address
        // fields as the validation call, but a different DomainName, an objAddressInfo wrapper,
        // and no ActionType or CodeType.
        String validationReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:QRCodeValidation>\n" +
                "         <arok:QRCodeValidationRequest>" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n" +
                "            <arok2:DomainName>Century_Ply</arok2:DomainName>\n" +
                "            <arok2:Latitude>" + lat + "</arok2:Latitude>" +
                "            <arok2:Longitude>" + lon + "</arok2:Longitude>" +
                "            <arok2:LoyaltyID>" + AppController.getInstance().convertStringToObject(AppController.getInstance()
                .sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok2:LoyaltyID>\n"+
                "            <arok2:QRCode>" + (qrCode == null ? null : TextUtils.htmlEncode(qrCode)) + "</arok2:QRCode>\n" +
                "            <arok2:SourceType>" + Constants.SOURCE_TYPE_ANDROID + "</arok2:SourceType>\n" +
                "            <arok2:objAddressInfo>\n" +
                "               <arok2:AddressDetails>" + xmlText(address) + "</arok2:AddressDetails>\n" +
                "               <arok2:CityName>" + xmlText(city) + "</arok2:CityName>\n" +
                "               <arok2:CountryName>" + xmlText(country) + "</arok2:CountryName>\n" +
                "               <arok2:StateName>" + xmlText(state) + "</arok2:StateName>\n" +
                "               <arok2:Zip>" + xmlText(zip) + "</arok2:Zip>\n" +
                "            </arok2:objAddressInfo> " +
                "        </arok:QRCodeValidationRequest>\n" +
                "      </arok:QRCodeValidation>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/CustomizedMobileApp/CustomizedMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICustomizedMobileApi/QRCodeValidation", validationReq,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        dbFactory.setExpandEntityReferences(false);
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                        try {
                            // Reads the unprefixed ReturnValue inside the first
                            // QRCodeValidationResult element.
                            Element eElement = (Element) doc.getElementsByTagName("QRCodeValidationResult")
                                    .item(0);
                            String returnValue = eElement.getElementsByTagName("ReturnValue")
                                    .item(0).getTextContent();

                            // ReturnValue must be an integer; otherwise NumberFormatException goes
                            // to the outer catch and the fixed invalid-code text is sent.
                            int statusId = Integer.parseInt(returnValue);

                            // Codes 1 and 3 both count as success and are passed back as the raw
                            // string, such as "3", so the caller receives a digit rather than a
                            // sentence.
                            if (statusId == 1 || statusId == 3) {  //success
                                Log.d(this.getClass().getName(), "QR CODE IS VALID");
                                qrCodeSubmitCallback.onSubmitQRcode(returnValue);
                            } else {
                                try {
                                    // For any other code the server's ReturnMessage is forwarded.
                                    // If that element is missing, item(0) is null, and the inner
                                    // catch sends the fixed invalid-code text instead.
                                    String returnMessage = eElement.getElementsByTagName("ReturnMessage")
                                            .item(0).getTextContent();

                                    if (returnMessage != null) {
                                        qrCodeSubmitCallback.onSubmitQRcode(eElement.getElementsByTagName("ReturnMessage")
                                                .item(0).getTextContent());
                                    } }catch (Exception e){
                                    qrCodeSubmitCallback.onSubmitQRcode("Code is invalid. Any queries give a missed call on 9000000000.");
                                }
                            }
                        } catch (Exception e) {
                            Log.d(this.getClass().getName(), e.toString());
                            // Errors from reading the result element or its ReturnValue end here
                            // with the same fixed text used for transport failures.
                            qrCodeSubmitCallback.onSubmitQRcode("Code is invalid. Any queries give a missed call on 9000000000.");
                        }
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {
                        Log.d(this.getClass().getName(), response);
                        // A transport failure is logged and answered with the same fixed text as a
                        // reply that could not be read.
                        qrCodeSubmitCallback.onSubmitQRcode("Code is invalid. Any queries give a missed call on 9000000000.");
                    }
                }).execute();
    }

    /**
     * status is Constants.SUCCESS or Constants.FAILURE, and resultMessage is the text to show: the
     * server's message, a location prompt, or a generic invalid-code line.
     */
    public interface QRvalidationCallback {
        void onValidQRcode(Boolean status, String resultMessage);
    }

    /**
     * message is either a success code such as "1" or "3", a server ReturnMessage, or one of the
     * fixed texts, so the caller must tell these apart by content.
     */
    public interface QRCodeSubmitCallback {
        void onSubmitQRcode(String message);
    }
}
