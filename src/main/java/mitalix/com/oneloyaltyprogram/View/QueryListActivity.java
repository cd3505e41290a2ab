/*
 * Lists the chosen customer's support tickets and opens one ticket's conversation in a sliding
 * panel over the list, where a reply can be posted. Each return to the screen checks the network,
 * shows a progress dialog and calls the inherited checkUserActiveStatus. onActiveMemberApprove
 * then asks the controller for the ticket list, and onQueryListResponse hides the dialog and
 * either fills the list or shows an empty message. Tapping a row stores it in mSelectedQuery,
 * which both loadChat and postReply read. A posted reply is followed by a fresh load of the
 * conversation.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.TicketController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.QueryChatAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.QueryListAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryDetails;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryResponsChatElement;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * The selected customer's support tickets (extra "SELECTED_MEMBER"): a new ticket, and a ticket's
 * conversation in a panel with a reply box.
 */
public class QueryListActivity extends MasterCustomerActionActivity implements TicketController.QueryListingCallback,
        QueryListAdapter.OnItemClickListener, TicketController.QueryChatListingCallback, QueryChatAdapter.ChatImageDisplay {

    /**
     * Looked up with findViewById in onCreate rather than bound by annotations.
     */
    CoordinatorLayout mHost;
    RecyclerView mQueryRecycler, mChatRecycler;
    TextView mNoQueryTxt, mChatTitle;
    LinearLayout mChatPanel;
    EditText mReplyFld;

    Context context;
    CustomerUnderSE mSelectedCustomer;
    /**
     * The ticket whose conversation is open; it is null until a row is tapped, and loadChat and
     * postReply dereference it.
     */
    QueryDetails mSelectedQuery;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // an open conversation closes first
        if (mChatPanel.getVisibility() == View.VISIBLE) {
            // Slides the panel out to the right, mirroring the slide-in used when a row is tapped.
            mChatPanel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mChatPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_list);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        mHost = findViewById(R.id.query_host);
        mQueryRecycler = findViewById(R.id.query_rv);
        mChatRecycler = findViewById(R.id.chat_rv);
        mNoQueryTxt = findViewById(R.id.no_query_tv);
        mChatTitle = findViewById(R.id.chat_title);
        mChatPanel = findViewById(R.id.chat_panel);
        mReplyFld = findViewById(R.id.reply_fld);

        mSelectedCustomer = (CustomerUnderSE) getIntent().getSerializableExtra("SELECTED_MEMBER");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Support Tickets");
        }

        // Both lists get the same vertical layout; setHasFixedSize tells RecyclerView that item
        // changes don't alter the list's own size.
        for (RecyclerView recycler : new RecyclerView[]{mQueryRecycler, mChatRecycler}) {
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(new LinearLayoutManager(context));
            recycler.setItemAnimator(new DefaultItemAnimator());
        }
        // The panel and the empty message stay hidden until the first answers arrive.
        mChatPanel.setVisibility(View.GONE);
        mNoQueryTxt.setVisibility(View.GONE);

        ((Button) findViewById(R.id.new_ticket_btn)).setOnClickListener(view -> {
            // mSelectedCustomer is passed on as read from the intent, null included.
            startActivity(new Intent(context, NewTicketActivity.class).putExtra("SELECTED_MEMBER", mSelectedCustomer));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
        ((Button) findViewById(R.id.reply_btn)).setOnClickListener(view -> postReply());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            checkUserActiveStatus(mHost, "");
        } else {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        }
    }

    @Override
    public void onActiveMemberApprove(String tag) {
        // Answers arrive in onQueryListResponse through this object's QueryListingCallback.
        TicketController.getInstance().getQueryList(context, this);
    }

    @Override
    public void onQueryListResponse(ArrayList<QueryDetails> queryDetails) {
        AppController.getInstance().hideProgressDialog();
        // A null answer is handled like an empty one: the message is shown and the list is hidden.
        if (queryDetails == null || queryDetails.isEmpty()) {
            mNoQueryTxt.setText("No tickets raised yet.");
            mNoQueryTxt.setVisibility(View.VISIBLE);
            mQueryRecycler.setVisibility(View.GONE);
        } else {
            mNoQueryTxt.setVisibility(View.GONE);
            mQueryRecycler.setVisibility(View.VISIBLE);
            // A new adapter is built on each answer, so a reload replaces the rows rather than
            // appending to them; this activity receives the row taps.
            mQueryRecycler.setAdapter(new QueryListAdapter(context, queryDetails, this));
        }
    }

    @Override
    public void onQueryListItemClickResponse(int position, ArrayList<QueryDetails> queryDetails) {
        mSelectedQuery = queryDetails.get(position);
        // Joins the reference number and the summary with " - "; for example, reference R-12 and
        // summary Card lost give "R-12 - Card lost".
        mChatTitle.setText(mSelectedQuery.getTicketReferenceNo() + " - " + mSelectedQuery.getQuerySummary());
        mChatPanel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        mChatPanel.setVisibility(View.VISIBLE);
        // Clears the previous ticket's messages so they don't show while the new ones load.
        mChatRecycler.setAdapter(null);
        loadChat();
    }

    private void loadChat() {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            // Uses the ticket id of mSelectedQuery at the time of the call; the answer comes back
            // in onQueryChatListResponse.
            TicketController.getInstance().getQueryChatList(context, mSelectedQuery.getTicketId(), this);
        } else {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        }
    }

    @Override
    public void onQueryChatListResponse(ArrayList<QueryResponsChatElement> queryChatElements) {
        AppController.getInstance().hideProgressDialog();
        // A null answer becomes an empty list, so the adapter always gets a list; this activity
        // handles taps on chat images.
        mChatRecycler.setAdapter(new QueryChatAdapter(context, queryChatElements == null ? new ArrayList<>() : queryChatElements, this));
    }

    private void postReply() {
        // Trimmed, so a reply made only of spaces counts as empty.
        String reply = mReplyFld.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            Toast.makeText(context, "Please enter your reply", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // The call below reuses the ticket's topic and summary, with the reply as the details; the
        // topic and ticket ids are stored as strings and must parse as decimal integers, as must
        // the stored CUSTOMER_USER_ID.
        AppController.getInstance().showProgressDialog(context);
        // action type 4 replies to the ticket
        TicketController.getInstance().postQueryForCustomer(context, mSelectedQuery.getHelpTopic(),
                Integer.parseInt(mSelectedQuery.getHelpTopicId()), Integer.parseInt(mSelectedQuery.getTicketId()),
                Integer.parseInt(AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID")),
                reply, mSelectedQuery.getQuerySummary(), 4, result -> {
                    AppController.getInstance().hideProgressDialog();
                    if (result) {
                        // The field is emptied only on success, so a failed reply can be sent
                        // again as typed.
                        mReplyFld.setText("");
                        loadChat();
                    } else {
                        AppController.getInstance().showSnackbar(mHost, "Your reply could not be posted");
                    }
                });
    }

    @Override
    public void onClickChatImage(String imageUrl) {
        // Hands the image's address to whichever app handles viewing it, outside this screen.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides a dialog left open by a call still running when the screen loses focus.
        AppController.getInstance().hideProgressDialog();
    }
}
