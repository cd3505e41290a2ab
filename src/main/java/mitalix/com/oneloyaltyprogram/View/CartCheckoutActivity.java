/*
 * Runs checkout for the items in the local cart. It loads cart rows from the product catalogue
 * database into a RecyclerView and fetches the customer's saved shipping address from a SOAP
 * service. It lets the user edit that address with state and city spinners, then requests an OTP,
 * checks the entered or SMS-read code against the one the service returned, submits the order and
 * shows a result screen. The cart, saved-address, edit-form, OTP and result stages are sibling
 * views whose visibility is switched by hand; currentView remembers the current stage so onResume
 * can restore it and onBackPressed can step back one stage. savedCustomerDetails is filled by
 * onUserDetailsResponse, changed by the spinners and sendOTP, and finally sent with the order.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.AddressController;
import mitalix.com.oneloyaltyprogram.Controller.CheckOutController;
import mitalix.com.oneloyaltyprogram.Controller.OTPController;
import mitalix.com.oneloyaltyprogram.Controller.UserDetailsController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CartAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Customer;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * Besides handling its own clicks, the activity is the CartAdapter listener for item removal and
 * the UserDetailsController callback for the saved-address lookup.
 */
public class CartCheckoutActivity extends MasterCustomerActionActivity implements View.OnClickListener, CartAdapter.OnItemClickListener ,
        UserDetailsController.UserDetailsCallback {

    /**
     * Set to this in onCreate and used by every controller call, including those made from
     * anonymous callbacks.
     */
    Context context;
    @BindView(R.id.cart_recycler)
    RecyclerView mCartRecycler;
    @BindView(R.id.checkout_btn)
    Button mCheckOutBtn;
    /**
     * Second stage, which shows the saved shipping address as text with an edit button and a
     * proceed button.
     */
    @BindView(R.id.saved_address_view)
    CoordinatorLayout mSavedAddressPop;
    @BindView(R.id.proceedBtn)
    Button mProceedToRedemBtn;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mCoordinateLayout;
    @BindView(R.id.cart_view_)
    LinearLayout mCartView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.edit_btn)
    ImageButton mAddressEditBtn;
    @BindView(R.id.delivery_info_text)
    TextView mAddressTxt;
    /**
     * OTP stage, which holds the code field, the countdown text, the resend view and the submit
     * button.
     */
    @BindView(R.id.submit_otp_host)
    LinearLayout mOTPHost;
    @BindView(R.id.submit_redemption)
    Button mSubmitBtn;
    @BindView(R.id.otp_edit)
    EditText mOTPFld;
    @BindView(R.id.result_image)
    ImageView mResultImage;
    @BindView(R.id.result_status)
    TextView mResultStatus;
    @BindView(R.id.result_hints)
    TextView mResultHint;
    /**
     * Final stage, shown after the order request returns, on success and on failure alike.
     */
    @BindView(R.id.success_screen)
    LinearLayout mSuccessView;
    @BindView(R.id.result_misscall)
    TextView mResultCall;
    @BindView(R.id.timer_txt)
    TextView mTimer;
    @BindView(R.id.resend_view)
    LinearLayout mResendBtn;
    /**
     * Editable address form, opened from the saved-address stage by the edit button.
     */
    @BindView(R.id.edit_address_scroll)
    ScrollView mEditAdressScroll;
    @BindView(R.id.saved_name)
    EditText mSavedName;
    @BindView(R.id.saved_address)
    EditText mSavedAdd;
    @BindView(R.id.saved_city)
    Spinner mSavedCity;
    @BindView(R.id.saved_mail)
    EditText mSavedMail;
    @BindView(R.id.saved_mobile)
    EditText mSavedMob;
    @BindView(R.id.saved_zip)
    EditText mSavedZip;
    @BindView(R.id._savedproceedBtn)
    Button mSavedProceedBtn;
    @BindView(R.id.saved_state)
    Spinner mSavedState;

    private RecyclerView.LayoutManager mCommonLayoutManager;

    /**
     * Rebuilt from the database on each cart reload; the same list instance is handed to
     * CartAdapter, to the shipping request and to the merchant SMS call.
     */
    public ArrayList<Products> cartProductList = new ArrayList<>();

    /**
     * Holds the code the OTP service returned; 0 means no code has been received, and
     * sendRedemptionDetails rejects every entry in that state.
     */
    public int currentOTP = 0;
    ActionBar actionBar;
    /**
     * Collects messages for the city and state spinners, which cannot show inline errors; validate
     * resets it on each call and sendOTP shows it in an alert.
     */
    String error = "";
    /**
     * Created in onStart and registered for local broadcasts with action "otp".
     */
    private BroadcastReceiver otpReceiver = null;
    /**
     * The visible stage; onResume hides every stage and then re-shows only this one.
     */
    private View currentView = null;
    /**
     * Kept so onBackPressed can cancel the running countdown when the user leaves the OTP stage.
     */
    CountDownTimer timer = null;
    /**
     * Set true when the edit form opens and false when backing out of it.
     */
    Boolean isEditAddress = false;
    /**
     * Stays null until the customer-details response arrives, yet the spinner listeners and the
     * saved-proceed check read it directly, so they depend on that response having arrived first.
     */
    public Customer savedCustomerDetails = null;
    /**
     * Makes the state spinner's first selection event skip the city fetch; every later selection
     * with a state id other than -1 reloads the city list.
     */
    Boolean isForfirstLoad = true;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mOTPHost.getVisibility() == View.VISIBLE) {
            mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mOTPHost.setVisibility(View.GONE);
            // Clearing the stored code means an old OTP can never match after the user leaves this
            // stage.
            currentOTP = 0;
            mOTPFld.setText("");
            mTimer.setText("");
            // cancel stops further ticks; calling onFinish directly then hides the countdown text
            // and re-shows and re-enables the resend view, as if the timer had expired.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            // Chooses the stage to fall back to by the edit form's visibility; otherwise the
            // saved-address view is shown again.
            if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
                mEditAdressScroll.setVisibility(View.VISIBLE);
                currentView = mEditAdressScroll;
            } else {
                mSavedAddressPop.setVisibility(View.VISIBLE);
                currentView = mSavedAddressPop;
            }
        } else if (mEditAdressScroll.getVisibility() == View.VISIBLE) {
            mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mEditAdressScroll.setVisibility(View.GONE);
            isEditAddress = false;
            mSavedAddressPop.setVisibility(View.VISIBLE);
            currentView = mSavedAddressPop;
            // The title set here is "Edit Address", the same title setSavedAddressDetails uses.
            actionBar.setTitle("Edit Address");
        } else if (mSavedAddressPop.getVisibility() == View.VISIBLE) {
            mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mSavedAddressPop.setVisibility(View.GONE);
            mCartView.setVisibility(View.VISIBLE);
            currentView = mCartView;
            actionBar.setTitle("My Cart");
        } else {
            // After the default back handling, the slide-out animation is applied before finish.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // @BindView id in it.
        setContentView(R.layout.activity_cart_checkout);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);

        // actionBar is assigned only when a support action bar exists; later setTitle calls use
        // the field directly.
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("My Cart");
        }
        // Nested scrolling is turned off and the layout manager auto-measures, so the list can
        // size to its content inside the surrounding layout.
        mCartRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCartRecycler.setLayoutManager(mCommonLayoutManager);
        mCartRecycler.setNestedScrollingEnabled(false);
        mCartRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCartRecycler.setItemAnimator(new DefaultItemAnimator());

        // The cart is the starting stage; onResume relies on currentView being set before it runs.
        currentView = mCartView;
        mCartView.setVisibility(View.VISIBLE);
        mResultCall.setText("Any query regarding the redemption services, Give a Missed Call on 5550100100");

        // All of these views share the single switch in onClick.
        mCheckOutBtn.setOnClickListener(this);
        mAddressEditBtn.setOnClickListener(this);
        mProceedToRedemBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mResendBtn.setOnClickListener(this);
        mResultCall.setOnClickListener(this);
        mSavedProceedBtn.setOnClickListener(this);

        // City spinner selection
        mSavedCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                City checkRowsAdapter = (City) parentView.getItemAtPosition(position);
                savedCustomerDetails.setCity(checkRowsAdapter.getCity_name());
                savedCustomerDetails.setCityId(checkRowsAdapter.getCity_id());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // state spinner selection
        mSavedState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                State checkRowsAdapter = (State) parentView.getItemAtPosition(position);
                savedCustomerDetails.setState(checkRowsAdapter.getStateName());
                savedCustomerDetails.setStateId(checkRowsAdapter.getStateId());

                // For example, the first event only clears isForfirstLoad; a later pick of a state
                // with id 12 fetches the cities for state 12, while a pick with id -1 skips the
                // fetch.
                if (savedCustomerDetails.getStateId() != -1 && !isForfirstLoad) {
                    AppController.getInstance().showProgressDialog(context);
                    // Passes -1 as the city argument, where setSavedAddressDetails passes the
                    // saved city id.
                    AddressController.getInstance().getCityDetails(context, savedCustomerDetails.getStateId(), -1, mSavedCity, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean isSuccess) {
                            // The dialog is hidden whether or not the city request succeeded.
                            AppController.getInstance().hideProgressDialog();
                        }
                    });
                } else {
                    isForfirstLoad = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEmptyView.setVisibility(View.GONE);
        mCartView.setVisibility(View.GONE);
        mSavedAddressPop.setVisibility(View.GONE);
        mOTPHost.setVisibility(View.GONE);
        mEditAdressScroll.setVisibility(View.GONE);
        currentView.setVisibility(View.VISIBLE);
        if (mEmptyView.getVisibility() == View.VISIBLE || mCartView.getVisibility() == View.VISIBLE) {
            // Clearing first keeps repeated reloads from duplicating items.
            cartProductList.clear();
            Cursor crs = ProductCatalogoue_DBHelper.getInstance(context).getAllProductList();
            // Any row switches the cart view on; a cursor with no rows shows the empty view
            // instead.
            if(crs.moveToFirst()) {
                do {
                    mCartView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    Products ourTb = new Products();
                    // Column names must match the catalogue table; note that product_price is
                    // stored into the points field.
                    ourTb.setCategory_name(crs.getString(crs.getColumnIndex("category_name")));
                    ourTb.setMerchant_id(crs.getInt(crs.getColumnIndex("merchant_id")));
                    ourTb.setQuantity(crs.getInt(crs.getColumnIndex("quantity")));
                    ourTb.setTc(crs.getString(crs.getColumnIndex("tc")));
                    ourTb.setPoints(crs.getDouble(crs.getColumnIndex("product_price")));
                    ourTb.setProduct_desc(crs.getString(crs.getColumnIndex("product_description")));
                    ourTb.setMerchant_name(crs.getString(crs.getColumnIndex("merchant_name")));
                    ourTb.setDelivery_type(crs.getString(crs.getColumnIndex("delivery_type")));
                    ourTb.setNet_point(crs.getDouble(crs.getColumnIndex("net_point")));
                    ourTb.setVender_id(crs.getInt(crs.getColumnIndex("vender_id")));
                    ourTb.setVender_name(crs.getString(crs.getColumnIndex("vender_name")));
                    ourTb.setProduct_code(crs.getString(crs.getColumnIndex("product_code")));
                    ourTb.setCat_id(crs.getInt(crs.getColumnIndex("cat_id")));
                    ourTb.setProduct_name(crs.getString(crs.getColumnIndex("product_name")));
                    ourTb.setProduct_image(crs.getString(crs.getColumnIndex("product_image")));
                    ourTb.setVender_name(crs.getString(crs.getColumnIndex("vender_name")));
                    ourTb.setRedem_date(crs.getString(crs.getColumnIndex("redem_date")));
                    cartProductList.add(ourTb);
                } while (crs.moveToNext());
                // A new adapter is built on each reload, with this activity as its removal
                // listener.
                mCartRecycler.setAdapter(new CartAdapter(context, cartProductList, this));

            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mCartView.setVisibility(View.GONE);
            }
            // Closed on both branches, once reading is finished.
            crs.close();
        }
    }

    // Custom view click events
    @Override
    public void onClick(View v) {
        // Each case first asks BlockMultipleClick.click() and returns at once when it reports
        // true, so rapid repeated taps are ignored.
        switch (v.getId()) {
            // Proceeds from the saved-address stage with the address as loaded; sendOTP only
            // validates when the edit form is visible.
            case R.id.proceedBtn:
                if (BlockMultipleClick.click())
                    return;
                sendOTP();
                break;
            case R.id._savedproceedBtn:
                if (BlockMultipleClick.click())
                    return;
                // Checks the values already stored in savedCustomerDetails, not the form fields;
                // the form is validated and copied into the object inside sendOTP.
                if (savedCustomerDetails.getAddress().isEmpty() || savedCustomerDetails.getUserName().isEmpty() || savedCustomerDetails.getMobile().toString().isEmpty() || savedCustomerDetails.getState().isEmpty() || savedCustomerDetails.getCity().isEmpty())
                    Toast.makeText(context, "Shipping address is required", Toast.LENGTH_SHORT).show();
                else
                    sendOTP();
                break;
            case R.id.checkout_btn:
                if (BlockMultipleClick.click())
                    return;
                // With a connection, it moves to the saved-address stage at once behind a progress
                // dialog; onUserDetailsResponse later fills in the address and hides the dialog.
                if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                    mSavedAddressPop.setVisibility(View.VISIBLE);
                    mSavedAddressPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    mCartView.setVisibility(View.GONE);
                    currentView = mSavedAddressPop;
                    AppController.getInstance().showProgressDialog(context);
                    // The customer id is read from shared preferences and spliced directly into
                    // the XML envelope.
                    String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                            " <soapenv:Header>\n" +
                            "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "    <wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                            "    <wsse:Password>YOUR_SOAP_PASSWORD</wsse:Password>\n" +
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
                    UserDetailsController.getInstance().getUserData(context, request, this);
                }else{
                    AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
                }
                break;
            case R.id.submit_redemption:
                if (BlockMultipleClick.click())
                    return;
                sendRedemptionDetails();
                break;
            case R.id.resend_view:
                if (BlockMultipleClick.click())
                    return;
                // The resend view stays unclickable until the timer's onFinish or callOTPApi's
                // failure branch turns it back on.
                mResendBtn.setClickable(false);
                callOTPApi();

                break;
            case R.id.edit_btn:
                if (BlockMultipleClick.click())
                    return;
                setSavedAddressDetails();
                break;
            case R.id.result_misscall:
                if (BlockMultipleClick.click())
                    return;
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null));
                startActivity(callIntent);
                break;
        }
    }

    /**
     * Checks every field rather than stopping at the first failure, so all problems show at once.
     * Text fields get inline errors, while spinner problems are appended to error. It returns
     * false if any check failed.
     */
    public boolean validate() {
        boolean valid = true;
        // Reset on each call so messages do not pile up across attempts.
        error = "";
        String name = mSavedName.getText().toString();
        String address = mSavedAdd.getText().toString();
        String email = mSavedMail.getText().toString();
        String mobile = mSavedMob.getText().toString();
        String zip = mSavedZip.getText().toString();

        if (TextUtils.isEmpty(name)) {
            mSavedName.setError("Enter your name");
            valid = false;
        } else {
            mSavedName.setError(null);
        }

        // Email is optional: an empty value passes, and a non-empty one must match
        // Patterns.EMAIL_ADDRESS.
        if (! email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mSavedMail.setError("Enter a valid email address");
            valid = false;
        } else {
            mSavedMail.setError(null);
        }
        // The mobile number needs at least 10 characters, so "987654321" (9 characters) is
        // rejected.
        if (mobile.isEmpty() || mSavedMob.length() < 10) {
            mSavedMob.setError("Enter a valid mobile number");
            valid = false;
        } else {
            mSavedMob.setError(null);
        }
        // For example, the 5-character zip "56001" fails, while any 6 or more characters pass this
        // check.
        if (TextUtils.isEmpty(zip) || zip.length() < 6 ) {
            mSavedZip.setError("Invalid zip code!");
            valid = false;
        }
        if (TextUtils.isEmpty(address)) {
            mSavedAdd.setError("Address shouldn't be empty !");
            valid = false;
        }
        // Each missing spinner value adds a message starting with a line break, so both can appear
        // in one alert.
        if(savedCustomerDetails == null || savedCustomerDetails.getCityId() == -1){
            valid = false;
            error += "\n" + "City is required!";
        }

        if (savedCustomerDetails.getStateId() == -1){
            valid = false;
            error += "\n" + "State is required!";
        }
        return valid;
    }

    /**
     * Disables the submit button first to stop double submission. Every early exit re-enables it,
     * but after a matching code it stays disabled while the order request runs.
     */
    private void sendRedemptionDetails() {
        mSubmitBtn.setClickable(false);
        mSubmitBtn.setEnabled(false);
        hideKeyboard(this);
        // An empty field returns quietly, with no message.
        if(TextUtils.isEmpty(mOTPFld.getText().toString())){
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            return;
        }
        // The typed text is parsed as an int and compared with the stored code; for example, a
        // stored 482913 matches a typed "482913", and no entry matches while currentOTP is 0.
        if(currentOTP != 0 && currentOTP == Integer.parseInt(mOTPFld.getText().toString())){
            mOTPHost.setVisibility(View.GONE);
            if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                AppController.getInstance().showProgressDialog(context);
                // Sends the cart list and the customer details collected in earlier stages to the
                // checkout controller.
                CheckOutController.getInstance().getShippingResponse(context, cartProductList, savedCustomerDetails, 1, new CheckOutController.CheckOutControllerCallback() {
                    @Override
                    public void onShippingResponse(Boolean isSuccess, String message) {
                        AppController.getInstance().hideProgressDialog();
                        if (isSuccess) {
                            mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                            // The product names and the point total are read from the database
                            // before deleteTableData below empties it. The total is cast to long,
                            // which drops any fraction, so 1250.75 prints as 1250.
                            mResultHint.setText("Dear "+savedCustomerDetails.getUserName()+" "+ savedCustomerDetails.getLastName()+", you have successfully redeemed "+ ProductCatalogoue_DBHelper.getInstance(context).getProductNameForMsg()+" from our catalogue. Total " +
                                    (long) ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt()+" points debited from account.\n\nYour redemption item will be delivered to you at earliest.");
                            mResultStatus.setText("Success !!");
                            // send sms to merchant here
                            CheckOutController.getInstance().sendSuccessSMSToMerchant(context, message,cartProductList, savedCustomerDetails, 0);
                            // send sms to user here
                            CheckOutController.getInstance().sendSuccessSMSToUser(context, savedCustomerDetails);

                            // The cart table is cleared only on success, so a failed order leaves
                            // the cart intact for a retry.
                            ProductCatalogoue_DBHelper.getInstance(context).deleteTableData();
                        } else {
                            mResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close));
                            // Shows the server's message when it has one, and a generic failure
                            // text otherwise.
                            if(!message.isEmpty()){
                                mResultHint.setText(message);
                            }else {
                                mResultHint.setText("Something went wrong. Please try again later !");
                            }
                            mResultStatus.setText("Failure !!");
                        }
                        // The result screen is shown on both outcomes, and the other checkout
                        // stages are hidden.
                        mSuccessView.setVisibility(View.VISIBLE);
                        mSuccessView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                        mSavedAddressPop.setVisibility(View.GONE);
                        mOTPHost.setVisibility(View.GONE);
                        mEditAdressScroll.setVisibility(View.GONE);
                    }
                });
            }else{
                mSubmitBtn.setClickable(true);
                mSubmitBtn.setEnabled(true);
                AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
            }
        }else{
            mSubmitBtn.setClickable(true);
            mSubmitBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Invalid OTP !");
        }
    }

    /**
     * Clears the code field, then runs a 60-second countdown that ticks every second. It shows the
     * remaining whole seconds and keeps the resend view hidden; for example, 42,500 ms left shows
     * 42 through integer division. When it ends, resend is shown and enabled again.
     */
    private void startTimer(){
        mOTPFld.setText("");
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTimer.setVisibility(View.VISIBLE);
                mResendBtn.setVisibility(View.GONE);
                mTimer.setText("Seconds Remaining: " + millisUntilFinished / 1000);
            }
            public void onFinish() {
                mTimer.setVisibility(View.GONE);
                mTimer.setText("");
                mResendBtn.setClickable(true);
                mResendBtn.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void sendOTP(){
        // When the edit form is open, the form must pass validate and its values are copied into
        // savedCustomerDetails. Mobile and zip are parsed to long before the form is hidden.
        if(mEditAdressScroll.getVisibility() == View.VISIBLE){
            if (!validate()) {
                // error is only non-empty for spinner problems; field problems are already shown
                // inline by validate.
                if(!error.isEmpty()){
                    ConnectionAndDialogue.getInstance().setAlertMessage(context, error);
                }
                return;
            }else{
                savedCustomerDetails.setUserName(mSavedName.getText().toString());
                savedCustomerDetails.setAddress(mSavedAdd.getText().toString());
                savedCustomerDetails.setMobile(Long.parseLong(mSavedMob.getText().toString()));
                savedCustomerDetails.setEmail(mSavedMail.getText().toString());
                savedCustomerDetails.setZip(Long.parseLong(mSavedZip.getText().toString()));
                mEditAdressScroll.setVisibility(View.GONE);
            }
        }else{
            // Without the edit form, the saved-address stage is simply hidden and the stored
            // address is used unchanged.
            mSavedAddressPop.setVisibility(View.GONE);
        }
        actionBar.setTitle("Checkout");
        mOTPHost.setVisibility(View.VISIBLE);
        // The OTP stage is made visible before the request, because the callback only keeps the
        // code while this stage is visible.
        currentView = mOTPHost;
        mOTPHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        callOTPApi();
    }

    private void callOTPApi(){
        // The stored login details string is converted into an object three times, once for each
        // of mobile, first name and email.
        String sMobileno = String.valueOf(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile());
        String sName = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName();
        String sEmail = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getEmail();
        String loyaltyid = AppController.getInstance().sharedRetrive(context, "LoyaltyId");
        String userId  = AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID");
        // Each stored value is spliced into the SaveAndGetOTPDetails envelope as is.
        String baseRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SOAP_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SOAP_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:SaveAndGetOTPDetails>\n" +
                "         <arok:userRetrieveRequest>\n" +
                "            <arok1:UserName>"+loyaltyid+"</arok1:UserName>\n" +
                "            <arok1:Name>"+sName+"</arok1:Name>" +
                "            <arok1:UserId>"+userId+"</arok1:UserId>\n" +
                "            <arok2:EmailID>"+sEmail+"</arok2:EmailID>" +
                "            <arok2:MerchantUserName>vendoruser</arok2:MerchantUserName>\n" +
                "            <arok2:MobileNo>"+sMobileno+"</arok2:MobileNo>\n" +
                "         </arok:userRetrieveRequest>\n" +
                "      </arok:SaveAndGetOTPDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        OTPController.getInstance().getOTP(context, baseRequest, new OTPController.OTPServiceCallback() {
            @Override
            public void onReceiveOTP(Boolean isSuccess, String OTP) {
                // On success, the timer starts and the code is stored only if the user is still on
                // the OTP stage; a code arriving after the user backed out is dropped. On failure,
                // the resend view becomes clickable again and a toast is shown.
                if (isSuccess) {
                    AppController.getInstance().hideProgressDialog();
                    if(mOTPHost.getVisibility() == View.VISIBLE){
                        startTimer();
                        currentOTP = Integer.parseInt(OTP);
                    }
                } else {
                    mResendBtn.setClickable(true);
                    AppController.getInstance().showToastMSG(context, "Something went wrong. Please try again later !");
                }
            }
        });
    }

    /**
     * Opens the edit form, prefills it from savedCustomerDetails, then loads the state spinner and
     * the city spinner for the saved state. Mobile and zip are converted with toString, so both
     * must be non-null on the stored object.
     */
    private void setSavedAddressDetails(){
        isEditAddress = true;
        mEditAdressScroll.setVisibility(View.VISIBLE);
        mEditAdressScroll.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        currentView = mEditAdressScroll;
        mSavedAddressPop.setVisibility(View.GONE);
        actionBar.setTitle("Edit Address");
        mSavedAdd.setText(savedCustomerDetails.getAddress());
        mSavedMail.setText(savedCustomerDetails.getEmail());
        mSavedMob.setText(savedCustomerDetails.getMobile().toString());
        mSavedName.setText(savedCustomerDetails.getUserName());
        mSavedZip.setText(savedCustomerDetails.getZip().toString());


        // state and city bind
        if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showProgressDialog(context);
            // The saved state id is passed along with the spinner to fill, so the state list can
            // show the current state.
            AddressController.getInstance().getStateDetails(context, Constants.COUNTRY_ID, savedCustomerDetails.getStateId(), mSavedState, new AddressController.StateBindCallback() {
                @Override
                public void onStateServiceResponse(Boolean isSuccess, ArrayList<State> countryetails) {
                    AppController.getInstance().hideProgressDialog();
                    // The city fetch is nested in the state callback, so the two requests run in
                    // order. Because the state listener skips its fetch on its first selection
                    // event, this nested call is what loads the cities on first opening.
                    AddressController.getInstance().getCityDetails(context, savedCustomerDetails.getStateId(), savedCustomerDetails.getCityId(), mSavedCity, new AddressController.CityBindCallback() {
                        @Override
                        public void onCityServiceResponse(Boolean isSuccess) {
                            AppController.getInstance().hideProgressDialog();

                        }
                    });
                }
            });

        }else{
            AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
        }

    }

    @Override
    public void onRemovefromCart(boolean isRemoved) {
        onResume();
    }

    @Override
    public void onUserDetailsResponse(Boolean isSuccess, Customer customerDetails) {
        savedCustomerDetails = customerDetails;
        mAddressTxt.setText(customerDetails.getUserName()+"\n"+
                customerDetails.getAddress()+"\n"+
                customerDetails.getCity()+"\n"+
                customerDetails.getState()+"\n"+
                customerDetails.getCountry()+" - "+customerDetails.getZip()+"\nPH - "+customerDetails.getMobile()+"\nEmail - "+customerDetails.getEmail()
        );
        AppController.getInstance().hideProgressDialog();
    }
    @Override
    protected void onStart() {
        // A new receiver is created on each start and unregistered in onStop, so registrations
        // stay paired.
        otpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts with the action "otp", in any letter case, are handled.
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    String message = intent.getStringExtra("message");
                    try {
                        // The SMS text is split on single spaces, and the code is read only while
                        // the OTP stage is visible.
                        String[] rawmsg = message.split(" ");
                        if(mOTPHost.getVisibility() == View.VISIBLE){
                            // OTP is expected as the first six characters of the eighth word of the SMS
                            String OTP = rawmsg[7].substring(0, 6);
                            if (OTP.length() == 6) {
                                mOTPFld.setText(OTP.toString());
                            }
                        }
                    } catch (Exception e) {
                        mOTPFld.setText("");
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver((otpReceiver),
                new IntentFilter("otp")
        );
        // The receiver is registered before super.onStart runs.
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the receiver registered in onStart.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otpReceiver);
    }

    // For hiding System Keyboard
    public void hideKeyboard(Activity activity) {
        // Uses the focused view's window token; when nothing has focus, the keyboard is left
        // alone.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        // Dismiss Progress dialog
        AppController.getInstance().hideProgressDialog();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver once more as the activity is destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver((otpReceiver));
    }
    @Override
    public void onActiveMemberApprove(String tag) {
    }
}
