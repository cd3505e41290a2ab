/*
 * Runs the checkout screen for redeeming a single dream gift. It fetches the customer's delivery
 * details over SOAP, shows them, and lets the user edit the address with linked state and city
 * spinners. It then requests a one-time password and compares the typed code locally with the one
 * the service returned before submitting the shipping request and showing a result panel. The
 * panels share state: savedCustomerDetails, currentOTP, isEditAddress, currentView and the
 * countdown timer. Only one panel is normally visible, and getCustomerDetail must have answered
 * before edit or proceed, because both read savedCustomerDetails.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.AddressController;
import mitalix.com.oneloyaltyprogram.Controller.DreamGiftCheckOutController;
import mitalix.com.oneloyaltyprogram.Controller.DreamGiftController;
import mitalix.com.oneloyaltyprogram.Controller.OTPController;
import mitalix.com.oneloyaltyprogram.Controller.UserDetailsController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Customer;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.DreamGift;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * Hosts four stacked panels that are switched by visibility: the saved address view, the
 * edit-address scroll view, the OTP entry host and the result screen. Back navigation walks these
 * panels in reverse before leaving the activity.
 */
public class DreamGiftCheckOutAtivity extends MasterCustomerActionActivity implements View.OnClickListener, UserDetailsController.UserDetailsCallback {


    @BindView(R.id.proceedBtn)
    Button proceedBtn;

    ActionBar actionBar;

    @BindView(R.id.resend_view)
    LinearLayout mResendOtp;

    private RecyclerView.LayoutManager mCommonLayoutManager;

    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mCoordinateLayout;

    @BindView(R.id.submit_redemption)
    Button msubmitRedemption;

    @BindView(R.id._savedproceedBtn)
    Button mProceedBtn;

    @BindView(R.id.otp_edit)
    EditText mOtp_et;

    @BindView(R.id.delivery_info_text)
    TextView mDeliveryInfoText;

    @BindView(R.id.saved_state)
    Spinner mSavedState_sn;

    @BindView(R.id.saved_city)
    Spinner mSavedCity_sn;

    @BindView(R.id.timer_txt)
    TextView mTimer_tv;

    @BindView(R.id.edit_btn)
    ImageView mEditAddress;

    @BindView(R.id.edit_address_scroll)
    ScrollView mEditAddressSV;

    @BindView(R.id.saved_address)
    EditText mSavedAddress_et;

    @BindView(R.id.saved_mail)
    EditText mSavedEmail_et;

    @BindView(R.id.saved_mobile)
    EditText mSavedMob_et;

    @BindView(R.id.saved_name)
    EditText mSavedName_et;

    @BindView(R.id.saved_zip)
    EditText mSavedZip_et;

    @BindView(R.id.saved_address_view)
    CoordinatorLayout mSavedAddress;

    @BindView(R.id.success_screen)
    LinearLayout mSuccessLL;

    @BindView(R.id.submit_otp_host)
    LinearLayout submitOtpLL;

    @BindView(R.id.result_image)
    ImageView mResultImage;

    @BindView(R.id.result_status)
    TextView mResultStatus;

    @BindView(R.id.result_hints)
    TextView mResultHint;

    @BindView(R.id.edit_address_scrollLL)
    LinearLayout edit_address_scrollLL;


    @BindView(R.id.result_misscall)
    TextView mResultMiscall;
    Context context;
    Boolean Status = true;
    public ArrayList<DreamGift> dreamGift = new ArrayList<DreamGift>();
    /**
     * Holds the OTP returned by the service, or 0 when none is pending; sendRedemptionDetails
     * rejects any code while this is 0, and onBackPressed resets it.
     */
    public int currentOTP = 0;
    /**
     * Collects only the city and state messages from validate, because the text fields show their
     * own errors inline; sendOTP shows it as an alert only when it is non-empty.
     */
    String error = "";


    /**
     * Filled from the "DREAMGIFT" extra in onCreate and left null when the activity is started
     * without it.
     */
    String GiftID, DreamGift;
    Double PointsRequired, PointsBalance;
    DreamGift dreamGifts;

    /**
     * Stays null until onUserDetailsResponse runs; the spinner listeners, validate, the edit form
     * and the proceed check all read or write this same object in place.
     */
    public Customer savedCustomerDetails = null;


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The OTP panel is in front, so back returns to whichever address panel started the
        // checkout and discards the pending code so it can no longer be submitted.
        if (submitOtpLL.getVisibility() == View.VISIBLE) {
            submitOtpLL.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_to_right));
            submitOtpLL.setVisibility(View.GONE);
            mEditAddressSV.setVisibility(View.GONE);
            edit_address_scrollLL.setVisibility(View.GONE);
            mSavedAddress.setVisibility(View.VISIBLE);
            currentOTP = 0;
            mOtp_et.setText("");
            mTimer_tv.setText("");
            // Cancelling stops the ticks, and calling onFinish directly then hides the countdown
            // text and shows the resend link again, as if the minute had run out.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();

            }
            // isEditAddress is true only after the edit form was opened, so back lands on the form
            // and not on the read-only summary.
            if (isEditAddress){
                mEditAddressSV.setVisibility(View.VISIBLE);
                edit_address_scrollLL.setVisibility(View.VISIBLE);
                currentView = mEditAddressSV;
            }
            else {
                mSavedAddress.setVisibility(View.VISIBLE);
                mEditAddressSV.setVisibility(View.GONE);
                currentView = mSavedAddress;
                actionBar.setTitle("My Cart");
            }
        } else if (mEditAddressSV.getVisibility() == View.VISIBLE) {
            mEditAddressSV.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_to_right));
            edit_address_scrollLL.setVisibility(View.GONE);
            mEditAddressSV.setVisibility(View.GONE);
            isEditAddress=false;
            mSavedAddress.setVisibility(View.VISIBLE);
            currentView = mSavedAddress;
            actionBar.setTitle("My Cart");
        } else {
            // No inner panel is open, so the activity itself handles back.
            super.onBackPressed();
        }
    }

    private BroadcastReceiver otpReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_gift_check_out_ativity);
        // Lets vector drawables be inflated from resources on older platform versions, which the
        // check and close result icons may rely on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("My Cart");
        }

        // The gift to redeem arrives as a Serializable extra; its id, points and name are copied
        // out here, and the whole object is later passed to the shipping and removal calls.
        if (getIntent().getExtras() != null) {
            dreamGifts = (DreamGift) getIntent().getSerializableExtra("DREAMGIFT");
            if (dreamGifts != null) {
                GiftID = dreamGifts.getDreamGiftId();
                PointsRequired = dreamGifts.getPointsRequired();
                PointsBalance = dreamGifts.getPointsBalance();
                DreamGift = dreamGifts.getDreamGift();

                Log.d("TAG", "onCreate: "+GiftID+"\n"+PointsRequired+"\n"+PointsBalance+"\n"+DreamGift);
            }
        }

        // Writes the chosen city into the shared customer object, so validate and the shipping
        // request see the spinner choice without reading the spinner again.
        mSavedCity_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                City city = (City) adapterView.getItemAtPosition(i);
                savedCustomerDetails.setCity(city.getCity_name());
                savedCustomerDetails.setCityId(city.getCity_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSavedState_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each state pick overwrites the state name and id on the customer; an id of -1 is
                // what validate treats as "no state chosen".
                State state = (State) adapterView.getItemAtPosition(i);
                savedCustomerDetails.setState(state.getStateName());
                savedCustomerDetails.setStateId(state.getStateId());

                // The first selection only skips the city reload
                if ((savedCustomerDetails.getStateId() != -1) && !isForfirstLoad) {

                    AppController.getInstance().showProgressDialog(context);
                    // Reloads the city list for the newly chosen state, passing -1 as the city to
                    // preselect because the old city no longer belongs to the new state.
                    AddressController.getInstance().getCityDetails(context, savedCustomerDetails.getStateId(), -1, mSavedCity_sn, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean isBind) {
                            AppController.getInstance().hideProgressDialog();
                        }
                    });


                } else {
                    // Reached on the very first selection and whenever the state id is -1; the
                    // flag is cleared either way, so every later real state change reloads cities.
                    isForfirstLoad = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mResultMiscall.setText("Any query regarding the redemption services, Give a Missed Call on 5550100200");

        edit_address_scrollLL.setOnClickListener(this);
        mEditAddress.setOnClickListener(this);
        proceedBtn.setOnClickListener(this);
        msubmitRedemption.setOnClickListener(this);

        mResendOtp.setOnClickListener(this);
        // Tapping the hint dials the same number that the hint text shows.
        mResultMiscall.setOnClickListener(this);

        mProceedBtn.setOnClickListener(this);
        // Starts the customer fetch at once; its answer arrives in onUserDetailsResponse, which
        // also hides the progress dialog shown here.
        getCustomerDetail();
    }

    /**
     * Becomes true in setSavedAddressDetails and false when back closes the edit form;
     * onBackPressed reads it to pick the panel to return to.
     */
    Boolean isEditAddress = false;
    /**
     * Suppresses the city reload for the first state selection, which comes from binding the saved
     * state; setSavedAddressDetails loads the matching cities itself.
     */
    Boolean isForfirstLoad = true;

    /**
     * Builds a GetCustomerDetails SOAP envelope with a WS-Security username token, keyed by the
     * stored CUSTOMER_USER_ID, and hands this activity to the controller as the callback. Without
     * a connection it only shows a snackbar, so savedCustomerDetails stays null.
     */
    private void getCustomerDetail() {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            currentView = mSavedAddress;
            AppController.getInstance().showProgressDialog(context);
            String customerRetrieveRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                    " <soapenv:Header>\n" +
                    "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "    </wsse:UsernameToken>\n" +
                    "    </wsse:Security>\n" +
                    "    </soapenv:Header>\t\t\t\t   <soapenv:Body>\n" +
                    "\t\t\t\t      <arok:GetCustomerDetails>\n" +
                    "\t\t\t\t         <arok:ObjCustomerRetrieveRequest>\n" +
                    "\t\t\t\t            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "\t\t\t\t            <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok2:CustomerId>\n" +
                    "\t\t\t\t          </arok:ObjCustomerRetrieveRequest>\n" +
                    "\t\t\t\t      </arok:GetCustomerDetails>\n" +
                    "\t\t\t\t   </soapenv:Body>\n" +
                    "\t\t\t\t</soapenv:Envelope>";

            UserDetailsController.getInstance().getUserData(context, customerRetrieveRequest, this);
        } else {
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
        }
    }

    @Override
    public void onUserDetailsResponse(Boolean isSuccess, Customer customer) {
        // Keeps the returned object as the single working copy that edits and the checkout modify.
        savedCustomerDetails = customer;
        // Formats the summary as name, address, city and state on separate lines, then "country -
        // zip", "PH - mobile" and "Email - email".
        mDeliveryInfoText.setText(customer.getUserName() + "\n" + customer.getAddress() + "\n" + customer.getCity() + "\n" +
                customer.getState()+"\n" + customer.getCountry()+" - "+customer.getZip()+"\nPH - "+customer.getMobile()+"\nEmail - "+customer.getEmail());

        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onActiveMemberApprove(String tag) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proceedBtn:
                // Uses the saved address as it stands; sendOTP hides the summary because the edit
                // form is not visible on this path.
                submitOtpLL.setVisibility(View.VISIBLE);
                sendOTP();
                break;
            case R.id.resend_view:
                // Resend stays disabled until the OTP call fails or the next countdown finishes,
                // which prevents overlapping requests.
                mResendOtp.setClickable(false);
                callOTPApi();
                break;

            case R.id.submit_redemption:

                sendRedemptionDetails();
                break;

            case R.id.result_misscall:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100200", null));
                startActivity(intent);
                break;

            // Opens the edit form even if its container was hidden; setSavedAddressDetails then
            // fills the fields and loads the spinners.
            case R.id.edit_btn:
                if (edit_address_scrollLL.getVisibility() == View.GONE) {
                    edit_address_scrollLL.setVisibility(View.VISIBLE);
                }
                mEditAddressSV.setVisibility(View.VISIBLE);
                setSavedAddressDetails();
                break;

            case R.id._savedproceedBtn:
                // Acts only while the edit container is hidden, that is, from the read-only
                // summary.
                if (edit_address_scrollLL.getVisibility() == View.GONE){
                    // When BlockMultipleClick.click() reports true, the tap is dropped, so rapid
                    // repeats don't send several OTP requests.
                    if (BlockMultipleClick.click()) {
                        return;
                    }
                    // Requires address, name, mobile, state and city on the stored customer; email
                    // and zip are not checked on this path.
                    if (!savedCustomerDetails.getAddress().isEmpty() && !savedCustomerDetails.getUserName().isEmpty() && !savedCustomerDetails.getMobile().toString().isEmpty() && !savedCustomerDetails.getState().isEmpty() && !savedCustomerDetails.getCity().isEmpty()) {
                        edit_address_scrollLL.setVisibility(View.VISIBLE);
                        submitOtpLL.setVisibility(View.VISIBLE);
                        // Hiding the edit scroll view before sendOTP makes it take the summary
                        // branch and skip form validation.
                        mEditAddressSV.setVisibility(View.GONE);
                        sendOTP();
                    }
                    else Toast.makeText(context, "Shipping address is required", Toast.LENGTH_SHORT).show();
                }
               break;
        }
    }


    /**
     * Moves from an address panel to the OTP panel. When the edit form is showing, it first
     * validates the form and copies it into savedCustomerDetails, so the shipping request uses the
     * edited values.
     */
    private void sendOTP() {
        if (mEditAddressSV.getVisibility() == View.VISIBLE) {
            if (!validate()) {
                if (!error.isEmpty())
                    ConnectionAndDialogue.getInstance().setAlertMessage(context, error);
                return;
            }
            savedCustomerDetails.setUserName(mSavedName_et.getText().toString());
            savedCustomerDetails.setAddress(mSavedAddress_et.getText().toString());
            // Mobile and zip are stored as long values parsed from the text; validate has already
            // rejected empty and too-short entries.
            savedCustomerDetails.setMobile(Long.parseLong(mSavedMob_et.getText().toString()));
            savedCustomerDetails.setEmail(mSavedEmail_et.getText().toString());
            savedCustomerDetails.setZip(Long.parseLong(mSavedZip_et.getText().toString()));
            mEditAddressSV.setVisibility(View.GONE);
        } else {
            mSavedAddress.setVisibility(View.GONE);
        }

        actionBar.setTitle("Checkout");
        submitOtpLL.setVisibility(View.VISIBLE);
        currentView = submitOtpLL;
        submitOtpLL.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_from_right));
        // The request goes out after the OTP panel is visible, because the response handler starts
        // the timer only while that panel is shown.
        callOTPApi();
    }

    /**
     * Builds a SaveAndGetOTPDetails SOAP envelope from stored login data: the LoyaltyId as user
     * name, the customer id, and the first name, email and mobile from the saved
     * LOGIN_USER_DETAILS. Name and email are HTML-encoded so characters such as an ampersand don't
     * break the XML.
     */
    private void callOTPApi() {
        String otpRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" + " <soapenv:Header>\n" + "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" + "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" + "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" + "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" + "    </wsse:UsernameToken>\n" + "    </wsse:Security>\n" + "    </soapenv:Header>   <soapenv:Body>\n" + "      <arok:SaveAndGetOTPDetails>\n" + "         <arok:userRetrieveRequest>\n" + "            <arok1:UserName>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok1:UserName>\n" + "            <arok1:Name>" + TextUtils.htmlEncode(String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName())) + "</arok1:Name>" + "            <arok1:UserId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:UserId>\n" + "            <arok2:EmailID>" + TextUtils.htmlEncode(String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail())) + "</arok2:EmailID>" + "            <arok2:MerchantUserName>sample_store</arok2:MerchantUserName>\n" + "            <arok2:MobileNo>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:MobileNo>\n" + "         </arok:userRetrieveRequest>\n" + "      </arok:SaveAndGetOTPDetails>\n" + "   </soapenv:Body>\n" + "</soapenv:Envelope>";

        OTPController.getInstance().getOTP(context, otpRequest, new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean isSuccefull, String otp) {
                if (isSuccefull) {
                    AppController.getInstance().hideProgressDialog();
                    // A response that arrives after the user has backed out of the OTP panel is
                    // not stored and starts no timer.
                    if (submitOtpLL.getVisibility() == View.VISIBLE){
                        startTimer();
                        // The code is kept as an int, so leading zeros are lost;
                        // sendRedemptionDetails parses the typed code the same way, so "0482" and
                        // "482" both match 482.
                        currentOTP = Integer.parseInt(otp);
                    }
                } else {
                    // Re-enables resend so the user can retry after a failed request.
                    mResendOtp.setClickable(true);
                    AppController.getInstance().showToastMSG(context, "Something went wrong. Please try again later !");
                }
            }
        });
    }

    /**
     * Kept as a field so onBackPressed can stop the countdown when the OTP panel closes.
     */
    CountDownTimer timer = null;

    /**
     * Clears the typed code and starts a 60 second countdown with 1 second ticks, hiding resend
     * until it ends.
     */
    private void startTimer() {
        mOtp_et.setText("");
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTimer_tv.setVisibility(View.VISIBLE);
                mResendOtp.setVisibility(View.GONE);
                // Integer division floors the remaining time, so 45,500 ms left shows "Seconds
                // Remaining: 45".
                mTimer_tv.setText("Seconds Remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                mTimer_tv.setVisibility(View.GONE);
                mTimer_tv.setText("");
                mResendOtp.setClickable(true);
                mResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }


    /**
     * Checks every field, even after a failure, so all inline errors appear at once. Name, mobile,
     * zip and address report through setError, while city and state append to error.
     */
    public boolean validate() {
        error = "";
        boolean valid = true;

        String email = mSavedEmail_et.getText().toString();
        String mobile = mSavedMob_et.getText().toString();
        String zip = mSavedZip_et.getText().toString();

        if (TextUtils.isEmpty(mSavedName_et.getText().toString())) {
            mSavedName_et.setError("Enter your name");
            valid = false;
        } else {
            mSavedName_et.setError(null);
        }

        // Email is optional: an empty field passes, and only a non-empty value must match the
        // platform email pattern.
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mSavedEmail_et.setError("Enter a valid email address");
            valid = false;
        } else {
            mSavedEmail_et.setError(null);
        }

        // Length alone is checked here; any entry of 10 or more characters passes.
        if (mobile.isEmpty() || mSavedMob_et.length() < 10) {
            mSavedMob_et.setError("Enter a valid mobile number");
            valid = false;
        } else {
            mSavedMob_et.setError(null);
        }

        // A zip shorter than 6 characters fails, for example "5600" fails and "560001" passes.
        if (TextUtils.isEmpty(zip) || zip.length()<6) {
            mSavedZip_et.setError("Invalid zip code!");
            valid = false;
        }

        if (TextUtils.isEmpty(mSavedAddress_et.getText().toString())) {
            mSavedAddress_et.setError("Address shouldn't be empty !");
            valid = false;
        }

        // With neither city nor state chosen, error ends up as "\nCity is required!\nState is
        // required!", each message starting with a newline.
        if (savedCustomerDetails == null || savedCustomerDetails.getCityId() == -1) {
            error = error + "\nCity is required!";
            valid = false;
        }

        if (savedCustomerDetails.getStateId() == -1) {
            error = error + "\nState is required!";
            valid = false;
        }
        return valid;
    }

    /**
     * Switches to the edit form, fills it from savedCustomerDetails, and loads states for
     * Constants.COUNTRY_ID with the saved state preselected. Cities for the saved state, with the
     * saved city preselected, load only inside the state callback, so the city list is requested
     * after the state spinner is bound.
     */
    private void setSavedAddressDetails() {
        isEditAddress = true;
        mEditAddressSV.setVisibility(View.VISIBLE);
        mEditAddressSV.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_from_right));
        currentView = mEditAddressSV;
        mSavedAddress.setVisibility(View.GONE);
        actionBar.setTitle("Edit Address");
        mSavedAddress_et.setText(savedCustomerDetails.getAddress());
        mSavedEmail_et.setText(savedCustomerDetails.getEmail());
        // Mobile and zip are non-string values on the customer, so they are turned into text for
        // the fields.
        mSavedMob_et.setText(savedCustomerDetails.getMobile().toString());
        mSavedName_et.setText(savedCustomerDetails.getUserName());
        mSavedZip_et.setText(savedCustomerDetails.getZip().toString());
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            AddressController.getInstance().getStateDetails(context, Constants.COUNTRY_ID, savedCustomerDetails.getStateId(), mSavedState_sn, new AddressController.StateBindCallback() {
                @Override
                public void onStateServiceResponse(Boolean isSuccess, ArrayList<State> stateArrayList) {
                    AppController.getInstance().hideProgressDialog();
                    AddressController.getInstance().getCityDetails(context, savedCustomerDetails.getStateId(), savedCustomerDetails.getCityId(), mSavedCity_sn, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean isBind) {
                            AppController.getInstance().hideProgressDialog();
                        }
                    });
                }
            });

        } else {
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
        }

    }

    /**
     * Disables submit at once so repeated taps cannot start two redemptions; each early exit below
     * turns it back on, while a sent request leaves it off because the result panel replaces the
     * form.
     */
    private void sendRedemptionDetails() {
        msubmitRedemption.setClickable(false);
        msubmitRedemption.setEnabled(false);

        if (TextUtils.isEmpty(mOtp_et.getText().toString())) {
            msubmitRedemption.setClickable(true);
            msubmitRedemption.setEnabled(true);
            return;
        }
        // The typed code must parse as an int equal to a non-zero currentOTP; for example, with
        // currentOTP 4821, typing "4821" proceeds and "4820" shows "Invalid OTP !".
        if (currentOTP != 0 && currentOTP == Integer.parseInt(mOtp_et.getText().toString())) {
            submitOtpLL.setVisibility(View.GONE);
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

                AppController.getInstance().showProgressDialog(context);
                // Sends the gift and the possibly edited customer, with the literal 1 as the
                // fourth argument, and handles the outcome in the callback.
                DreamGiftCheckOutController.getInstance().getShippingResponse(context, dreamGifts, savedCustomerDetails, 1, new DreamGiftCheckOutController.DreamGiftCheckOutControllerCallback() {
                    @Override
                    public void onShippingResponse(Boolean isSuccess, String TransId) {
                        AppController.getInstance().hideProgressDialog();
                        if (isSuccess) {
                            mResultImage.setVisibility(View.VISIBLE);
                            mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                            // Points are cast to long for display, so a requirement of 1500.0
                            // reads "Total 1500 points debited".
                            mResultHint.setText("Dear " + savedCustomerDetails.getUserName() + " " + savedCustomerDetails.getLastName() + ", you have successfully redeemed your Dream Gift. Total " +
                                    ((long) dreamGifts.getPointsRequired()) + " points debited from account.\n\n" +
                                    "Your redemption item will be delivered to you at earliest.");
                            mResultStatus.setText("Success !!");
                            // After a successful shipping request, SMS notices go to the merchant
                            // and to the user, and the gift is removed from the user's list by
                            // USERID; the removal result is only logged.
                            DreamGiftCheckOutController.getInstance().sendSuccessSMSToMerchant(context, TransId, dreamGifts, savedCustomerDetails, 0);
                            DreamGiftCheckOutController.getInstance().sendSuccessSMSToUser(context, savedCustomerDetails);

                             DreamGiftController.getInstance().removeRedeemDreamGift(context,AppController.getInstance().sharedRetrive(context,"USERID"),dreamGifts.getDreamGiftId(),dreamGifts.getDreamGiftStatusId(), new DreamGiftController.RemoveRedeemDreamGiftCallback() {
                                @Override
                                public void onRemoveRedeemDreamGiftCallback(Boolean isSucess) {
                                    if(isSucess) Log.d("RemoveDreamGift",""+isSucess);
                                    else        Log.d("RemoveDreamGift",""+isSucess);
                                }
                            });
                        } else {
                            mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close));
                            // On failure, a non-empty TransId holds the service's message and is
                            // shown as the hint; otherwise a generic message is used.
                            if (!TransId.isEmpty())
                                mResultHint.setText(TransId);
                            else
                                mResultHint.setText("Something went wrong. Please try again later !");
                            mResultStatus.setText("Failure !!");
                        }
                        // The result panel opens for both outcomes, and all other panels are
                        // hidden behind it.
                        mSuccessLL.setVisibility(View.VISIBLE);
                        mSuccessLL.startAnimation(AnimationUtils.loadAnimation(context,R.anim.slide_from_right));
                        mSavedAddress.setVisibility(View.GONE);
                        submitOtpLL.setVisibility(View.GONE);
                        mEditAddressSV.setVisibility(View.GONE);
                    }
                });

            } else {
                msubmitRedemption.setClickable(true);
                msubmitRedemption.setEnabled(true);
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
            }

        } else {
            msubmitRedemption.setClickable(true);
            msubmitRedemption.setEnabled(true);
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Invalid OTP !");
        }

    }


    /**
     * Records which panel is in front; it is updated at each panel switch.
     */
    private View currentView = null;




    @Override
    protected void onPause() {
        // Hides any progress dialog so it does not stay on screen once the activity is no longer
        // in the foreground.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the OTP receiver from the local broadcast manager when the screen is
        // destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
    }


}
