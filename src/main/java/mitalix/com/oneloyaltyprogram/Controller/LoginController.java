/*
 * Sends login and forgot-password SOAP requests through BaseSoapClientAsyncTask and reports each
 * outcome to a caller-supplied callback as Constants.SUCCESS or Constants.FAILURE. onLogin builds
 * a CheckIsAuthenticated envelope from the escaped credentials. When the response's Result is 1,
 * it writes the user and merchant fields into AppController's shared storage before reporting. The
 * static onForgotPasswordCall needs no instance and maps a boolean result element straight to its
 * callback. Both methods return as soon as the task starts, so results always arrive later through
 * the callbacks.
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

import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class LoginController {

    /**
     * Assigned by onLogin; the response handler reads onLogin's own parameters, which shadow both
     * fields.
     */
    Context context;
    LoginAPICallback loginAPICallback = null;

    // Escapes user input so it cannot alter the SOAP envelope.
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode turns characters such as <, >, & and quotes into entities, so a
        // password like a<b is sent as a&lt;b; null passes through and is concatenated as the text
        // "null".
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public void onLogin(final Context context, String username, String password, LoginAPICallback loginAPICallback) {
        this.context = context;
        this.loginAPICallback = loginAPICallback;
        // The same name is used as the body element and as the last segment of the SOAPAction, so
        // both stay in step when it changes.
        final String methodName = "CheckIsAuthenticated";
        // The header carries a WS-Security UsernameToken with fixed service credentials. The body
        // carries the user's credentials plus fixed UserActionType, UserId and UserType values.
        // Elements take prefixes from three different namespaces.
        String requestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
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
                "       <soapenv:Body>\n" +
                "          <arok:" + methodName + ">\n" +
                "             <arok:userRetrieveRequest>\n" +
                "                <arok1:Password>" + escapeXml(password) + "</arok1:Password>\n" +
                "                <arok1:UserName>" + escapeXml(username) + "</arok1:UserName>\n" +
                "                <arok2:UserActionType>GetPasswordDetails</arok2:UserActionType>\n" +
                "                <arok1:UserId>-1</arok1:UserId>\n" +
                "                <arok2:UserType>User</arok2:UserType>\n" +
                "             </arok:userRetrieveRequest>\n" +
                "          </arok:" + methodName + ">\n" +
                "       </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Arguments are the context, the service endpoint, the SOAPAction (contract namespace +
        // "/IUserServices/" + method name), the envelope, and the handler that receives the
        // response.
        BaseSoapClientAsyncTask loginClient = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/ApplicationManagement/UserDetailsServices.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IUserServices/" + methodName, requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucces, String apiResponse) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // getBytes() uses the platform default charset, and the default factory is not
                // namespace-aware.
                Document document = documentBuilder.parse(new ByteArrayInputStream(apiResponse.getBytes()));
                // Without namespace awareness, getElementsByTagName matches the tag name exactly
                // as written, prefix included. That is why some lookups below say "a:Prefix" while
                // others use bare names. If no element matches, item(0) is null and getTextContent
                // throws before any callback runs.
                String res = document.getElementsByTagName("Result").item(0).getTextContent();
                // A non-numeric result throws NumberFormatException, which onSuccess does not
                // declare. Example: "1" takes the success branch, while "0" or "-1" reports
                // FAILURE.
                int returnVal = Integer.parseInt(res);
                if (returnVal == 1) {
                    // ISLOGIN is stored first. If a later lookup throws, the flags already written
                    // stay, but the callback is not called.
                    AppController.getInstance().sharedStorage(context, "ISLOGIN", "1");
                    AppController.getInstance().sharedStorage(context, "USERNAME", document.getElementsByTagName("Name").item(0).getTextContent());
                    AppController.getInstance().sharedStorage(context, "USERID", document.getElementsByTagName("UserId").item(0).getTextContent());
                    Log.d("UserID", "onSuccess: USERID");
                    // These merchant and contact fields are looked up with the "a:" prefix exactly
                    // as the tag appears in the response.
                    AppController.getInstance().sharedStorage(context, "PREFIX", document.getElementsByTagName("a:Prefix").item(0).getTextContent());
                    AppController.getInstance().sharedStorage(context, "MOBILE", document.getElementsByTagName("a:Mobile").item(0).getTextContent());
                    AppController.getInstance().sharedStorage(context, "EMAIL", document.getElementsByTagName("a:Email").item(0).getTextContent());
                    AppController.getInstance().sharedStorage(context, "Merchant_Id", document.getElementsByTagName("a:MerchantId").item(0).getTextContent());
                    AppController.getInstance().sharedStorage(context, "MERCHANT_MOBILE", document.getElementsByTagName("a:MerchantMobileNo").item(0).getTextContent());
                    AppController.getInstance().sharedStorage(context, "MERCHANT_EMAIL", document.getElementsByTagName("a:MerchantEmailID").item(0).getTextContent());
                    // Reported only after every field has been stored, so the caller can read them
                    // from shared storage at once.
                    loginAPICallback.onLoginResponse(Constants.SUCCESS);


                } else {
                    loginAPICallback.onLoginResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean isSucces, String apiResponse) {
                Log.d(getClass().getSimpleName(), apiResponse);
                // Transport-level failure and a non-1 result look the same to the caller.
                loginAPICallback.onLoginResponse(Constants.FAILURE);
            }
        });
        // Starts the request asynchronously; onLogin returns before any response is handled.
        loginClient.execute();
    }

    /**
     * Static and stateless; the handler uses only the final parameters it captures.
     */
    public static void onForgotPasswordCall(final Context context, String userName, final ForgotPasswordCallback apiCallback) {
        final String methodName = "ForgotPasswordSEMobileApp";
        // Only the escaped user name goes in the body; there is just one namespace prefix besides
        // the envelope's.
        String requestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\">\n" +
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
                "  <soapenv:Body>\n" +
                "<arok:" + methodName + ">\n" +
                "<arok:UserName>" + escapeXml(userName) + "</arok:UserName>\n" +
                "</arok:" + methodName + ">\n" +
                "</soapenv:Body></soapenv:Envelope>";

        // Targets a different endpoint and the ISeMobileApi contract, unlike onLogin's
        // IUserServices.
        BaseSoapClientAsyncTask forgotPasswordApi = new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/" + methodName, requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean isSucces, String apiResponse) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(apiResponse.getBytes()));
                // Boolean.parseBoolean is true only for "true" in any letter case. So "True" gives
                // SUCCESS, while "false", "1" or empty text give FAILURE.
                boolean booleanVal = Boolean.parseBoolean(document.getElementsByTagName("ForgotPasswordSEMobileAppResult").item(0).getTextContent());
                if (booleanVal) {
                    apiCallback.onForgotAPIREsponse(Constants.SUCCESS);

                } else {
                    apiCallback.onForgotAPIREsponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean isSucces, String apiResponse) {
                apiCallback.onForgotAPIREsponse(Constants.FAILURE);
            }
        });
        forgotPasswordApi.execute();


    }

    /**
     * Receives Constants.SUCCESS only when onLogin saw a Result of 1 and stored the user details.
     */
    public interface LoginAPICallback {
        public void onLoginResponse(Boolean success);
    }

    /**
     * Receives the outcome of onForgotPasswordCall; a transport error also arrives as FAILURE.
     */
    public interface ForgotPasswordCallback {
        public void onForgotAPIREsponse(Boolean success);
    }
}
