/*
 * Shows the chosen customer's summary card and a form for a new support ticket, then posts the
 * ticket. Each time the screen comes to the front it checks the network, shows a progress dialog
 * and calls the inherited checkUserActiveStatus. The onActiveMemberApprove override then fills the
 * topic spinner and hides the dialog. A tap on submit checks the topic, summary, details and
 * network in that order and stops at the first failure with a message. Otherwise it posts the
 * ticket and closes the screen when the post succeeds.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import mitalix.com.oneloyaltyprogram.Controller.TicketController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.CircleOnLineView;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * Raises a support ticket for the selected customer (extra "SELECTED_MEMBER"): topic, summary and
 * details, under the customer's card.
 */
public class NewTicketActivity extends MasterCustomerActionActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate, which runs after setContentView; none of these views
     * may be used before that call.
     */
    @BindView(R.id.ticket_host)
    CoordinatorLayout mHost;
    @BindView(R.id.query_details)
    EditText mQueryDetails;
    @BindView(R.id.query_summary)
    EditText mQuerySummary;
    @BindView(R.id.help_topic_spinner)
    Spinner mTopicSpinner;
    @BindView(R.id.query_submit)
    Button mQueryPostBtn;
    @BindView(R.id.mem_list_activeImg)
    ImageView mActiveStatusImg;
    @BindView(R.id.mem_list_verifyImg)
    ImageView mApproveStatusImg;
    @BindView(R.id.mem_list_asm)
    TextView mASM;
    @BindView(R.id.mem_list_se)
    TextView mSE;
    @BindView(R.id.mem_list_branch)
    TextView mBranch;
    @BindView(R.id.mem_list_createdby)
    TextView mCreatedBy;
    @BindView(R.id.mem_list_date)
    TextView mDate;
    @BindView(R.id.mem_list_membershipId)
    TextView mMembershipId;
    @BindView(R.id.pointtext)
    LinearLayout pointtext;
    @BindView(R.id.mem_list_point)
    TextView mPoint;
    @BindView(R.id.mem_list_tier)
    TextView mTier;
    @BindView(R.id.mem_list_username)
    TextView mUserName;
    @BindView(R.id.mem_list_status)
    TextView mStatusTxt;
    @BindView(R.id.mem_list_approve)
    TextView mVerifyStatus;
    @BindView(R.id.general_profile_photo)
    ImageView mProfilePic;

    /**
     * Set to this in onCreate and used by the listeners and callbacks for toasts, dialogs and
     * requests.
     */
    Context context;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation instead of the default one; this same method closes the
        // screen after a ticket is raised.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ticket);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Raise Ticket");
        }

        // the customer's card, as on the customer's action screen
        CustomerUnderSE customer = (CustomerUnderSE) getIntent().getSerializableExtra("SELECTED_MEMBER");
        if (customer != null) {
            mMembershipId.setText(customer.getLoyaltyID());
            mUserName.setText(customer.getCustomerName());
            // Only a null balance falls back to "-"; an empty string shows as blank, while the
            // fields below treat empty like null.
            mPoint.setText(customer.getPointBalance() != null ? customer.getPointBalance() : "-");
            mTier.setText(TextUtils.isEmpty(customer.getTier()) ? "-" : customer.getTier());
            mASM.setText(TextUtils.isEmpty(customer.getASM()) ? "-" : customer.getASM());
            mSE.setText(TextUtils.isEmpty(customer.getSE()) ? "-" : customer.getSE());
            mActiveStatusImg.setImageResource(customer.getActiveStatus() ? R.drawable.ic_active : R.drawable.ic_inactive);
            mStatusTxt.setText(customer.getActiveStatus() ? "Active" : "Inactive");
            mApproveStatusImg.setImageResource(customer.getVerifyStatus() ? R.drawable.ic_active : R.drawable.ic_inactive);
            mVerifyStatus.setText(customer.getVerifyStatus() ? "Verified" : "Not Verified");
            // When the enrol date or creator is null, the text from the layout stays in place.
            if (customer.getEnrollDate() != null) {
                mDate.setText(customer.getEnrollDate());
            }
            if (customer.getCreatedBy() != null) {
                mCreatedBy.setText(customer.getCreatedBy());
            }
            mBranch.setText(customer.getLocation());
            if (!TextUtils.isEmpty(customer.getProfilePicture())) {
                // The stored picture path is appended to a fixed host and the image is cropped by
                // CircleOnLineView; with no picture, the layout's image stays.
                Picasso.with(context).load("https://loyaltyclub.example/" + customer.getProfilePicture()).transform(new CircleOnLineView()).into(mProfilePic);
                // Drops the view's padding once a real photo is being loaded into it.
                mProfilePic.setPadding(0, 0, 0, 0);
            }
        }
        // Shown whether or not a customer came with the intent.
        pointtext.setVisibility(View.VISIBLE);
        mQueryPostBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the topic list is fetched again each time; the
        // progress dialog shown here is hidden in the topic-list callback or in onPause.
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            checkUserActiveStatus(mHost, "");
        } else {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        }
    }

    @Override
    public void onActiveMemberApprove(String tag) {
        // The controller is handed the spinner and fills it itself; the callback does not read its
        // result and just hides the dialog.
        TicketController.getInstance().getTopicList(context, mTopicSpinner, result -> AppController.getInstance().hideProgressDialog());
    }

    @Override
    public void onClick(View v) {
        // getSelectedItem returns null while the spinner has no items, for instance before the
        // topic list arrives; an item with id -1 is treated as no topic chosen.
        CommonSpinner topic = (CommonSpinner) mTopicSpinner.getSelectedItem();
        String summary = mQuerySummary.getText().toString().trim(), details = mQueryDetails.getText().toString().trim();
        if (topic == null || topic.getId() == -1) {
            Toast.makeText(context, "Please select topic", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(summary)) {
            Toast.makeText(context, "Please enter query summary", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(details)) {
            Toast.makeText(context, "Please enter query details", Toast.LENGTH_SHORT).show();
        } else if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            AppController.getInstance().showProgressDialog(context);
            // Passes 0 where QueryListActivity's reply passes the ticket's id, and passes the
            // details before the summary; the stored CUSTOMER_USER_ID must be a decimal integer or
            // parseInt throws NumberFormatException.
            TicketController.getInstance().postQueryForCustomer(context, topic.getName(), topic.getId(), 0,
                    Integer.parseInt(AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID")),
                    details, summary, Constants.NEW_TICKET_ACTION_TYPE, result -> {
                        AppController.getInstance().hideProgressDialog();
                        if (result) {
                            Toast.makeText(context, "Your ticket has been raised", Toast.LENGTH_SHORT).show();
                            // When this screen was opened from QueryListActivity, closing it
                            // returns there, and that screen's onResume runs its check again.
                            onBackPressed();
                        } else {
                            AppController.getInstance().showSnackbar(mHost, "Your ticket could not be raised");
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a progress dialog from staying over the next screen while a call is still running.
        AppController.getInstance().hideProgressDialog();
    }
}
