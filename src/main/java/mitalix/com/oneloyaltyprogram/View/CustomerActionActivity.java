/*
 * Shows one selected customer's profile and serves as a hub for actions on that customer. onCreate
 * reads the customer passed in as a serializable extra and fills the header views, and card taps
 * go through onClick to other screens. onResume looks the member up again by loyalty ID to refresh
 * the point balance. The scan card runs a chain of steps: location permission, a location-settings
 * check, camera permission, then a scanner screen started for a result. onActivityResult validates
 * the scanned code and submits it with the location details held by the parent class. Back
 * navigation returns the balance on screen to the caller.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.Controller.QRCodeValidationController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.CircleOnLineView;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * The card views are handed to AppController together with this activity, and onClick below
 * switches on their ids. Location, permission, snackbar and alert helpers used here are inherited
 * from the parent class.
 */
public class CustomerActionActivity extends MasterCustomerActionActivity implements View.OnClickListener{

    private static final String TAG = CustomerActionActivity.class.getSimpleName();
    /**
     * Tag passed to checkUserActiveStatus on every resume.
     */
    private static final String USER_DETAILS="USER_DETAILS";
    Context context;
    @BindView(R.id.promotionCard)
    CardView mPromotionCard;
    @BindView(R.id.rewardsCard)
    CardView mRewardsCard;
    @BindView(R.id.dream_giftCard)
    CardView mDreamGift;
    @BindView(R.id.redemptionCatalogueCard)
    CardView mRedeemCatalogueCard;
    @BindView(R.id.redemptionCard)
    CardView mRedemptionCard;
    @BindView(R.id.previousCard)
    CardView mPreviousCard;
    @BindView(R.id.plannerCard)
    CardView mPlannerCard;
    @BindView(R.id.ticketCard)
    CardView v_ticketCard;
    @BindView(R.id.uploadCodeCard)      CardView mUploadCodeCard;
    @BindView(R.id.scanQRCard)          CardView mScanCard;

    @BindView(R.id.action_host)
    CoordinatorLayout mActionHost;

    @BindView(R.id.mem_list_membershipId)
    TextView mMembershipId;

    @BindView(R.id.mem_list_username)
    TextView mUserName;

    @BindView(R.id.mem_list_point)
    TextView mPoint;
    /**
     * Holder of the point label, made visible on every resume right after the balance request is
     * sent.
     */
    @BindView(R.id.pointtext)          LinearLayout mPointtext;

    @BindView(R.id.mem_list_tier)
    TextView mTier;

    @BindView(R.id.mem_list_asm)
    TextView mASM;

    @BindView(R.id.mem_list_se)
    TextView mSE;

    @BindView(R.id.mem_list_status)
    TextView mStatusTxt;
    @BindView(R.id.mem_list_activeImg)
    ImageView mActiveStatusImg;
    @BindView(R.id.mem_list_approve)
    TextView mVerifyStatus;
    @BindView(R.id.mem_list_verifyImg)
    ImageView mApproveStatusImg;
    @BindView(R.id.mem_list_date)
    TextView mDate;
    @BindView(R.id.mem_list_createdby)
    TextView mCreatedBy;
    @BindView(R.id.mem_list_branch)
    TextView mBranch;
    @BindView(R.id.general_profile_photo)
    ImageView mProfilePic;

       /**
        * Customer taken from the SELECTED_MEMBER extra. It supplies the header text and the
        * loyalty ID for the resume lookup, and it is forwarded to the dream gift and ticket
        * screens.
        */
       CustomerUnderSE mSelectedCustomer;
       /**
        * These four -1 ids are passed unchanged as the verify, active, ASM and SE filters of the
        * member lookup; nothing in this class changes them.
        */
       int selectedVerifyStatusId = -1;
       int selectedActiveStatusId = -1;
       int selectedASMId = -1;
       int selectedSEId = -1;
       /**
        * Pages the member lookup from index 1 with 20 rows, though only the first returned row is
        * read.
        */
       int startIndex = 1;
       int pageLimit = 20;
       /**
        * Set to true when the scanner screen is opened and reset to false on each path that
        * finishes handling a scan result.
        */
       Boolean isScanClicked = false;

    /**
     * Records which card started the flow. Only FOR_SCANNER makes a successful location-settings
     * check go on to the camera step.
     */
    int QR_TAG = 0;
    final int FOR_SCANNER = 1;
    final int FOR_UPLOAD = 2;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Puts the balance text on screen into the launching intent as BALANCE_POINT and returns
     * result code 2. That text is "-" when no balance was known and the refresh did not succeed.
     */
    @Override
    public void onBackPressed() {
        Intent mIntent = getIntent();
        mIntent.putExtra("BALANCE_POINT", mPoint.getText().toString());
        setResult(2, mIntent);
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_action);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        context=this;
        setContext(this);
        ButterKnife.bind(this);
        setCoordinateLayout(mActionHost);
        AppController.getInstance().addClickListeneres(context,mPreviousCard,mDreamGift,v_ticketCard,mPromotionCard,mPlannerCard,mRedeemCatalogueCard,
                mRedemptionCard,mScanCard,mUploadCodeCard,mRewardsCard);
        // The header is filled only when the launching intent carries extras. Otherwise the views
        // keep their layout defaults and the title stays unchanged.
        if (getIntent().getExtras() != null) {
            mSelectedCustomer = (CustomerUnderSE) getIntent().getSerializableExtra("SELECTED_MEMBER");
            Log.d(getClass().getSimpleName(), "SELECTED USER ID: "+mSelectedCustomer.getUserId());
            if (mSelectedCustomer != null) {
                if (mSelectedCustomer != null) {
                    mMembershipId.setText(mSelectedCustomer.getLoyaltyID());
                    mUserName.setText(mSelectedCustomer.getCustomerName());
                    // A missing balance shows "-", which is also the text onBackPressed would hand
                    // back.
                    if (mSelectedCustomer.getPointBalance() != null) {
                        mPoint.setText(mSelectedCustomer.getPointBalance().toString());
                    }
                    else {
                        mPoint.setText("-");
                    }
                    // Tier, ASM and SE each fall back to "-" when the value is null or empty.
                    if (mSelectedCustomer.getTier() != null && !TextUtils.isEmpty(mSelectedCustomer.getTier())) {
                        mTier.setText(mSelectedCustomer.getTier());
                    }
                    else {
                        mTier.setText("-");
                    }
                    if (mSelectedCustomer.getASM() != null && !TextUtils.isEmpty(mSelectedCustomer.getASM())) {
                        mASM.setText(mSelectedCustomer.getASM());
                    }
                    else {
                        mASM.setText("-");
                    }
                    if (mSelectedCustomer.getSE() != null && !TextUtils.isEmpty(mSelectedCustomer.getSE())) {
                        mSE.setText(mSelectedCustomer.getSE());
                    }
                    else {
                        mSE.setText("-");
                    }
                    // The active and verify flags each pick between the same two drawables and a
                    // matching label.
                    if (mSelectedCustomer.getActiveStatus()) {
                        mActiveStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_active));
                        mStatusTxt.setText("Active");
                    } else {
                        mActiveStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_inactive));
                        mStatusTxt.setText("Inactive");
                    }
                    if (mSelectedCustomer.getVerifyStatus()) {
                        mApproveStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_active));
                        mVerifyStatus.setText("Verified");
                    } else {
                        mApproveStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_inactive));
                        mVerifyStatus.setText("Not Verified");
                    }

                    // Enroll date and creator keep their layout text when null, unlike the "-"
                    // fallback used above.
                    if (mSelectedCustomer.getEnrollDate() != null) {
                        mDate.setText(mSelectedCustomer.getEnrollDate());
                    }
                    if (mSelectedCustomer.getCreatedBy() != null) {
                        mCreatedBy.setText(mSelectedCustomer.getCreatedBy());
                    }
                    mBranch.setText(mSelectedCustomer.getLocation());
                    // The picture is loaded only for a non-null, non-empty path. The path is
                    // appended to a fixed base address and drawn through the CircleOnLineView
                    // transform, and the view's padding is cleared afterward.
                    if(mSelectedCustomer.getProfilePicture()!=null) {
                        if (!mSelectedCustomer.getProfilePicture().isEmpty()) {

                            Picasso.with(context).load("https://loyaltyclub.example/" + mSelectedCustomer.getProfilePicture()).transform(new CircleOnLineView()).into(mProfilePic);
                            mProfilePic.setPadding(0, 0, 0, 0);
                        }
                    }
                }

                if (getSupportActionBar()!=null) {
               getSupportActionBar().setTitle(mSelectedCustomer.getCustomerName());
           }
                // Saves the customer's user id, as text, under the CUSTOMER_USER_ID key through
                // AppController.
                AppController.getInstance().sharedStorage(context,"CUSTOMER_USER_ID", mSelectedCustomer.getUserId().toString());
       }
       }
       }

    @Override
    protected void onResume() {
        super.onResume();
        checkUserActiveStatus(mActionHost,USER_DETAILS);
        AppController.getInstance().showProgressDialog(context);
        DashboardController.getInstance().getMemberList(context, startIndex,pageLimit,
                "","",mSelectedCustomer.getLoyaltyID().toString(),selectedActiveStatusId,selectedVerifyStatusId,selectedASMId,
                selectedSEId,"","", new DashboardController.CustomerListingCallBack() {

                    @Override
                    public void onCustomerListingResponse(Boolean isSuccess, String message, ArrayList<CustomerUnderSE> listCustomer) {
                        AppController.getInstance().hideProgressDialog();
                        if (isSuccess) {
                            // The first entry of the returned list is taken as the selected
                            // customer, and its balance replaces the shown one.
                            CustomerUnderSE customerUnderSE=listCustomer.get(0);
                            mPoint.setText(customerUnderSE.getPointBalance());
                        }
                    }
                });
        mPointtext.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {

            case R.id.plannerCard:
                startActivity(new Intent(context,PlannerActivity.class));
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                break;
            case R.id.dream_giftCard:
                startActivity(new Intent(context, DreamGiftActivity.class).putExtra("CustomerUnderSE",mSelectedCustomer));
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                break;
            case R.id.promotionCard:
                startActivity(new Intent(context, PromotionActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.redemptionCatalogueCard:
                startActivity(new Intent(context, ProductActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            // FOR_UPLOAD only marks where the flow came from. The upload screen opens at once,
            // with no location step.
            case R.id.uploadCodeCard:
                QR_TAG = FOR_UPLOAD;
                startActivity(new Intent(context, UploadCodeActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            // Forwards the customer under the same SELECTED_MEMBER key this screen reads. This
            // branch starts the screen with the application context.
            case R.id.ticketCard:
                startActivity(new Intent(getApplicationContext(),QueryListActivity.class).putExtra("SELECTED_MEMBER",mSelectedCustomer));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            // Redemption and rewards open the same listing screen, told apart only by the
            // TRANSACTION extra.
            case R.id.redemptionCard:
                mIntent = new Intent(context, ListingTransactionActivity.class);
                mIntent.putExtra("TRANSACTION", Constants.CATALOG_REDEMPTION_TYPE);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rewardsCard:
                mIntent = new Intent(context, ListingTransactionActivity.class);
                mIntent.putExtra("TRANSACTION", Constants.REWARDS_TYPE);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.previousCard:
                onBackPressed();
                break;

            // FOR_SCANNER is set first so that the settings success callback knows to continue to
            // the camera. When checkPermissions returns false, the answer to requestPermissions is
            // handled in onRequestPermissionsResult, which acts only on request code 101.
            case R.id.scanQRCard:
                QR_TAG = FOR_SCANNER;
                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    startLocationUpdates();
                }
                break;
       }

    }

    /**
     * If the permission is already granted, marks a scan as started and opens the scanner for a
     * result with request code 65535. Otherwise it requests the permission with the given code;
     * both rationale branches make the same request.
     */
    private void askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                ActivityCompat.requestPermissions(CustomerActionActivity.this, new String[]{permission}, requestCode);

            } else {
                ActivityCompat.requestPermissions(CustomerActionActivity.this, new String[]{permission}, requestCode);
            }
        } else {
            isScanClicked = true;
            startActivityForResult(new Intent(context, ScanPhaseActivity.class),65535);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }


    /**
     * Only request code 101 is handled. A grant moves on to the location-settings check. A denial
     * or an empty result shows a snackbar whose action opens the general application settings
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startLocationUpdates();
            }
            else {
                // Permission denied: offer to open the app settings.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        startActivityForResult(intent, 0);

                    }
                });
            }
        }


    }

    /**
     * Asks Play services whether the device's location settings satisfy the request from
     * getmLocationRequest. On success it refreshes the location and, if the scan card started the
     * flow, moves on to the camera permission with request code 2. On failure it tries the system
     * resolution dialog. An exception while building or sending the check is printed and the flow
     * stops there.
     */
    @Override
    public void startLocationUpdates() {
        Log.i(TAG, "startLocationUpdates()");


        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(getmLocationRequest());

            SettingsClient client = LocationServices.getSettingsClient(this);
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

            task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    getUpdatedLocation();
                    // Falls back to the last known location when mLocationDetails is still null.
                    // That value is later sent with the scanned code.
                    if (mLocationDetails == null) {
                        getLastKnownLocation();
                    }
                    if (QR_TAG == FOR_SCANNER) {

                        // Cleared before the camera step so that a later successful settings check
                        // started elsewhere does not reopen the scanner.
                        QR_TAG = 0;
                        askForPermission(Manifest.permission.CAMERA, 2);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

                }
            });
            task.addOnFailureListener(this, new OnFailureListener() {

                @Override
                public void onFailure(@NonNull Exception e) {
                    // Only the two status codes below are acted on; any other failure status ends
                    // the flow with no message.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {

                        case CommonStatusCodes.RESOLUTION_REQUIRED:

                            try {

                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                // Shows the system dialog for turning on the required settings.
                                // Its answer comes back to onActivityResult with request code
                                // 1643.
                                resolvable.startResolutionForResult(CustomerActionActivity.this,
                                        1643);

                            } catch (IntentSender.SendIntentException e1) {

                                e1.printStackTrace();

                            }


                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                            // The settings cannot be changed from a dialog on this device, so only
                            // a toast is shown.
                            Toast.makeText(CustomerActionActivity.this, "Setting change is not available." + "Try in another device.", Toast.LENGTH_LONG).show();

                            break;
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Dispatches on request code. The super call at the end is reached by every path except
        // the two early returns in the scan branch.
        switch (requestCode) {
            // On cancel, shows a snackbar whose action opens the details settings screen for a
            // fixed package name.
            case 100:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e(TAG, "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e(TAG, "User chose not to make required location settings changes.");
                        showSnackbar(R.string.permission_denied_explanation, R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.loyaltyclub.se.app", null);
                                intent.setData(uri);
                                startActivity(intent);

                            }
                        });
                        break;
                }
                break;
            // Request code supplied to startResolutionForResult()
            case 1643:
                // Only the agreement is logged. Nothing here restarts the settings check, so the
                // scan does not continue on its own.
                if (resultCode == Activity.RESULT_OK) {
                    Log.e(TAG, "User agreed to make required location settings changes.");
                }
                break;
            case 65535:{
                // The scanner reports a successful scan with the same code as the request
                if (resultCode != 65535) {
                    break;
                }
                // Starts empty so that a result without a code falls through to the empty check
                // below.
                String resultQR = "";

                if (requestCode == 65535) {
                    resultQR = data.getStringExtra("result");
                    resultQR = resultQR.trim();
                }


                // The connection check comes before the empty-code check, so the offline message
                // appears even for an empty scan.
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    isScanClicked = false;
                    AppController.getInstance().showSnackbar(mActionHost, "Please check your internet connection !");
                    return;
                } else {

                    if (TextUtils.isEmpty(resultQR)) {

                        isScanClicked = false;
                        return;

                    }
                    else {
                        // Uses two server steps: isValidQRCode, and then, only when its status is
                        // true, isSubmittedQRCode with the same code and location. finalResultQR
                        // exists because the anonymous callback can capture only effectively final
                        // locals.
                        AppController.getInstance().showProgressDialog(this);
                        String finalResultQR = resultQR;
                        QRCodeValidationController.getInstance().isValidQRCode(CustomerActionActivity.this, resultQR, mLocationDetails, new QRCodeValidationController.QRvalidationCallback() {
                            @Override
                            public void onValidQRcode(Boolean status, String message) {
                                if (status) {
                                    QRCodeValidationController.getInstance().isSubmittedQRCode(CustomerActionActivity.this, finalResultQR, mLocationDetails, new QRCodeValidationController.QRCodeSubmitCallback() {
                                        @Override
                                        public void onSubmitQRcode(final String code) {

                                            AppController.getInstance().hideProgressDialog();
                                            // The alert is shown 500 ms after the progress dialog
                                            // is hidden. Code "1" and code "3" map to fixed
                                            // success texts. Any other code is shown as its own
                                            // text, and only when the inherited dialog field is
                                            // null.
                                            new Handler().postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            String responseMessage = "";
                                                            if (code.equals("1") || code.equals("3")) {
                                                                if (code.equals("1")) {
                                                                    responseMessage = "Uploaded code is banked successfully.";
                                                                }
                                                                if (code.equals("3")) {
                                                                    responseMessage = "Demo QR code scanned successfully.";
                                                                }
                                                                setAlertMessage(context, responseMessage);
                                                            } else if (dialog == null) {
                                                                setAlertMessage(context, code);
                                                            }
                                                        }
                                                    }, 500);

                                            isScanClicked = false;
                                            // Calls onResume directly to fetch the balance again
                                            // after a submission. This also reruns
                                            // checkUserActiveStatus and shows the point label
                                            // again.
                                            onResume();
                                        }
                                    });
                                } else {
                                    isScanClicked = false;

                                    AppController.getInstance().hideProgressDialog();
                                    String alertMsg = message;
                                    // If the first word contains CODE in any case, every
                                    // occurrence of that word is replaced. For example, "Code
                                    // already used" becomes "The QR code that you have scanned
                                    // already used", with a double space because the replacement
                                    // ends in one.
                                    if (alertMsg.split(" ")[0].toUpperCase().contains("CODE")) {
                                        alertMsg = alertMsg.replace(alertMsg.split(" ")[0], "The QR code that you have scanned ");
                                    }
                                    String finalAlertMsg = alertMsg;
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {

                                                    // As on the success path, the rejection alert is
                                                    // skipped when the inherited dialog field is already
                                                    // set, and it gets a fixed contact sentence
                                                    // appended.
                                                    if (dialog == null) {
                                                        setAlertMessage(context, finalAlertMsg + " Any queries give a missed call on 5550100100.");
                                                    }
                                                }
                                            }, 500);

                                }

                            }
                        });
                    }
                }

            }
            break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Reloads the logged-in user's data through getCustomerData. On success it shows the total
     * redeemed in the point field and stores the verification status under the VerificationStatus
     * key. The progress dialog is hidden in either outcome.
     */
    @Override
    public void onActiveMemberApprove(String tag) {
        AppController.getInstance().showProgressDialog(context);
        DashboardController.getInstance().getCustomerData(context, new DashboardController.DashboardCallback() {
            @Override
            public void onLoginUserDetailsResponse(Boolean isSuccess, LoginUserDetails data) {
                AppController.getInstance().hideProgressDialog();
                if (isSuccess) {
                    mPoint.setText(data.getTotalredeemed().toString());
                    AppController.getInstance().sharedStorage(CustomerActionActivity.this,"VerificationStatus", data.getVerificationStatus());
                }
            }
        });
    }

    /**
     * Removes the location updates registered on the inherited fused client, but only when a
     * location callback exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
