/*
 * Loads a customer's loyalty dashboard and a page of customers over SOAP, and checks a JSON
 * endpoint for app updates, handing each result to a caller-supplied callback. One shared instance
 * from getInstance keeps the caller's context, the dashboard callback, a phase flag and the update
 * dialog across calls. The dashboard load is a chain of two requests: getCustomerData sends the
 * first, onSuccess parses its reply into a LoginUserDetails and sends the second, then completes
 * that object from the second reply, stores it and calls back. getMemberList builds a filtered,
 * paged query and parses every returned customer into a list, while both update checks read the
 * reply's Result object and may show an update or maintenance dialog.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.Utils.RegistrationAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Serves as the SOAP response receiver only for the dashboard chain started by getCustomerData;
 * getMemberList passes its own anonymous receiver, so replies to the two never mix.
 */
public class DashboardController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {

    /**
     * Created lazily in getInstance; every caller shares this one object and therefore its fields.
     */
    private static DashboardController dashboardController = null;
    private DashboardCallback dashboardCallback = null;
    /**
     * Phase of the dashboard chain: false means the next onSuccess carries the dashboard summary,
     * true means it carries the merchant details. The second phase and onFailure both set it back
     * to false.
     */
    private Boolean callFirstService = false;
    /**
     * Created in phase one and completed in phase two; the same object is stored and handed to the
     * callback, so phase two relies on phase one having run first.
     */
    private LoginUserDetails loginUserDetails;
    String soapRequest;
    /**
     * Set by getCustomerData and reused by onSuccess for the follow-up request and for shared
     * storage.
     */
    Context context;
    /**
     * Shared by both update checks and rebuilt only when its owner activity differs from the
     * context passed in.
     */
    public Dialog dialog;

    /**
     * Synchronized so two threads calling it at the same time still end up with a single instance.
     */
    public static synchronized DashboardController getInstance() {
        if (dashboardController == null) {
            dashboardController = new DashboardController();
        }
        return dashboardController;
    }

    /**
     * Stores the context and the callback in shared fields before executing, because onSuccess
     * reads both when the replies arrive. Starting a second load before the first finishes
     * replaces both fields, so callers should let one load finish before starting the next.
     */
    public void getCustomerData(Context context, DashboardCallback dashboardCallback) {

        this.context = context;

        // The body asks for the dashboard details of the customer whose id is read from shared
        // storage under CUSTOMER_USER_ID; the header carries the WS-Security username token used
        // by every request in this class.
        soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:getCustomerDashboardDetailsMobileApp>\n" +
                "          <arok:ObjCustomerDashboardRetrieveReq>\n" +
                "           <arok1:ActionType>32</arok1:ActionType>\n" +
                "           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "           <arok1:IsActive>true</arok1:IsActive>\n" +
                "           </arok:ObjCustomerDashboardRetrieveReq>\n" +
                "      </arok:getCustomerDashboardDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        this.dashboardCallback = dashboardCallback;
        // Passing this as the receiver routes the reply to onSuccess or onFailure below.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/getCustomerDashboardDetailsMobileApp", soapRequest, this);
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Both phases parse the raw reply into a DOM and look elements up by their prefixed names,
     * such as a:TotalRedeemed. A default DocumentBuilderFactory is not namespace-aware, so these
     * lookups match the literal prefix and depend on the server using a: for these elements.
     */
    @Override
    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory db = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = db.newDocumentBuilder();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        Document document = builder.parse(new ByteArrayInputStream(response.getBytes()));

        // The first response holds the dashboard summary and triggers the merchant details request;
        // the second one completes the user details.
        if (!callFirstService) {
            // Set before the second request goes out, so that request's reply lands in the else
            // branch.
            callFirstService = true;
            loginUserDetails = new LoginUserDetails();
            // Summary values are read with no fallbacks. Each tag must be present, and these five
            // must hold plain integers, or the lookup or parseInt throws out of onSuccess. If a
            // tag repeats, item(0) takes the first match.
            loginUserDetails.setTotalredeemed(Integer.parseInt(document.getElementsByTagName("a:TotalRedeemed").item(0).getTextContent()));
            loginUserDetails.setTotalRedeemablePoint(Integer.parseInt(document.getElementsByTagName("a:RedeemablePointsBalance").item(0).getTextContent()));
            loginUserDetails.setGiftingVoucherCount(Integer.parseInt(document.getElementsByTagName("a:GiftingEvoucherCount").item(0).getTextContent()));
            loginUserDetails.setGiftVoucherCount(Integer.parseInt(document.getElementsByTagName("a:GiftEvoucherCount").item(0).getTextContent()));
            loginUserDetails.setRedeemPoint(Integer.parseInt(document.getElementsByTagName("a:RedeemPoints").item(0).getTextContent()));
            // MemberSince and VerificationStatus are kept as raw text with no parsing.
            loginUserDetails.setMemberSince(document.getElementsByTagName("a:MemberSince").item(0).getTextContent());
            loginUserDetails.setVerificationStatus(document.getElementsByTagName("a:VerificationStatus").item(0).getTextContent());


            // Asks for merchant details for the same stored customer id, again with this as the
            // receiver, so the reply comes back into onSuccess while the flag is true.
            BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/MobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/GetMerchantEmailDetailsMobileApp", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                    " <soapenv:Header>\n" +
                    "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "    </wsse:UsernameToken>\n" +
                    "    </wsse:Security>\n" +
                    "    </soapenv:Header>   <soapenv:Body>\n" +
                    "      <arok:GetMerchantEmailDetailsMobileApp>\n" +
                    "         <arok:objCustomerFeedBackRetriveRequest>\n" +
                    "            <arok1:CustomerDetails>\n" +
                    "              <arok1:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:CustomerId>\n" +
                    "            </arok1:CustomerDetails>\n" +
                    "         </arok:objCustomerFeedBackRetriveRequest>\n" +
                    "      </arok:GetMerchantEmailDetailsMobileApp>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>", this);
            baseSoapClientAsyncTask.execute();

        } else {
            // Reset first, so the next getCustomerData starts a fresh chain whatever happens
            // below.
            callFirstService = false;
            // Each field is read in its own try, so one absent or malformed tag leaves the others
            // unaffected; a missing tag yields a null item, and the call on it throws into the
            // catch. Fallbacks vary: an empty string for names, loyalty id, type id and image, "-"
            // for display texts, 0 for the two phone numbers and the merchant id, and -1 for the
            // language id.
            try {
                loginUserDetails.setFirstName(document.getElementsByTagName("a:FirstName").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setFirstName("");
            }
            try {
                loginUserDetails.setLastName(document.getElementsByTagName("a:LastName").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setLastName("");
            }
            try {
                loginUserDetails.setLoyaltyId(document.getElementsByTagName("a:LoyaltyId").item(0).getTextContent().toString());
            } catch (Exception e) {
                loginUserDetails.setLoyaltyId("");
            }
            try {
                loginUserDetails.setEmail(document.getElementsByTagName("a:CustomerEmail").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setEmail("-");
            }
            try {
                // Any character parseLong rejects, such as a space or a dash, stores 0 as the
                // mobile number.
                loginUserDetails.setMobile(Long.parseLong(document.getElementsByTagName("a:CustomerMobile").item(0).getTextContent()));
            } catch (Exception e) {
                loginUserDetails.setMobile(0L);
            }
            try {
                loginUserDetails.setCustomerTypeID(document.getElementsByTagName("a:CustomerTypeId").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setCustomerTypeID("");
            }
            try {
                loginUserDetails.setMerchantName(document.getElementsByTagName("a:Merchantname").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setMerchantName("-");
            }
            try {
                loginUserDetails.setCustomerType(document.getElementsByTagName("a:CustomerGrade").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setCustomerType("-");
            }
            try {
                loginUserDetails.setMerchantEmail(document.getElementsByTagName("a:MerchantEmail").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setMerchantEmail("-");
            }
            try {
                loginUserDetails.setMerchantMobile(Long.parseLong(document.getElementsByTagName("a:MerchantMobile").item(0).getTextContent()));
            } catch (Exception e) {
                loginUserDetails.setMerchantMobile(0L);
            }
            try {
                loginUserDetails.setMerchantId(Integer.parseInt(document.getElementsByTagName("a:MerchantId").item(0).getTextContent()));
            } catch (Exception e) {
                loginUserDetails.setMerchantId(0);
            }
            try {
                // AllowPlanner, NativeStateId and District have no fallback; on failure their
                // setters are never called, so they keep whatever the new object held.
                loginUserDetails.setAllowPlanner(document.getElementsByTagName("a:AllowPlanner").item(0).getTextContent());
            } catch (Exception ignored) {
            }
            try {
                loginUserDetails.setLanguageName(document.getElementsByTagName("a:LanguageName").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setLanguageName("-");
            }
            try {
                loginUserDetails.setLanguageId(Integer.parseInt(document.getElementsByTagName("a:LanguageId").item(0).getTextContent()));
            } catch (Exception e) {
                // The language id falls back to -1, not 0.
                loginUserDetails.setLanguageId(-1);
            }
            try {
                loginUserDetails.setNativeStateId(Integer.parseInt(document.getElementsByTagName("a:NativeStateId").item(0).getTextContent()));
            } catch (Exception ignored) {
            }
            try {
                loginUserDetails.setNativeStateName(document.getElementsByTagName("a:NativeStateName").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setNativeStateName("-");
            }
            try {
                loginUserDetails.setDistrictName(document.getElementsByTagName("a:District").item(0).getTextContent());
            } catch (Exception ignored) {
            }
            try {
                loginUserDetails.setCustomerImage(document.getElementsByTagName("a:CustomerImage").item(0).getTextContent());
            } catch (Exception e) {
                loginUserDetails.setCustomerImage("");
            }

            // Stored before the callback runs, so a listener can already read the serialized
            // details under LOGIN_USER_DETAILS and the loyalty id under LoyaltyId.
            AppController.getInstance().sharedStorage(context, "LOGIN_USER_DETAILS", AppController.getInstance().convertObjectToString(loginUserDetails));
            AppController.getInstance().sharedStorage(context, "LoyaltyId", loginUserDetails.getLoyaltyId());

            // Reached only after both replies have arrived and been parsed.
            dashboardCallback.onLoginUserDetailsResponse(true, loginUserDetails);
        }
    }

    /**
     * A failure in either phase ends the chain. The flag is reset so the next getCustomerData
     * starts over, and the caller gets false with no details, which discards any summary parsed in
     * phase one.
     */
    @Override
    public void onFailure(Boolean status, String response) {
        Log.d(getClass().getSimpleName(), response);
        callFirstService = false;
        dashboardCallback.onLoginUserDetailsResponse(false, null);
    }

    /**
     * Compares the published version_number and is_maintenance with the caller's version. The
     * context must be an Activity, because it is cast to set the dialog's owner. Outcomes: FAILURE
     * with the dialog dismissed when nothing is newer and there is no maintenance; the update
     * dialog when the server version is higher; the maintenance dialog followed by FAILURE
     * otherwise. SUCCESS comes only from the Update button.
     */
    public void checkIfUpdateAvailabe(Context context, final int version, final UpdateCallback updateCallback) {
        RegistrationAsyncTask registrationAsyncTask = new RegistrationAsyncTask(context, "http://app-updates.example/updates/serviceget?pid=com.centuryproclub.se.app", Constants.SUCCESS, new RegistrationAsyncTask.RegistrationResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException, JSONException {
                // When status is false or Status is not "true", neither callback path runs.
                if (status) {
                    JSONObject jsonObject = new JSONObject(response);

                    if (Boolean.parseBoolean(jsonObject.getString("Status"))) {
                        JSONObject result = jsonObject.getJSONObject("Result");

                        // Example with version 12: server 12 and maintenance 0 report FAILURE
                        // here; server 12 and maintenance 1 go to the else branch; server 13 also
                        // goes there whatever the maintenance value.
                        if (Integer.parseInt(result.getString("version_number")) <= version && Integer.parseInt(result.getString("is_maintenance")) != 1) {
                            updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        } else {
                            // The dialog is rebuilt when there is none or when it belongs to
                            // another activity, so a dialog is never shown on an activity other
                            // than the one passed in.
                            if (dialog == null || dialog.getOwnerActivity() != context) {
                                dialog = new Dialog(context);
                                // Throws ClassCastException if the context is not an Activity.
                                dialog.setOwnerActivity((Activity) context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCanceledOnTouchOutside(false);
                                // Back presses and outside taps do not close it; it stays open
                                // until code dismisses it.
                                dialog.setCancelable(false);
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }

                            // A higher server version, for example 13 against 12, shows the update
                            // layout even when maintenance is also 1.
                            if (Integer.parseInt(result.getString("version_number")) > version) {
                                dialog.setContentView(R.layout.update_alert_dialog);
                                TextView textView = dialog.findViewById(R.id.textDialog);
                                textView.setText("Update is available to download. Downloading the latest update you will get the latest features, improvements and bug fixes of PartnerRewards SE App.");
                                textView.setPadding(15, 15, 15, 15);
                                textView.setGravity(Gravity.CENTER);
                                Button updateNow = dialog.findViewById(R.id.update_app_btn);
                                updateNow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // SUCCESS is reported on each tap, not when the dialog
                                        // appears, and the dialog is not dismissed here.
                                        updateCallback.onUpdateAvailabeResponse(Constants.SUCCESS);
                                    }
                                });
                                dialog.show();
                            } else {
                                // Reached when the version is not newer but maintenance is 1, for
                                // example server 12 against 12. The dialog shows first, then
                                // FAILURE is reported.
                                if (Integer.parseInt(result.getString("is_maintenance")) == 1) {
                                    dialog.setContentView(R.layout.maintenance_dialog);
                                    dialog.show();
                                    updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // A failed request is reported the same way as "no update".
                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
            }
        });
        registrationAsyncTask.execute();

    }

    /**
     * Requests one page of customers for the merchant id stored under Merchant_Id, acting as the
     * user stored under USERID. loyaltyId and gradeId must not be null, since isEmpty is called on
     * them. Passing -1 for either user id leaves that filter out of the request.
     */
    public void getMemberList(final Context context, final int startIndex, final int pageSize, String dateFrom,
                              String dateTo, String type, final int cust_Status, final int verifiedStatus,
                              int userUserId, int user2UserId, String gradeId, String loyaltyId,
                              final CustomerListingCallBack customerListingCallBack) {

        String maxPointRange = "-1";
        String minPointRange = "-1";

        // loyaltyId is sent as MaxPointRange and gradeId as MinPointRange, and an empty value
        // becomes "-1". For example, loyaltyId "" and gradeId "3" send MaxPointRange -1 and
        // MinPointRange 3.
        maxPointRange = (loyaltyId.isEmpty()) ? "-1" : loyaltyId;
        minPointRange = (gradeId.isEmpty()) ? "-1" : gradeId;

        // A local variable that shadows the soapRequest field, so this request never touches the
        // dashboard chain's state.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCustomerDetails>\n" +
                "         <arok:ObjCustomerRetrieveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n";

        // Optional text filters are added only when they are non-empty; htmlEncode escapes &, <, >
        // and quotes in free text before it goes into the XML, while integer fields are appended
        // as numbers.
        if (!TextUtils.isEmpty(dateFrom)) {
            soapRequest += "<arok1:DateFrom>" + TextUtils.htmlEncode(dateFrom) + "</arok1:DateFrom>";
        }
        if (!TextUtils.isEmpty(dateTo)) {
            soapRequest += "<arok1:DateTo>" + TextUtils.htmlEncode(dateTo) + "</arok1:DateTo>";

        }
        soapRequest += "            <arok1:PageSize>" + pageSize + "</arok1:PageSize>\n" +
                "            <arok1:StartIndex>" + startIndex + "</arok1:StartIndex>\n" +
                "            <arok2:ActionType>1</arok2:ActionType>\n" +
                "            <arok2:ActiveStatus>" + cust_Status + "</arok2:ActiveStatus>\n" +
                "            <arok2:IsVerified>" + verifiedStatus + "</arok2:IsVerified>\n" +
                "            <arok2:MaxPointRange>" + TextUtils.htmlEncode(maxPointRange) + "</arok2:MaxPointRange>\n" +
                "            <arok2:MerchantID>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantID>\n" +
                "            <arok2:MinPointRange>" + TextUtils.htmlEncode(minPointRange) + "</arok2:MinPointRange>";
        if (!TextUtils.isEmpty(type)) {
            soapRequest += "<arok2:Type>" + TextUtils.htmlEncode(type) + "</arok2:Type>";
        }
        // -1 is the "not set" value for both user-id filters.
        if (user2UserId != -1) {
            soapRequest += "<arok2:User2UserId>" + user2UserId + "</arok2:User2UserId>";
        }
        if (userUserId != -1) {
            soapRequest += "<arok2:UserUserId>" + userUserId + "</arok2:UserUserId>";
        }
        soapRequest += "         </arok:ObjCustomerRetrieveRequest>\n" +
                "      </arok:GetCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/MobileApp/SeMobileApi.svc", "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetCustomerDetails", soapRequest,
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    // Each request gets its own copy. It stays "0" until a row is parsed, so both
                    // an empty reply and a failed request report "0".
                    String totalRowFound = "0";

                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                        DocumentBuilderFactory db = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = db.newDocumentBuilder();
                        Document doc = builder.parse(new ByteArrayInputStream(response.getBytes()));


                        NodeList user = doc.getElementsByTagName("a:CustomerBasicInfo");
                        ArrayList<CustomerUnderSE> customerList = new ArrayList<>();

                        // An empty result is reported as FAILURE with a null list, not as SUCCESS
                        // with an empty list.
                        if (user.getLength() < 1) {
                            customerListingCallBack.onCustomerListingResponse(Constants.FAILURE, totalRowFound, null);
                            return;
                        }
                        for (int i = 0; i < user.getLength(); i++) {
                            CustomerUnderSE customerUnderSE = new CustomerUnderSE();

                            // Casting to Element lets the lookups below search only inside this
                            // customer's subtree, not the whole document.
                            Element customerElement = (Element) user.item(i);

                            // The per-row tags are read with no fallbacks: each must be present,
                            // and the id fields must be integers, or the whole parse throws.
                            customerUnderSE.setUserId(Integer.parseInt(customerElement.getElementsByTagName("a:UserId").item(0).getTextContent()));
                            customerUnderSE.setCustomerID(Integer.parseInt(customerElement.getElementsByTagName("a:CustomerId").item(0).getTextContent()));
                            customerUnderSE.setPointBalance(customerElement.getElementsByTagName("a:PointsBalance").item(0).getTextContent());
                            customerUnderSE.setLoyaltyID(customerElement.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                            // parseBoolean returns true only for "true", ignoring case; any other
                            // text gives false.
                            customerUnderSE.setActiveStatus(Boolean.parseBoolean(customerElement.getElementsByTagName("a:IsActive").item(0).getTextContent()));

                            // Only the codes "1" and "6" count as verified; for example, "2" sets
                            // the status to false.
                            if (customerElement.getElementsByTagName("a:Verified").item(0).getTextContent().equals("1")
                                    || customerElement.getElementsByTagName("a:Verified").item(0).getTextContent().equals("6")) {
                                customerUnderSE.setVerifyStatus(true);
                            } else {
                                customerUnderSE.setVerifyStatus(false);
                            }
                            customerUnderSE.setASM(customerElement.getElementsByTagName("a:AsmName").item(0).getTextContent());
                            customerUnderSE.setSE(customerElement.getElementsByTagName("a:SeName").item(0).getTextContent());
                            customerUnderSE.setCreatedBy(customerElement.getElementsByTagName("a:CreatedByName").item(0).getTextContent());
                            customerUnderSE.setCustomerName(customerElement.getElementsByTagName("a:FullName").item(0).getTextContent());
                            customerUnderSE.setLocation(customerElement.getElementsByTagName("a:LocationName").item(0).getTextContent());
                            customerUnderSE.setLocationId(Integer.parseInt(customerElement.getElementsByTagName("a:LocationId").item(0).getTextContent()));
                            customerUnderSE.setTier(customerElement.getElementsByTagName("a:CustomerGrade").item(0).getTextContent());
                            customerUnderSE.setEnrollDate(customerElement.getElementsByTagName("a:CreatedDate").item(0).getTextContent());

                            // The picture is set only when the text is non-empty, with every "~/"
                            // removed; for example, "~/img/a.jpg" becomes "img/a.jpg".
                            if (customerElement.getElementsByTagName("a:ProfilePicture").item(0).getTextContent() != null
                                    && !customerElement.getElementsByTagName("a:ProfilePicture").item(0).getTextContent().isEmpty()) {
                                customerUnderSE.setProfilePicture(customerElement.getElementsByTagName("a:ProfilePicture").item(0).getTextContent().replace("~/", ""));
                            }
                            // Overwritten on each row, so the value sent to the callback comes
                            // from the last row.
                            totalRowFound = customerElement.getElementsByTagName("a:TotalRows").item(0).getTextContent();

                            customerList.add(customerUnderSE);
                        }

                        // totalRowFound is passed as the server's text, not as a number.
                        customerListingCallBack.onCustomerListingResponse(Constants.SUCCESS, totalRowFound, customerList);
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {
                        // Logs the reply, then reports FAILURE with "0" and a null list.
                        Log.d(getClass().getName(), "onFailure: " + response);
                        customerListingCallBack.onCustomerListingResponse(Constants.FAILURE, totalRowFound, null);
                    }
                });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Splash-screen variant: it compares only version_number and never reads is_maintenance. It
     * shows the update dialog when the server version is higher; otherwise it reports FAILURE and
     * dismisses any open dialog. The context must be an Activity, as above.
     */
    public void checkIfUpdateAvailabeSplashScreen(Context context, final int version_code, final UpdateCallback updateCallback){
        RegistrationAsyncTask registrationAsyncTask = new RegistrationAsyncTask(context, "http://app-updates.example/updates/serviceget?pid=com.centuryproclub.se.app", Constants.SUCCESS, new RegistrationAsyncTask.RegistrationResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException, JSONException {
                if (status) {
                    JSONObject jsonObject = new JSONObject(response);

                    if (Boolean.parseBoolean(jsonObject.getString("Status"))) {
                        JSONObject result = jsonObject.getJSONObject("Result");

                        // Example with version_code 12: server 13 shows the dialog and reports
                        // nothing until the button is tapped; server 12 or lower reports FAILURE.
                        if (Integer.parseInt(result.getString("version_number")) > version_code) {
                            if (dialog == null || dialog.getOwnerActivity() != context) {
                                dialog = new Dialog(context);
                                dialog.setOwnerActivity((Activity) context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                Window window = dialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }

                            if (Integer.parseInt(result.getString("version_number")) > version_code) {
                                dialog.setContentView(R.layout.update_alert_dialog);
                                TextView textView = dialog.findViewById(R.id.textDialog);
                                textView.setText("Update is available to download. Downloading the latest update you will get the latest features, improvements and bug fixes of PartnerRewards SE App.");
                                textView.setPadding(15, 15, 15, 15);
                                textView.setGravity(Gravity.CENTER);
                                Button updateNow = dialog.findViewById(R.id.update_app_btn);
                                updateNow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // SUCCESS is reported only from the button, and the dialog
                                        // stays open.
                                        updateCallback.onUpdateAvailabeResponse(Constants.SUCCESS);
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
                            // Clearing the field makes the next update check build a fresh dialog.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // A failed request counts as "no update".
                updateCallback.onUpdateAvailabeResponse(Constants.FAILURE);
            }
        });
        registrationAsyncTask.execute();
    }


    /**
     * Called once per dashboard load: true with the completed details after both replies, or false
     * with null when either request fails.
     */
    public interface DashboardCallback {
        void onLoginUserDetailsResponse(Boolean status, LoginUserDetails userDetails);
    }

    /**
     * status is Constants.SUCCESS only when the user taps the update button; every other reported
     * outcome passes Constants.FAILURE.
     */
    public interface UpdateCallback {
        void onUpdateAvailabeResponse(Boolean status);
    }

    /**
     * totalRowCount is the server's TotalRows text from the last parsed row, or "0". customers is
     * null whenever status is FAILURE.
     */
    public interface CustomerListingCallBack {
        void onCustomerListingResponse(Boolean status, String totalRowCount, ArrayList<CustomerUnderSE> customers);
    }
}
