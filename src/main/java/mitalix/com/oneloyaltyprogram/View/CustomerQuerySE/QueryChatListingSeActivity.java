/*
 * Shows one customer query and its conversation to the SE, and posts the SE's replies. onCreate
 * reads the QueryDetails from the intent, fills the header, sets up the status and type spinners
 * and calls loadChat. TicketControllerSE answers that call through onQueryChatListResponse.
 * postReply sends the text with the chosen status and type. On success it clears the field,
 * updates the header's status when a positive status was chosen, and reloads the conversation.
 * mQuery is read by all these steps and is changed only by a successful reply.
 */
package mitalix.com.oneloyaltyprogram.View.CustomerQuerySE;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.QueryChatAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryDetails;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryResponsChatElement;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * One customer query (extra "QUERY") as the SE sees it: its conversation, and the SE's reply with
 * a new status and a reply type.
 */
public class QueryChatListingSeActivity extends AppCompatActivity implements TicketControllerSE.QueryChatListingCallback, QueryChatAdapter.ChatImageDisplay {

    /**
     * mChatHost is the parent view for every snackbar on this screen.
     */
    CoordinatorLayout mChatHost;
    TextView mQueryHeader, mNoChatTxt;
    RecyclerView mChatRecycler;
    Spinner mStatusSpinner, mTypeSpinner;
    EditText mReplyFld;
    Button mReplyBtn;

    Context context;
    /**
     * Must be present in the intent, because the title, the header and every request dereference
     * it.
     */
    QueryDetails mQuery;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_chat_listing_se);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        mChatHost = findViewById(R.id.chat_host);
        mQueryHeader = findViewById(R.id.query_header);
        mNoChatTxt = findViewById(R.id.no_chat_tv);
        mChatRecycler = findViewById(R.id.chat_rv);
        mStatusSpinner = findViewById(R.id.reply_status_spinner);
        mTypeSpinner = findViewById(R.id.reply_type_spinner);
        mReplyFld = findViewById(R.id.reply_fld);
        mReplyBtn = findViewById(R.id.reply_btn);

        mQuery = (QueryDetails) getIntent().getSerializableExtra("QUERY");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Query " + mQuery.getTicketReferenceNo());
        }
        showHeader();

        mChatRecycler.setHasFixedSize(true);
        mChatRecycler.setLayoutManager(new LinearLayoutManager(context));
        mChatRecycler.setItemAnimator(new DefaultItemAnimator());

        // the same status and type ids as the filter of the query list
        mStatusSpinner.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, QueryListingSeActivity.statusList()));
        mTypeSpinner.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, QueryListingSeActivity.typeList()));

        mReplyBtn.setOnClickListener(view -> postReply());
        loadChat();
    }

    private void showHeader() {
        mQueryHeader.setText(mQuery.getMemberName() + " (" + mQuery.getMembershipId() + "), " + mQuery.getBranch()
                + "\n" + mQuery.getHelpTopic() + " - " + mQuery.getTicketStatus() + "\n" + mQuery.getQuerySummary());
    }

    private void loadChat() {
        // Without a connection no request is made, and the conversation already shown stays on
        // screen.
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            TicketControllerSE.getInstance().getQueryChatList(context, mQuery.getTicketId(), this);
        } else {
            AppController.getInstance().showSnackbar(mChatHost, "Please check your internet connection !");
        }
    }

    @Override
    public void onQueryChatListResponse(ArrayList<QueryResponsChatElement> chatElements) {
        AppController.getInstance().hideProgressDialog();
        // A null list means no messages: the empty text shows and an empty adapter replaces the
        // old one, so a reload never keeps stale rows.
        mNoChatTxt.setVisibility(chatElements == null ? View.VISIBLE : View.GONE);
        mChatRecycler.setAdapter(new QueryChatAdapter(context, chatElements == null ? new ArrayList<>() : chatElements, this));
    }

    private void postReply() {
        String reply = mReplyFld.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            Toast.makeText(context, "Please enter your reply", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mChatHost, "Please check your internet connection !");
            return;
        }
        // Declared final because the callback below reads it after the request completes.
        final CommonSpinner status = (CommonSpinner) mStatusSpinner.getSelectedItem();
        int typeId = ((CommonSpinner) mTypeSpinner.getSelectedItem()).getId();
        AppController.getInstance().showProgressDialog(context);
        // Both ids are parsed from the query's strings. A negative status id goes out as 0, and a
        // negative type id goes out as null.
        TicketControllerSE.getInstance().postQueryForCustomer(context, "", "", Integer.parseInt(mQuery.getHelpTopicId()),
                Integer.parseInt(mQuery.getTicketId()), reply, mQuery.getQuerySummary(), Math.max(status.getId(), 0),
                typeId < 0 ? null : String.valueOf(typeId), result -> {
                    AppController.getInstance().hideProgressDialog();
                    if (result) {
                        mReplyFld.setText("");
                        // Only a positive status id changes the header. A status sent as 0 leaves
                        // the shown status as it was.
                        if (status.getId() > 0) {
                            mQuery.setTicketStatus(status.getName());
                            showHeader();
                        }
                        // Fetches the conversation again, so the new reply shows as the server
                        // returns it.
                        loadChat();
                    } else {
                        AppController.getInstance().showSnackbar(mChatHost, "Your reply could not be posted");
                    }
                });
    }

    @Override
    public void onClickChatImage(String imageUrl) {
        // Opens the image URL in whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ensures a progress dialog shown by loadChat or postReply does not stay up once the
        // screen is paused.
        AppController.getInstance().hideProgressDialog();
    }
}
