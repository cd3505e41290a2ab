/*
 * Wraps SOAP calls to the MobileApi service that check whether a user name, email or mobile number
 * is known, and that fetch an OTP. Each call runs on BaseSoapClientAsyncTask and answers through
 * its own callback interface. validateUserName and checkEmailorMobileExistancy build their own
 * envelopes from escaped input and handle replies in anonymous handlers. getOTP sends an envelope
 * built by the caller and registers this object as the handler, so the class-level onSuccess and
 * onFailure serve only OTP replies. getInstance gives one lazily created shared instance, whose
 * fields keep the last status code and the callbacks from the latest calls.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class OTPController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static OTPController otpController = null;
    /**
     * -1 until validateUserName parses a response; a failed request leaves the previous value in
     * place.
     */
    public int statusCode = -1;
    /**
     * Assigned by validateUserName, though its handler calls the callback parameter it captured.
     */
    public UserValidationServiceCallback userValidationServiceCallback = null;
    /**
     * Read when an OTP response arrives, not when the request is sent. If a second getOTP call
     * runs before the first reply, both replies go to the second callback.
     */
    public OTPServiceCallback otpServiceCallback = null;
    Context context;

    /**
     * synchronized so that concurrent first calls cannot each create a separate instance.
     */
    public static synchronized OTPController getInstance() {
        if (otpController == null) {
            otpController = new OTPController();
        }
        return otpController;
    }

    // Escapes user input so it cannot alter the SOAP envelope.
    private static String escapeXml(String value) {
        // Converts characters such as <, > and & into entities before they are placed in an
        // element; null is returned unchanged.
        return value == null ? null : TextUtils.htmlEncode(value);
    }


    /**
     * Service to check whether the user is already registered in the system with phone no. or e-mail
     *
     * @param context  - Current context
     * @param userName - Phone no. or e-mail
     * @param callback - Receives the returned status code
     */
    public void validateUserName(Context context, String userName, final UserValidationServiceCallback callback) {
        userValidationServiceCallback = callback;
        // Used both as the body element name and as the final SOAPAction segment.
        String serviceName = "CheckCustomerExistancyAndVerification";
        // ActionType is fixed at 58 here, while checkEmailorMobileExistancy takes it from its
        // caller. The escaped user name is nested inside a Location element.
        String requestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" " +
                "xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" " +
                "xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" " +
                "xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" " +
                "xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:" + serviceName + ">\n" +
                "         <arok:ObjLocationSaveRequest>\n" +
                "            <arok1:ActionType>58</arok1:ActionType>\n" +
                "            <arok2:Location>\n" +
                "               <arok3:UserName>" + escapeXml(userName) + "</arok3:UserName>\n" +
                "            </arok2:Location>\n" +
                "         </arok:ObjLocationSaveRequest>\n" +
                "      </arok:" + serviceName + ">\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // SOAPAction is the contract namespace + "/IMobileApi/" + service name.
        BaseSoapClientAsyncTask userValidationTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/" + serviceName, requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucces, String apiResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(apiResponse.getBytes()));
                // Stores the parsed number in the shared field before the callback runs. A missing
                // element or non-numeric text throws, and the callback is skipped.
                statusCode = Integer.parseInt(document.getElementsByTagName("CheckCustomerExistancyAndVerificationResult").item(0).getTextContent());
                Log.d("MOBILE VALID", document.getElementsByTagName("CheckCustomerExistancyAndVerificationResult").item(0).getTextContent());
                // Any parsable result is reported as SUCCESS together with the raw code, for
                // example "2" gives onValidUser(SUCCESS, 2); how to read the code is left to the
                // caller.
                callback.onValidUser(Constants.SUCCESS, statusCode);


            }

            @Override
            public void onFailure(Boolean isSucces, String apiResponse) {
                Log.d(getClass().getName(), apiResponse.toString());
                // Failure reports -1 but does not write statusCode.
                callback.onValidUser(Constants.FAILURE, -1);
            }
        });
        userValidationTask.execute();
    }


    /**
     * actionType is inserted as a plain integer and also selects the error text. checkFld is
     * updated on the thread that runs the response handler.
     */
    public void checkEmailorMobileExistancy(final Context context, final int actionType, String val, final EditText checkFld, final CheckEmailAndMobileExistencyCallback callback) {

        String serviceName = "CheckEmailMobileExistsMobileApp";

        String requestbody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" " +
                "xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" " +
                "xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" " +
                "xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" " +
                "xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:" + serviceName + ">\n" +
                "         <arok:ObjLocationSaveRequest>\n" +
                "            <arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "            <arok2:Location>\n" +
                "               <arok3:UserName>" + escapeXml(val) + "</arok3:UserName>\n" +
                "            </arok2:Location>\n" +
                "         </arok:ObjLocationSaveRequest>\n" +
                "      </arok:" + serviceName + ">\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";


        BaseSoapClientAsyncTask checkEmailMobileTask = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/" + serviceName, requestbody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucces, String apiResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(apiResponse.getBytes()));
                // Only "true" in any letter case parses as true; any other text counts as false.
                Boolean booleanVal = Boolean.parseBoolean(document.getElementsByTagName("CheckEmailMobileExistsMobileAppResult").item(0).getTextContent());

                // A false result clears the field, shows an "already exists" error on it, and
                // reports SUCCESS. Example: "false" with ACTION_EMAIL_EXISTENCY gives an empty
                // field, the email error and SUCCESS.
                if (!booleanVal) {
                    checkFld.setText("");

                    // Any action type other than ACTION_EMAIL_EXISTENCY gets the mobile-number
                    // message.
                    if (actionType == Constants.ACTION_EMAIL_EXISTENCY) {
                        checkFld.setError("Email already exist.");
                    } else {
                        checkFld.setError("Mobile number already exists.");
                    }

                    callback.onExistencyResponse(Constants.SUCCESS);


                } else {

                    // A true result leaves the field and its text untouched.
                    callback.onExistencyResponse(Constants.FAILURE);
                }

            }

            @Override
            public void onFailure(Boolean isSucces, String apiResponse) {
                Log.d(getClass().getName(), apiResponse.toString());
                // A transport failure reports FAILURE, the same as a true result, so the caller
                // cannot tell the two apart.
                callback.onExistencyResponse(Constants.FAILURE);
            }
        });
        checkEmailMobileTask.execute();


    }

    /**
     * soapRequest is sent unchanged; the caller supplies the complete envelope, including any
     * escaping, and this method fixes only the endpoint and the SaveAndGetOTPDetails action.
     */
    public void getOTP(Context context, String soapRequest, OTPServiceCallback otpCallback) {
        otpServiceCallback = otpCallback;
        this.context = context;

        // Passing this means the reply goes to the class's own onSuccess or onFailure, which read
        // the shared otpServiceCallback field.
        BaseSoapClientAsyncTask getOTP = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/MobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/SaveAndGetOTPDetails", soapRequest, this);

        getOTP.execute();

    }

    @Override
    public void onSuccess(Boolean isSucces, String apiResponse) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(new ByteArrayInputStream(apiResponse.getBytes()));
        // Example: a ReturnValue of "5" passes true and the ReturnMessage text, while "0" or "-3"
        // pass FAILURE and an empty string. Non-numeric text throws before any callback.
        int returnVal = Integer.parseInt(document.getElementsByTagName("ReturnValue").item(0).getTextContent());
        if (returnVal > 0) {
            otpServiceCallback.onReceiveOTP(true, document.getElementsByTagName("ReturnMessage").item(0).getTextContent());
        } else {
            otpServiceCallback.onReceiveOTP(Constants.FAILURE, "");
        }
    }

    @Override
    public void onFailure(Boolean isSucces, String apiResponse) {
        Log.d(getClass().getSimpleName(), apiResponse);
        // Any transport failure is reported like a non-positive ReturnValue.
        otpServiceCallback.onReceiveOTP(Constants.FAILURE, "");
    }

    /**
     * statusCode is the parsed service result on SUCCESS and -1 on FAILURE.
     */
    public interface UserValidationServiceCallback {
        public void onValidUser(Boolean response, int statusCode);
    }

    /**
     * otp carries the ReturnMessage text on success and an empty string otherwise.
     */
    public interface OTPServiceCallback {
        public void onReceiveOTP(Boolean success, String otp);

    }

    /**
     * SUCCESS here means the value was found to exist and the field was cleared.
     */
    public interface CheckEmailAndMobileExistencyCallback {
        public void onExistencyResponse(Boolean success);

    }
}
