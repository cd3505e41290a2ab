/*
 * Shows a list of promotions and a detail pop-up from which the member can claim, reserve or
 * unreserve a promotion, or comment on it. Each onResume checks the network and the member's
 * active status; onActiveMemberApprove then loads the list, which arrives in
 * onPromotionBindCallback. Tapping a row fetches that promotion by id, stores it in
 * mSelectedPromotion, fills the pop-up, and shows only the controls its flags allow. The button
 * handlers read mSelectedPromotion and isalreadyReserved, build an XML fragment, and send it
 * through PromotionController. The reply comes back in onPromoActionServiceCallback, which ends by
 * calling onBackPressed.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.PromotionController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.PromotionAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Promotions;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * Acts as the callback for both the list load and the promotion actions, and as the click listener
 * for the three pop-up controls.
 */
public class PromotionActivity extends MasterCustomerActionActivity implements PromotionController.PromotionControllerCallback, View.OnClickListener {

    //Getting LayoutControllers Id's
    @BindView(R.id.promotionRecycler)
    RecyclerView mPromotionREcycler;
    @BindView(R.id.error_txt)
    TextView mErrorTxt;
    @BindView(R.id.prom_txt_title)
    TextView promo_titl;
    @BindView(R.id.prom_txt_desc)
    TextView promo_desc;
    @BindView(R.id.prom_image)
    ImageView prom_image;
    @BindView(R.id.prom_pop)
    ScrollView mPromotionPop;
    @BindView(R.id.promo_host)
    CoordinatorLayout mPromotionHost;
    @BindView(R.id.comment_btn)
    ImageButton mCommentBtn;
    @BindView(R.id.comment_fld)
    EditText mCommentFld;
    @BindView(R.id.comment_host)
    LinearLayout mCommentHost;
    @BindView(R.id.claim_btn)
    Button mClaimBtn;
    @BindView(R.id.reserve_btn)
    Button mReserveBtn;

    // Defining All Variables Used in Screen
    Context context;
    /**
     * Local codes passed to onClickPromotionAction next to the request body; the XML body carries
     * its own ActionType number (100, 101 or 102).
     */
    final int forReserve = 1;
    final int forClaim = 2;
    final int forComment = 3;
    /**
     * Set by the details callback: 0 when getAllowUnReserve() is 1, otherwise 1. The reserve
     * handler sends it as IsReserved and sends its complement as IsUnReserved.
     */
    Integer isalreadyReserved = 0;
    /**
     * Holds the promotion loaded by the last successful details call; the button handlers read its
     * id and name from here.
     */
    Promotions mSelectedPromotion = null;

    private RecyclerView.LayoutManager mCommonLayoutManager;

    /*Action bar up button behaves like the back button*/
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports that the up navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        /*Closes the pop up when it is shown, otherwise leaves this screen*/
        if (mPromotionPop.getVisibility() == View.VISIBLE) {
            // The slide-out animation is attached before the pop-up is hidden, so a back press
            // while it is open closes only the pop-up and keeps the list screen.
            mPromotionPop.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mPromotionPop.setVisibility(View.GONE);
        } else {
            // Sets the slide transition used when the activity finishes.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;

        /*Implemented Action Bar Of Promotion Screens*/
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Offers & Promotions");
        }

        // Must run after setContentView so the @BindView fields are filled before the setup below
        // uses them.
        ButterKnife.bind(this);

        /*Done Required Action to set Recycler view*/
        mPromotionREcycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mPromotionREcycler.setLayoutManager(mCommonLayoutManager);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // an enclosing scrolling parent.
        mPromotionREcycler.setNestedScrollingEnabled(false);
        mPromotionREcycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mPromotionREcycler.setItemAnimator(new DefaultItemAnimator());

        //Set Click Events
        mCommentBtn.setOnClickListener(this);
        mClaimBtn.setOnClickListener(this);
        mReserveBtn.setOnClickListener(this);
    }


    /*Loads the promotions once the member is confirmed active*/
    @Override
    public void onActiveMemberApprove(String tag) {
        // The tag is not used here; the list reaches onPromotionBindCallback through this activity
        // as the callback.
        PromotionController.getInstance().getPromotionDetails(context, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //checking internet connection before api calling
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            //showing progress dialog before api call
            AppController.getInstance().showProgressDialog(this);
            // Called with an empty tag; because this runs from onResume, the list reloads each
            // time the screen returns to the foreground.
            checkUserActiveStatus(mPromotionHost, "");
        } else {
            //Showing snack bar when there is no network connection
            AppController.getInstance().showSnackbar(mPromotionHost, "Please check your internet connection !");
        }
    }

    //get all promotion details and binding to list
    @Override
    public void onPromotionBindCallback(Boolean success, ArrayList<Promotions> promotionList) {
        //hiding progress dialog
        AppController.getInstance().hideProgressDialog();
        // On success the list is shown and the error text hidden; on failure the reverse, so only
        // one of the two is visible.
        if (success) {
            //setting list to show promotion details
            mPromotionREcycler.setVisibility(View.VISIBLE);
            mErrorTxt.setVisibility(View.GONE);
            // A new adapter is created on every load, replacing the previous one together with its
            // click handler.
            mPromotionREcycler.setAdapter(new PromotionAdapter(context, promotionList, new PromotionAdapter.OnItemClickListener() {
                @Override
                public void onClickPromotionDetails(boolean success, int position, final int promotionId) {
                    //Checking internet before api call
                    if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                        //showing progress dialog before api call
                        AppController.getInstance().showProgressDialog(PromotionActivity.this);
                        // Fetches full details for the tapped row; the progress dialog shown just
                        // above is hidden in both branches of the reply.
                        PromotionController.getInstance().getPromotionDetailsById(context, promotionId, new PromotionController.PromotionCallByIdCallBack() {
                            @Override
                            public void onPromotionDetailsById(Boolean success, Promotions promotions) {
                                // When the details call fails the progress dialog is hidden and
                                // a message shown.
                                if (success) {
                                    // Saved first so that the claim, reserve and comment handlers
                                    // act on this promotion.
                                    mSelectedPromotion = promotions;
                                    //Binding response to widget to show same
                                    promo_titl.setText(promotions.getPromoName());
                                    promo_desc.setText(promotions.getPromoShortDesc());

                                    // Every ".." in the stored image path is removed before the
                                    // path is appended to the fixed base address; Picasso loads
                                    // the image into the pop-up asynchronously.
                                    Picasso.with(context)
                                            .load("https://loyalty-portal.example/" + promotions.getPromoImage().replace("..", ""))
                                            .into(prom_image);
                                    prom_image.setPadding(0, 0, 0, 0);

                                    mPromotionPop.setVisibility(View.VISIBLE);
                                    mPromotionPop.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));


                                    //we use gone property on each button and comment every time then we based on response we are setting visible
                                    //if we have response for each property then we allow to show button for each property
                                    mReserveBtn.setVisibility(View.GONE);
                                    mClaimBtn.setVisibility(View.GONE);
                                    mCommentHost.setVisibility(View.GONE);

                                    if (promotions.isCanClaim()) {
                                        mClaimBtn.setVisibility(View.VISIBLE);
                                    }
                                    if (promotions.isCanReserve()) {
                                        mReserveBtn.setVisibility(View.VISIBLE);
                                    }

                                    //getting status of reserve button property
                                    if (promotions.getAllowUnReserve() == 1) {
                                        mReserveBtn.setText("Unreserve");
                                        isalreadyReserved = 0;
                                    } else {
                                        mReserveBtn.setText("Reserve");
                                        isalreadyReserved = 1;
                                    }

                                    if (promotions.isCanComment()) {
                                        mCommentHost.setVisibility(View.VISIBLE);
                                    }
                                    AppController.getInstance().hideProgressDialog();
                                } else {
                                    AppController.getInstance().hideProgressDialog();
                                    // The pop-up stays in its previous state, and
                                    // mSelectedPromotion keeps its earlier value.
                                    AppController.getInstance().showSnackbar(mPromotionHost, "Something went wrong. Try again later.");
                                }
                            }
                        });
                    } else {
                        AppController.getInstance().showSnackbar(mPromotionHost, "Please check your internet connection !");
                    }
                }
            }));
        } else {
            //this message will show when exception or something fails at server side
            mPromotionREcycler.setVisibility(View.GONE);
            mErrorTxt.setVisibility(View.VISIBLE);
        }
    }

    //Common call back for only show message coming from API calling
    @Override
    public void onPromoActionServiceCallback(String message, int actionType) {
        //hiding progress dialog
        AppController.getInstance().hideProgressDialog();
        //Setting Comment to Empty( blank )
        mCommentFld.setText("");
        // A null or empty server message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            //showing the message returned by the server
            AppController.getInstance().showToastMSG(context, message);
        }
        // Closes the pop-up when it is visible; if it is already hidden, this finishes the
        // activity instead.
        onBackPressed();
    }

    @Override
    protected void onPause() {
        //hiding progress dialog
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_btn:
                //Checking internet connection before api call
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

                    //Comment must have something to save data on server
                    if (TextUtils.isEmpty(mCommentFld.getText().toString())) {
                        // An empty comment returns silently, before any dialog is shown or request
                        // sent.
                        return;
                    }
                    //replacing special character
                    String mComment = mCommentFld.getText().toString().replaceAll("&", "");
                    mComment = mComment.replaceAll("<", "");
                    //showing progress dialog befor api calling
                    AppController.getInstance().showProgressDialog(context);
                    //here is comment request body
                    String requestBody = "<arok1:ActionType>102</arok1:ActionType>\n" +
                            "                                <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                            "                                <arok2:Comment>" + mComment + "</arok2:Comment>\n" +
                            "                                <arok2:PromotioniD>" + mSelectedPromotion.getPromoId() + "</arok2:PromotioniD>";
                    PromotionController.getInstance().onClickPromotionAction(context, forComment, requestBody, this);
                } else {
                    AppController.getInstance().showSnackbar(mPromotionHost, "Please check your internet connection !");
                }
                break;
            case R.id.claim_btn:
                //Checking internet connection before api call
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    //showing progress dialog before api call
                    AppController.getInstance().showProgressDialog(context);
                    //here is claim request body
                    String requestBody = "<arok1:ActionType>101</arok1:ActionType>\n" +
                            "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                            "            <arok2:CustomerName>" + TextUtils.htmlEncode(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok2:CustomerName>\t\n" +
                            "            <arok2:LoyaltyId>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId() + "</arok2:LoyaltyId>\n" +
                            "            <arok2:Mobile>" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile() + "</arok2:Mobile>\n" +
                            "            <arok2:PromotionName>" + TextUtils.htmlEncode(mSelectedPromotion.getPromoName()) + "</arok2:PromotionName>\n" +
                            "            <arok2:PromotioniD>" + mSelectedPromotion.getPromoId() + "</arok2:PromotioniD>";
                    PromotionController.getInstance().onClickPromotionAction(context, forClaim, requestBody, this);
                } else {
                    AppController.getInstance().showSnackbar(mPromotionHost, "Please check your internet connection !");
                }
                break;
            case R.id.reserve_btn:
                //Checking internet connection before api call
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    //value of variable of reserved or unreserved
                    int unreserve = (isalreadyReserved == 1) ? 0 : 1;
                    //showing progress dialog before api call
                    AppController.getInstance().showProgressDialog(context);
                    //here is reserved request body
                    String requestBody = "<arok1:ActionType>100</arok1:ActionType>\n" +
                            "                                <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                            "                                <arok2:IsReserved>" + isalreadyReserved + "</arok2:IsReserved>\n" +
                            "                                <arok2:IsUnReserved>" + unreserve + "</arok2:IsUnReserved>\n" +
                            "                                <arok2:PromotioniD>" + mSelectedPromotion.getPromoId() + "</arok2:PromotioniD>";
                    // The reply, for any of the three actions, arrives in
                    // onPromoActionServiceCallback.
                    PromotionController.getInstance().onClickPromotionAction(context, forReserve, requestBody, this);
                } else {
                    AppController.getInstance().showSnackbar(mPromotionHost, "Please check your internet connection !");
                }
                break;
        }
    }
}
