/*
 * Shows one customer's profile header and that customer's dream gift list, and lets the user add,
 * inspect, remove and redeem gifts, all on one screen. The screen has three panels: the gift list,
 * an inline add form and a gift detail panel. Code switches between them by changing their
 * visibility, and onBackPressed steps back through them in that order. setupUI reloads the list
 * through DreamGiftController and runs on every resume, after a save, after a removal and when
 * leaving either panel. onCreate must first read the selected customer from the launching intent,
 * because every request afterwards sends that customer's loyalty ID.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mitalix.com.oneloyaltyprogram.Controller.DreamGiftController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.DreamGiftAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.DreamGift;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.CircleOnLineView;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * Extends MasterCustomerActionActivity, which supplies checkUserActiveStatus, setAlertMessage,
 * setAlertMessages and CallBackAlerts used below; in return this class implements
 * onActiveMemberApprove.
 */
public class DreamGiftActivity extends MasterCustomerActionActivity {


    /**
     * Inline add form fields: gift name, points required and expiry, all inside mAddDreamGiftLL,
     * plus the button that starts validation.
     */
    @BindView(R.id.add_gift_btn)
    Button mSaveAddGift;
    @BindView(R.id.dream_gift_name_et)
    EditText mDreamGiftName;

    @BindView(R.id.points_required_et)
    EditText mPointsReq;
    /**
     * A TextView, not an input field: tapping it opens the date picker, and its text is the
     * dd/MM/yyyy display form of the chosen date.
     */
    @BindView(R.id.expiry_date_et)
    TextView mExpiryDate;
    /**
     * Today's date, captured each time the picker opens and used as its first selection.
     */
    private int mYear, mMonth, mDay;
    @BindView(R.id.dreamGift_rv)
    RecyclerView mDreamGiftRV;
    @BindView(R.id.add_btn)
    Button add_btn;
    /**
     * The three panels plus the host: mAddDreamGiftLL is the add form, mDreamGiftRV the list and
     * mDreamGiftDetail the detail panel; their visibility decides which screen state is showing.
     */
    @BindView(R.id.add_dream_giftLL)
    ConstraintLayout mAddDreamGiftLL;
    @BindView(R.id.dream_gift_host)
    CoordinatorLayout mDreamGiftHost;
    @BindView(R.id.hint_txt)
    TextView mHintText;

    /**
     * Detail panel views, filled from the gift returned by getDreamGiftDetails: balance, required
     * points, and three early/average/late projections of points and dates.
     */
    @BindView(R.id.pointBalance)
    TextView PointBalance;
    @BindView(R.id.pointsRequired)
    TextView PointsReq;

    @BindView(R.id.avergaePointOne)
    TextView AveragePointOne;
    @BindView(R.id.PossibelDateOne)
    TextView PossibelDateOne;
    @BindView(R.id.avergaePointTwo)
    TextView AveragePointTwo;
    @BindView(R.id.PossibelDateTwo)
    TextView PossibelDateTwo;
    @BindView(R.id.avergaePointThree)
    TextView AveragePointThree;
    @BindView(R.id.PossibelDateThree)
    TextView PossibelDateThree;
    @BindView(R.id.error_txt)
    TextView mError;
    @BindView(R.id.dreamgifdetail)
    ConstraintLayout mDreamGiftDetail;
    /**
     * Detail panel actions; their click listeners are set again each time a gift's detail loads,
     * so they always act on the last gift shown.
     */
    @BindView(R.id.remove_btn)
    Button mremoveBtn;
    @BindView(R.id.redem_btn)
    Button mRedeemBtn;
    @BindView(R.id.pointtext)
    LinearLayout mPointtext;
    @BindView(R.id.dreamGiftName_tv)
    TextView DreamGiftName;
    @BindView(R.id.dreamGiftType)
    TextView DreamGiftType;

    Toolbar toolbar;
    MenuItem netMenuItem;
    MenuItem items;
    Context context;
    ArrayList<DreamGift> dreamGiftArrayList;

    DreamGiftAdapter dreamGiftAdapter;

    /**
     * Form values captured by addDreamGift and read by saveDreamGift; finalDate holds the
     * yyyy-MM-dd value that is sent, while expiryDate holds the dd/MM/yyyy text that is shown.
     */
    String giftName, pointRequired, expiryDate, finalExpirydate;
    public String mydateselected, finalDate,modifiedTime, mytimeselected;
    /**
     * sdf gives the yyyy-MM-dd form sent with a new gift, and sdfs gives the dd/MM/yyyy form shown
     * in the expiry field.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfs = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Customer header views, filled once in onCreate from mSelectedCustomer.
     */
    @BindView(R.id.mem_list_membershipId)
    TextView mMembershipId;

    @BindView(R.id.mem_list_username)
    TextView mUserName;

    @BindView(R.id.mem_list_point)
    TextView mPoint;

    @BindView(R.id.gift_status)
    TextView gift_status;
    @BindView(R.id.gift_remark)
    TextView gift_remark;
    @BindView(R.id.mem_list_tier)
    TextView mTier;

    @BindView(R.id.mem_list_activeImg)
    ImageView mActiveStatusImg;

    @BindView(R.id.mem_list_status)
    TextView mStatusTxt;

    @BindView(R.id.mem_list_verifyImg)
    ImageView mApproveStatusImg;

    @BindView(R.id.mem_list_approve)
    TextView mVerifyStatus;

    @BindView(R.id.mem_list_date)
    TextView mDate;

    @BindView(R.id.mem_list_createdby)
    TextView mCreatedBy;

    @BindView(R.id.mem_list_branch)
    TextView mBranch;

    @BindView(R.id.mem_list_asm)
    TextView mASM;

    @BindView(R.id.mem_list_se)
    TextView mSE;

    @BindView(R.id.general_profile_photo)
    ImageView mProfilePic;
    DreamGift dreamGift = null;


    DreamGift mSelectedDreamGift = null;

    /**
     * Customer passed in under the "CustomerUnderSE" extra; setupUI, detailDreamGift and
     * saveDreamGift all read its loyalty ID, so it must be set before onResume runs.
     */
    CustomerUnderSE mSelectedCustomer;

    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * dreamGiftModel holds the gift sent to checkout from a list row; positions records the list
     * index of the last gift opened in the detail panel.
     */
    DreamGift dreamGiftModel;
    String dreamGiftID,_dStatuss,dreamGidtStatusID;
    int positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_gift);
        context = this;

        // Must follow setContentView: ButterKnife looks up every @BindView id in the layout that
        // was just inflated, and until this call all bound fields are null.
        ButterKnife.bind(this);

        toolbar = findViewById(R.id._toolbar);
        toolbar.setTitle("Dream Gift");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Dream Gift");
        }

        // The list is vertical, auto-measured and has nested scrolling turned off, so the
        // enclosing layout does the scrolling.
        mDreamGiftRV.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mDreamGiftRV.setLayoutManager(mCommonLayoutManager);
        mDreamGiftRV.setNestedScrollingEnabled(false);
        mDreamGiftRV.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mDreamGiftRV.setItemAnimator(new DefaultItemAnimator());


        // The customer is restored from the Serializable extra only when the intent carries
        // extras.
        if (getIntent().getExtras() != null) {
            mSelectedCustomer = (CustomerUnderSE) getIntent().getSerializableExtra("CustomerUnderSE");
            Log.d(getClass().getSimpleName(), "SELECTED USER ID: " + mSelectedCustomer.getUserId());
            if (mSelectedCustomer != null) {

                if (mSelectedCustomer != null) {

                    mMembershipId.setText(mSelectedCustomer.getLoyaltyID());
                    mUserName.setText(mSelectedCustomer.getCustomerName());
                    mPointtext.setVisibility(View.VISIBLE);
                    // A null point balance, and a null or empty tier, ASM or SE, is shown as "-"
                    // rather than left blank.
                    if (mSelectedCustomer.getPointBalance() != null) {
                        mPoint.setText(mSelectedCustomer.getPointBalance().toString());
                    } else {
                        mPoint.setText("-");
                    }
                    if (mSelectedCustomer.getTier() != null && !TextUtils.isEmpty(mSelectedCustomer.getTier())) {
                        mTier.setText(mSelectedCustomer.getTier());
                    } else {
                        mTier.setText("-");
                    }
                    if (mSelectedCustomer.getASM() != null && !TextUtils.isEmpty(mSelectedCustomer.getASM())) {
                        mASM.setText(mSelectedCustomer.getASM());
                    } else {
                        mASM.setText("-");
                    }
                    if (mSelectedCustomer.getSE() != null && !TextUtils.isEmpty(mSelectedCustomer.getSE())) {
                        mSE.setText(mSelectedCustomer.getSE());
                    } else {
                        mSE.setText("-");
                    }

                    // The active and verified flags each pick the green or grey icon and its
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
                    // Enroll date and creator are written only when present; otherwise the
                    // layout's own text stays.
                    if (mSelectedCustomer.getEnrollDate() != null) {
                        mDate.setText(mSelectedCustomer.getEnrollDate());
                    }
                    if (mSelectedCustomer.getCreatedBy() != null) {
                        mCreatedBy.setText(mSelectedCustomer.getCreatedBy());
                    }

                    mBranch.setText(mSelectedCustomer.getLocation());

                    // A non-empty picture path is appended to a fixed base address, loaded with
                    // Picasso and passed through CircleOnLineView; padding is cleared so the
                    // loaded image fills the view.
                    if (mSelectedCustomer.getProfilePicture() != null && !mSelectedCustomer.getProfilePicture().isEmpty()) {
                        Picasso.with(context).load("https://loyalty-portal.example/" + mSelectedCustomer.getProfilePicture()).transform(new CircleOnLineView()).into(mProfilePic);
                        mProfilePic.setPadding(0, 0, 0, 0);
                    }
                }

                //Store Customers related Id's is AppController Variable
                AppController.getInstance().sharedStorage(context, "CUSTOMER_USER_ID", mSelectedCustomer.getUserId().toString());
            }
        }

    }


    /**
     * Runs each time the screen returns to the front, so the list is always refetched, even when
     * the device is offline, and the member's active status is rechecked when a connection exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppController.getInstance().showProgressDialog(context);
        setupUI();


        //Check internet connection, if connected check the user's active status
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(this);
            checkUserActiveStatus(mDreamGiftHost, "");
        } else {
            AppController.getInstance().showSnackbar(mDreamGiftHost, "Please check your internet connection !");
        }
    }

    /**
     * Fetches the gifts of the logged-in user (the "USERID" value in shared storage) for this
     * customer and builds a fresh adapter on success, so any adapter from an earlier call is
     * replaced, not updated.
     */
    private void setupUI() {

        AppController.getInstance().showProgressDialog(context);

        DreamGiftController.getInstance().getDreamGift(context, AppController.getInstance().sharedRetrive(context, "USERID"),
                mSelectedCustomer.getLoyaltyID(), new DreamGiftController.DreamGiftCallback() {
                    @Override
                    public void onDreamGiftCallback(Boolean success, ArrayList<DreamGift> dreamGiftArrayList) {
                        if (success) {

                            if (dreamGiftArrayList != null) {
                                mDreamGiftRV.setVisibility(View.VISIBLE);
                                mError.setVisibility(View.GONE);
                                dreamGiftAdapter = new DreamGiftAdapter(context,
                                        dreamGiftArrayList, new DreamGiftAdapter.CallBackDreamGift() {
                                    @Override
                                    public void onClickDreamGiftDetail(int position, ArrayList<DreamGift> dreamGiftArrayList) {
                                            // A row tap hides the form, the add button and the
                                            // list before the detail request starts, so only the
                                            // detail panel can appear.
                                            mAddDreamGiftLL.setVisibility(View.GONE);
                                            add_btn.setVisibility(View.GONE);
                                            mDreamGiftRV.setVisibility(View.GONE);
                                        AppController.getInstance().showProgressDialog(context);
                                        // Stores "true" only when the status is exactly
                                        // "Approved", case included; for example "approved" is
                                        // stored as "false".
                                        _dStatuss = String.valueOf(dreamGiftArrayList.get(position).getStatus().equals("Approved"));
                                        AppController.getInstance().sharedStorage(context, "DREAMGIFTSTATUS", _dStatuss);
                                        Log.d("Status", "" + _dStatuss);

                                            // detailDreamGift takes the gift id from the list
                                            // entry at position.
                                            detailDreamGift(position, dreamGiftArrayList, dreamGiftID);

                                    }

                                    @Override
                                    public void onClickDreamGiftRemove(int position, ArrayList<DreamGift> dreamGiftArrayList, String dreamGiftID, String statusID) {

                                        // A row's remove action passes on the gift id and status
                                        // id supplied by the adapter, with no confirmation step.
                                        removeDreamGift(position, dreamGiftArrayList, dreamGiftID, statusID);
                                    }

                                    @Override
                                    public void onClickDreamGiftRedeem(int position, ArrayList<DreamGift> dreamGiftArrayList, String count) {
                                        // Redeeming from a row opens checkout with this gift under
                                        // "DREAMGIFT" and keeps this activity on the back stack,
                                        // unlike the detail panel's redeem button, which finishes
                                        // first.
                                        dreamGiftModel = dreamGiftArrayList.get(position);
                                        Intent intent = new Intent(DreamGiftActivity.this, DreamGiftCheckOutAtivity.class)
                                                .putExtra("DREAMGIFT", dreamGiftModel);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }

                                    @Override
                                    public void onHoldAddtoCart() {
                                        // The adapter calls this when redemption is blocked, and
                                        // the user only sees an alert.
                                        setAlertMessage(context,"You are not allowed to redeem. Please contact your administrator");
                                    }
                                });
                                // The progress dialog is hidden before the adapter is attached,
                                // once the list has arrived.
                                AppController.getInstance().hideProgressDialog();
                                mDreamGiftRV.setAdapter(dreamGiftAdapter);

                            }
                        } else {
                            // On failure the list is hidden and the error text shown in its place.
                            mDreamGiftRV.setVisibility(View.GONE);
                            mError.setVisibility(View.VISIBLE);
                            AppController.getInstance().hideProgressDialog();
                        }

                    }
                });

    }

    /**
     * Requests the full details of the gift at position for this user and customer, then fills the
     * detail panel and wires its redeem and remove buttons to that response.
     */
    private void detailDreamGift(int position, ArrayList<DreamGift> dreamGiftArrayList, String dreamGiftID) {

        positions=position;
        DreamGiftController.getInstance().getDreamGiftDetails(context, position, AppController.getInstance().sharedRetrive(context, "USERID"),
                dreamGiftArrayList.get(position).getDreamGiftId(), mSelectedCustomer.getLoyaltyID(), new DreamGiftController.DreamGiftDetailCallback() {
                    @Override
                    public void onDreamGiftDetailCallback(Boolean success, DreamGift dreamGift) {
                        if (success) {

                            // The panel is filled only while it is still hidden, so a response
                            // that arrives while the panel is already open changes nothing.
                            if (mDreamGiftDetail.getVisibility() == View.GONE) {
                                AppController.getInstance().hideProgressDialog();
                                mDreamGiftDetail.setVisibility(View.VISIBLE);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                                // Any exception while filling the panel stops the fill at that
                                // point; views already set keep their new values and later ones
                                // keep their old values.
                                try {
                                    DreamGiftName.setText(dreamGift.getDreamGift());
                                    DreamGiftType.setText("Gift Type : "+dreamGift.getGiftType());
                                    mHintText.setText("Congratulations! You are almost near \n to win this exciting Dream Gift.");
                                    // The (int) casts drop any fraction, so a balance of 12500.75
                                    // shows as 12500.
                                    PointBalance.setText("Redeemable points as on today " + (int) dreamGift.getPointsBalance() + " points");
                                    PointsReq.setText("Points Required : " + (int) dreamGift.getPointsRequired());
                                    // The status and remark rows appear only for a "Rejected"
                                    // gift, matched without regard to case.
                                    if (dreamGift.getStatus().equalsIgnoreCase("Rejected")){
                                        gift_status.setText("Status : "+dreamGift.getStatus());
                                        gift_remark.setText("Remark : "+dreamGift.getRemark());
                                        gift_status.setVisibility(View.VISIBLE);
                                        gift_remark.setVisibility(View.VISIBLE);
                                    } else {
                                        gift_status.setVisibility(View.GONE);
                                        gift_remark.setVisibility(View.GONE);
                                    }
                                    AveragePointOne.setText(String.valueOf((int) dreamGift.getEarlyExpectedPoints()));
                                    AveragePointTwo.setText(String.valueOf((int) dreamGift.getAvgEarningPoints()));
                                    AveragePointThree.setText(String.valueOf((int) dreamGift.getLateExpectedPoints()));
                                    PossibelDateOne.setText(String.valueOf(dreamGift.getEarlyExpectedDate()));
                                    PossibelDateTwo.setText(String.valueOf(dreamGift.getExpectedDate()));
                                    PossibelDateThree.setText(String.valueOf(dreamGift.getLateExpectedDate()));

                                    // Redeem choice: a Pending or Rejected gift hides the button;
                                    // an Approved gift shows it only when its balance covers the
                                    // required points. For example, balance 9000 against 10000
                                    // required hides it, and balance 12000 shows it.
                                    if (dreamGift.getStatus().equalsIgnoreCase("Pending")) {
                                        mRedeemBtn.setVisibility(View.GONE);
                                    } else if (dreamGift.getStatus().equalsIgnoreCase("Rejected")) {
                                        mRedeemBtn.setVisibility(View.GONE);
                                    } else if (dreamGift.getPointsBalance() >= dreamGift.getPointsRequired() && dreamGift.getStatus().equalsIgnoreCase("Approved")) {
                                        mRedeemBtn.setVisibility(View.VISIBLE);
                                        mRedeemBtn.setEnabled(true);
                                        mRedeemBtn.setBackgroundResource(R.drawable.bottomred_bg);
                                        mRedeemBtn.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // The stored "VerificationStatus" is parsed as an
                                                // int; any value but 6 goes to checkout, and 6 shows
                                                // the blocking alert. finish() runs first so that
                                                // Back from checkout does not return to this screen.
                                                if (Integer.parseInt(AppController.getInstance().sharedRetrive(context, "VerificationStatus")) != 6){
                                                    Intent intent = new Intent(DreamGiftActivity.this, DreamGiftCheckOutAtivity.class)
                                                            .putExtra("DREAMGIFT", dreamGift);
                                                    finish();
                                                    startActivity(intent);
                                                }else {
                                                    setAlertMessage(context,"You are not allowed to redeem. Please contact your administrator");
                                                }
                                            }
                                        });

                                    } else {
                                        mRedeemBtn.setVisibility(View.GONE);
                                        mRedeemBtn.setEnabled(false);
                                        mRedeemBtn.setBackgroundResource(R.drawable.button_style);
                                    }
                                    // Cancelling asks for confirmation first; OK removes the gift
                                    // using the id and status id from the detail response and the
                                    // list position from this call.
                                    mremoveBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            setAlertMessages(context, false, "Are you sure you want to cancel the dream gift?", new CallBackAlerts() {
                                                @Override
                                                public void onOKResponse() {
                                                    removeDreamGift(position, dreamGiftArrayList, dreamGift.getDreamGiftId(), dreamGift.getDreamGiftStatusId());

                                                }

                                                @Override
                                                public void onCancelResponse() {

                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                }

                            }

                        } else {

                            AppController.getInstance().hideProgressDialog();
                            Toast.makeText(DreamGiftActivity.this, "Dream Gift detail not found!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }



    /**
     * Drops a half-filled add form when the screen leaves the front, so onResume's reload shows
     * the list with empty fields.
     */
    @Override
    protected void onPause() {

        AppController.getInstance().hideProgressDialog();

        if (mAddDreamGiftLL.getVisibility() == View.VISIBLE) {
            mAddDreamGiftLL.setVisibility(View.GONE);
            add_btn.setVisibility(View.VISIBLE);
            mDreamGiftName.setText("");
            mPointsReq.setText("");
            mExpiryDate.setText("");
        }
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back closes the add form first, then the detail panel, and only then the activity; each
     * panel close clears state and calls setupUI to refetch the list.
     */
    @Override
    public void onBackPressed() {

        if (mAddDreamGiftLL.getVisibility() == View.VISIBLE) {
            mAddDreamGiftLL.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mAddDreamGiftLL.setVisibility(View.GONE);
            mDreamGiftHost.setVisibility(View.VISIBLE);
            add_btn.setVisibility(View.VISIBLE);
            mDreamGiftRV.setVisibility(View.VISIBLE);
            mDreamGiftName.setText("");
            // Errors and focus are cleared along with the text so a reopened form starts without
            // old warnings.
            mDreamGiftName.setError(null);
            mDreamGiftName.clearFocus();
            mPointsReq.setText("");
            mPointsReq.setError(null);
            mPointsReq.clearFocus();
            mExpiryDate.setText("");
            mExpiryDate.setError(null);
            mExpiryDate.clearFocus();
            setupUI();
        } else if (mDreamGiftDetail.getVisibility() == View.VISIBLE) {
            mDreamGiftDetail.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDreamGiftDetail.setVisibility(View.GONE);
            mDreamGiftHost.setVisibility(View.VISIBLE);
            add_btn.setVisibility(View.VISIBLE);
            setupUI();
        } else {
            super.onBackPressed();

            // The slide-out transition runs instead of the default one when the screen closes.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }

    }

    /**
     * ButterKnife routes clicks on the listed ids here; each case either opens the form, opens the
     * date picker or starts validation.
     */
    @OnClick({R.id.add_btn, R.id.expiry_date_et, R.id.add_gift_btn,R.id.cancel_gift_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                // Opening the form hides the list, the error text and the add button, so Back
                // knows to close the form first.
                mAddDreamGiftLL.setVisibility(View.VISIBLE);
                add_btn.setVisibility(View.GONE);
                mDreamGiftRV.setVisibility(View.GONE);
                mError.setVisibility(View.GONE);
                mAddDreamGiftLL.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                break;
            case R.id.expiry_date_et:
                setExpectedDate();
                break;
            case R.id.add_gift_btn:
                addDreamGift();
                break;

        }
    }

    /**
     * Opens a date picker at today's date whose earliest choice is today; the chosen date fills
     * both the sent value and the shown text.
     */
    private void setExpectedDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, hence the +1. Day 5 of month index 2 in year Y builds
                // "3/5/Y", which becomes "Y-03-05" in finalDate and "05/03/Y" in the field.
                mydateselected = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                finalDate = sdf.format(Date.parse(mydateselected));
                expiryDate = sdfs.format(Date.parse(mydateselected));
                mExpiryDate.setText(expiryDate);

            }
        }, mYear, mMonth, mDay);
        // One second before now is the minimum, so today stays selectable while earlier days do
        // not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one error shows at a
     * time; save starts only when all checks pass.
     */
    private void addDreamGift() {

        giftName = mDreamGiftName.getText().toString();
        pointRequired = mPointsReq.getText().toString();
        expiryDate = mExpiryDate.getText().toString();

        if (TextUtils.isEmpty(giftName)) {
            mDreamGiftName.setError("Enter Dream Gift Name");
        } else if (TextUtils.isEmpty(pointRequired)) {
            mPointsReq.setError("Enter points required");
        } else if (Integer.parseInt(mPointsReq.getText().toString()) < 10000) {
            Toast.makeText(context, "Points required cannot be less than 10000", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(expiryDate)) {
            mExpiryDate.setError("Enter expiry date");
            Toast.makeText(context, "Select desired date",Toast.LENGTH_SHORT).show();

        } else {
            saveDreamGift();
        }
    }

    /**
     * Sends the new gift for the logged-in user and this customer, using the name, points and
     * yyyy-MM-dd date captured during validation.
     */
    private void saveDreamGift() {
        AppController.getInstance().showProgressDialog(context);
        DreamGiftController.getInstance().saveDreamGift(context, AppController.getInstance().sharedRetrive(context, "USERID"),
                mSelectedCustomer.getLoyaltyID(), giftName, pointRequired, finalDate, new DreamGiftController.SaveDreamGiftCallback() {
                    @Override
                    public void onSaveDreamGiftCallback(Boolean success) {
                        if (success) {
                            // The form is reset and the list reloaded only while the form is still
                            // open.
                            if (mAddDreamGiftLL.getVisibility() == View.VISIBLE) {
                                mAddDreamGiftLL.setVisibility(View.GONE);
                                setupUI();
                                Toast.makeText(context, "Dream Gift Saved Successfully", Toast.LENGTH_SHORT).show();
                                add_btn.setVisibility(View.VISIBLE);
                                mDreamGiftName.setText("");
                                mExpiryDate.setText("");
                                mPointsReq.setText("");
                                AppController.getInstance().hideProgressDialog();
                            }
                        } else {
                            Toast.makeText(context, "Dream Gift Save failed", Toast.LENGTH_SHORT).show();
                            AppController.getInstance().hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * Removes a gift on the server; the id sent is read from the list entry at position, and the
     * status id comes from the caller.
     */
    private void removeDreamGift(int position, ArrayList<DreamGift> dreamGiftArrayList, String dreamGiftId, String dreamGiftStatusId) {

        AppController.getInstance().showProgressDialog(context);
        DreamGiftController.getInstance().removeDreamGift(context, AppController.getInstance().sharedRetrive(context, "USERID"), dreamGiftArrayList.get(position).getDreamGiftId(), dreamGiftStatusId, new DreamGiftController.RemoveDreamGiftCallback() {
            @Override
            public void onRemoveDreamGiftCallback(Boolean success) {
                if (success) {
                    // The local list and current adapter are updated at once, and setupUI then
                    // refetches and replaces the adapter.
                    dreamGiftArrayList.remove(position);
                    if (dreamGiftArrayList.size() < 0) {
                        mDreamGiftRV.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                    }

                    // A removal made from the detail panel closes it, so the refreshed list is
                    // what shows next.
                    if (mDreamGiftDetail.getVisibility() == View.VISIBLE) {
                        mDreamGiftDetail.setVisibility(View.GONE);
                        mDreamGiftHost.setVisibility(View.VISIBLE);
                    }
                    dreamGiftAdapter.notifyDataSetChanged();
                    setupUI();
                    AppController.getInstance().hideProgressDialog();
                    Toast.makeText(context, "Dream Gift Removed Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    AppController.getInstance().hideProgressDialog();
                    Toast.makeText(context, "Dream Gift Remove failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Required by MasterCustomerActionActivity; this screen takes no action when it is called.
     */
    @Override
    public void onActiveMemberApprove(String tag) {

    }

}
