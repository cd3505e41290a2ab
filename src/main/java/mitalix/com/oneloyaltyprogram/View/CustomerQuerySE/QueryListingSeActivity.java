/*
 * Shows a paged, filterable list of customer queries and opens the tapped one in
 * QueryChatListingSeActivity. onCreate binds the views and wires the search button; setUp then
 * fills the three filter spinners, wires the date pickers and filter buttons, attaches the
 * endless-scroll listener and asks for page 1. Every load goes through loadMemberList, which
 * passes the current filters and search text to TicketControllerSE.getQueryList. Results come back
 * in onQueryListResponse, which appends them to tempMemberList and copies that into currentList
 * for the adapter. startIndex, listFull and the spinner ids and date fields are the state shared
 * between the request side and the response side.
 */
package mitalix.com.oneloyaltyprogram.View.CustomerQuerySE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryDetails;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.Utils.DatePickerFragment;
import mitalix.com.oneloyaltyprogram.Utils.EndlessRecyclerViewScrollListener;

/**
 * The activity is its own listener for three things: the date picker result, the query list
 * response and list item taps.
 */
public class QueryListingSeActivity extends AppCompatActivity implements DatePickerFragment.CalenderCallBack, TicketControllerSE.QueryListingCallback, QueryListAdapterSE.OnItemClickListener {

    @BindView(R.id.seach_fld)
    EditText mSeachFld;
    @BindView(R.id.searchBtn)
    Button mSearchBtn;
    @BindView(R.id.filter_btn)
    ImageButton mFilterBtn;
    @BindView(R.id.dash_host)
    CoordinatorLayout mDashHost;
    @BindView(R.id.contactus_rv)
    RecyclerView mQueryLstRecycler;
    @BindView(R.id.no_contactus_tv)
    TextView mQueryErrorTxt;
    @BindView(R.id.filter_pop_up)
    CoordinatorLayout filter_pop_up;
    @BindView(R.id.fromDateEdt)
    TextView fromDateEdt;
    @BindView(R.id.toDateEdt)
    TextView toDateEdt;
    @BindView(R.id.status_spinner)
    Spinner status_spinner;
    @BindView(R.id.filter_topic_spinner)
    Spinner filter_topic_spinner;
    @BindView(R.id.filter_type_spinner)
    Spinner filter_type_spinner;
    @BindView(R.id.filter_reset_btn)
    Button filter_reset_btn;
    @BindView(R.id.filter_ok_btn)
    Button filter_ok_btn;

    /**
     * These start at -1, the id of each spinner's first "Select" entry, and a reset sets them back
     * to it.
     */
    int status_spinner_id = -1, topic_spinner_id = -1, type_spinner_id = -1;

    /**
     * listFull blocks every further load once a later page fails. isLoaded makes only the first
     * successful response build an adapter; later responses just notify it. isRefresh goes back to
     * true on reset and to false after a page-1 success.
     */
    boolean isRefresh = true, isLoaded = false, listFull = false;

    private RecyclerView.Adapter mMemberListAdapter;
    private LinearLayoutManager mCommonLayoutManager;
    Context context;

    /**
     * Holds the page number of the latest request. onQueryListResponse reads it to tell page 1,
     * which replaces the list, from a later page, which appends.
     */
    int startIndex = 1;
    int pageLimit = 20;

    /**
     * Raw day strings from the picker, apart from the formatted text shown in the two fields.
     * Empty means not chosen.
     */
    String fromDate = "", toDate = "";

    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Holds every row received since the last successful page 1, in arrival order.
     */
    ArrayList<QueryDetails> tempMemberList = new ArrayList<>();
    /**
     * This is the list handed to QueryListAdapterSE. After each response it is cleared and
     * refilled from tempMemberList in place, never reassigned.
     */
    ArrayList<QueryDetails> currentList = new ArrayList<>();

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after the call that ends the activity, so it applies to this exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_listing_se);

        context = this;
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Customer Query");
        }


        mQueryLstRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mQueryLstRecycler.setLayoutManager(mCommonLayoutManager);
        mQueryLstRecycler.setNestedScrollingEnabled(false);
        mQueryLstRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mQueryLstRecycler.setItemAnimator(new DefaultItemAnimator());
        // The popup, the error text and the list start hidden; the page-1 response reveals either
        // the list or the error text.
        filter_pop_up.setVisibility(View.GONE);
        mQueryErrorTxt.setVisibility(View.GONE);
        mQueryLstRecycler.setVisibility(View.GONE);

        mQueryLstRecycler.setOnClickListener(view -> {
            if (filter_pop_up.getVisibility() == View.VISIBLE) {
                filter_pop_up.setVisibility(View.GONE);
            }
        });

        // Each listener stores the chosen CommonSpinner's id rather than its position, so a
        // "Select" entry sends -1.
        status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                status_spinner_id = ((CommonSpinner) arg0.getItemAtPosition(position)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                AppController.getInstance().hideProgressDialog();
            }
        });

        filter_topic_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                topic_spinner_id = ((CommonSpinner) arg0.getItemAtPosition(position)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                AppController.getInstance().hideProgressDialog();
            }
        });

        filter_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                type_spinner_id = ((CommonSpinner) arg0.getItemAtPosition(position)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                AppController.getInstance().hideProgressDialog();
            }
        });

        // The button's label toggles between "SEARCH" and "X". With "X" it empties the field and
        // reloads page 1 without search text. Otherwise it acts only when the field has text,
        // reloads page 1 with that text and switches to "X". In both branches the inner check
        // passes, so currentList is cleared before the request.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSearchBtn.getText().toString().contains("X")) {
                    mSeachFld.setText("");
                    listFull = false;
                    if (TextUtils.isEmpty(mSeachFld.getText())) {
                        currentList.clear();
                    }
                    loadMemberList(1);
                    mSearchBtn.setText("SEARCH");
                } else {
                    if (!TextUtils.isEmpty(mSeachFld.getText().toString())) {
                        listFull = false;
                        if (!TextUtils.isEmpty(mSeachFld.getText())) {
                            currentList.clear();
                        }
                        loadMemberList(1);
                        mSearchBtn.setText("X");
                    }
                }
            }
        });

        setUp();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setUp() {

        // The progress dialog is hidden in onQueryListResponse, because the topic callback is
        // empty.
        AppController.getInstance().showProgressDialog(context);

        // LOAD TOPIC DETAILS

        TicketControllerSE.getInstance().getTopicList(context, filter_topic_spinner, new TicketControllerSE.TopicListingCallback() {
            @Override
            public void onTopicResponse(Boolean result) {
            }
        });


        // LOAD STATUS DETAILS

        CommonAdapter spinAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, statusList());
        status_spinner.setAdapter(spinAdapter);

        // LOAD TYPE DETAILS

        CommonAdapter typeAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, typeList());
        filter_type_spinner.setAdapter(typeAdapter);

        fromDateEdt.setOnClickListener(view -> {
            // OnCalenderClickResult uses the action constant to tell the From field from the To
            // field.
            DatePickerFragment mDatePickerFragment = new DatePickerFragment(QueryListingSeActivity.this, Constants.FROMDATE_ACTION, fromDateEdt.getText().toString());
            mDatePickerFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
        });

        toDateEdt.setOnClickListener(view -> {
            DatePickerFragment mDatePickerFragment = new DatePickerFragment(QueryListingSeActivity.this, Constants.TODATE_ACTION, toDateEdt.getText().toString());
            mDatePickerFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
        });

        mFilterBtn.setOnClickListener(view -> {
            if (filter_pop_up.getVisibility() == View.VISIBLE) {
                filter_pop_up.setVisibility(View.GONE);
            } else {
                filter_pop_up.setVisibility(View.VISIBLE);
            }
        });

        // Dates must be set both or neither; the placeholder texts "From Date" and "To Date" mark
        // an unset field. Otherwise the handler clears listFull and asks for page 1, and the old
        // rows are replaced when page 1 answers.
        filter_ok_btn.setOnClickListener(view -> {
            if (fromDateEdt.getText().toString().equalsIgnoreCase("From Date")
                    && !toDateEdt.getText().toString().equalsIgnoreCase("To Date")) {
                Toast.makeText(context, "Please select from date", Toast.LENGTH_SHORT).show();
            } else if (!fromDateEdt.getText().toString().equalsIgnoreCase("From Date")
                    && toDateEdt.getText().toString().equalsIgnoreCase("To Date")) {
                Toast.makeText(context, "Please select to date", Toast.LENGTH_SHORT).show();
            } else {
                filter_pop_up.setVisibility(View.GONE);
                listFull = false;
                loadMemberList(1);
            }

        });

        // Restores the placeholders, the first spinner entries, the filter ids and the dates, then
        // reloads page 1. Any search text still in the field is kept.
        filter_reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDateEdt.setText("From Date");
                toDateEdt.setText("To Date");
                status_spinner.setSelection(0);
                filter_topic_spinner.setSelection(0);
                filter_type_spinner.setSelection(0);
                // The ids are set here directly, not left to the selection listeners.
                status_spinner_id = -1;
                topic_spinner_id = -1;
                type_spinner_id = -1;
                filter_pop_up.setVisibility(View.GONE);
                isRefresh = true;
                listFull = false;
                fromDate = "";
                toDate = "";
                currentList.clear();
                loadMemberList(1);
            }
        });

        // The listener must exist before the loadMemberList(1) call below, since every page-1 load
        // calls scrollListener.resetState(). Each onLoadMore asks for page + 1.
        scrollListener = new EndlessRecyclerViewScrollListener(mCommonLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMemberList(page + 1);
            }
        };

        // Adds the scroll listener to RecyclerView
        mQueryLstRecycler.addOnScrollListener(scrollListener);

        loadMemberList(1);
    }


    /** The query statuses, after "Select Status" (-1); the SE's reply sets them too. */
    static ArrayList<CommonSpinner> statusList() {
        ArrayList<CommonSpinner> statusList = new ArrayList<>();
        statusList.add(new CommonSpinner("Select Status", -1));
        statusList.add(new CommonSpinner("Pending", 1));
        statusList.add(new CommonSpinner("Re-Open", 2));
        statusList.add(new CommonSpinner("Resolved", 3));
        statusList.add(new CommonSpinner("Closed", 4));
        statusList.add(new CommonSpinner("Resolved-Follow Up", 5));
        return statusList;
    }

    /** The reply types, after "Select Type" (-1). */
    static ArrayList<CommonSpinner> typeList() {
        ArrayList<CommonSpinner> typeList = new ArrayList<>();
        typeList.add(new CommonSpinner("Select Type", -1));
        typeList.add(new CommonSpinner("Post Reply", 0));
        typeList.add(new CommonSpinner("Post Internal Query", 3));
        return typeList;
    }

    private void loadMemberList(int pagee) {

        // Once a later page has failed, no more pages load, not even page 1, until listFull is
        // cleared. Search, reset and the filter OK button clear it.
        if (listFull) {
            return;
        }
        startIndex = pagee;

        // Resetting the scroll listener makes paging restart after a new search or filter.
        if (pagee == 1) {
            scrollListener.resetState();
        }

        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

            // A date is sent only while its field shows a picked value; otherwise null is sent
            // instead of the empty string.
            String fromDateFld = null, toDateFld = null;
            if (!fromDateEdt.getText().toString().equalsIgnoreCase("From Date")) {
                fromDateFld = fromDate;
            }
            if (!toDateEdt.getText().toString().equalsIgnoreCase("To Date")) {
                toDateFld = toDate;
            }

            AppController.getInstance().showProgressDialog(context);
            Log.d("TAG", "loadMemberList: "+type_spinner_id);
            TicketControllerSE.getInstance().getQueryList(
                    context,
                    fromDateFld,
                    toDateFld,
                    topic_spinner_id,
                    type_spinner_id,
                    status_spinner_id,
                    mSeachFld.getText().toString(),
                    pagee, QueryListingSeActivity.this
            );
        } else {
            AppController.getInstance().showSnackbar(mDashHost, "Please check your internet connection !");
        }

    }

    /**
     * Checks a picked day against the other end of the range before storing it. day is kept in
     * fromDate or toDate, and formattedDay is only displayed.
     */
    @Override
    public void OnCalenderClickResult(String formattedDay, String day, Integer actionId) throws ParseException {


        if (actionId == Constants.FROMDATE_ACTION) {

            if (!toDate.isEmpty()) {
                // A From day is accepted if it parses before the To day, or if its string contains
                // the To day, which lets the same day through. A later day gets a snackbar, and
                // the old value stays.
                if (AppController.getInstance().dateParserToCompare(day).before(AppController.getInstance().dateParserToCompare(toDate)) || day.contains(toDate)) {
                    fromDate = day;
                    fromDateEdt.setText(formattedDay);
                    fromDateEdt.setTextColor(context.getResources().getColor(R.color.light_dark));
                } else {
                    AppController.getInstance().showSnackbar(mDashHost, "From Date shouldn't be greater than To Date");
                }
            } else {
                fromDate = day;
                fromDateEdt.setText(formattedDay);
                fromDateEdt.setTextColor(context.getResources().getColor(R.color.light_dark));
            }
        }

        if (actionId == Constants.TODATE_ACTION) {
            // This mirrors the From check. With a From day set, the To day must parse after it or
            // contain it; with none set, any day is taken.
            if (!fromDate.isEmpty()) {
                if (AppController.getInstance().dateParserToCompare(day).after(AppController.getInstance().dateParserToCompare(fromDate)) || day.contains(fromDate)) {
                    toDate = day;
                    toDateEdt.setText(formattedDay);
                    toDateEdt.setTextColor(context.getResources().getColor(R.color.light_dark));
                } else {
                    AppController.getInstance().showSnackbar(mDashHost, "To Date should be greater than From Date");
                }
            } else {
                toDate = day;
                toDateEdt.setText(formattedDay);
                toDateEdt.setTextColor(context.getResources().getColor(R.color.light_dark));
            }
        }
    }

    /**
     * Example: page 1 returns 20 rows and page 2 returns 20 more, leaving 40 in tempMemberList and
     * currentList. If page 3 then fails, listFull is set, and scrolling loads nothing until
     * search, reset or the filter OK button clears it.
     */
    @Override
    public void onQueryListResponse(Boolean result, ArrayList<QueryDetails> queryDetails) {
        if (result) {
            if (queryDetails != null && queryDetails.size() >= 1) {
                mQueryLstRecycler.setVisibility(View.VISIBLE);
                mQueryErrorTxt.setVisibility(View.GONE);

                AppController.getInstance().hideProgressDialog();
            } else if (startIndex == 1) {
                mQueryErrorTxt.setVisibility(View.VISIBLE);
                mQueryErrorTxt.setText("No search result found.");
                mQueryLstRecycler.setVisibility(View.GONE);

                AppController.getInstance().hideProgressDialog();
                return;
            }

            // A successful page 1 clears both lists before the new rows are appended.
            if (startIndex == 1) {
                listFull = false;
                tempMemberList.clear();
                currentList.clear();
                if (mMemberListAdapter != null) {
                    mMemberListAdapter.notifyDataSetChanged();
                }
                isRefresh = false;
            }

            for (QueryDetails queryList : queryDetails) {
                // Adding at index size() appends, so server order is kept across pages.
                tempMemberList.add(tempMemberList.size(), queryList);
            }

            currentList.clear();
            currentList.addAll(tempMemberList);

            // The adapter is built once on currentList; later responses refill that list and only
            // notify.
            if (!isLoaded) {
                isLoaded = true;
                mMemberListAdapter = new QueryListAdapterSE(context, currentList, this);
                mQueryLstRecycler.setAdapter(mMemberListAdapter);
            } else {
                mMemberListAdapter.notifyDataSetChanged();
            }
        } else {

            // A failed later page is taken as the end of the data. A failed page 1 shows the empty
            // message instead.
            if (startIndex != 1) {
                listFull = true;
            } else {
                mQueryErrorTxt.setVisibility(View.VISIBLE);
                mQueryErrorTxt.setText("No search result found.");
                mQueryLstRecycler.setVisibility(View.GONE);

                AppController.getInstance().hideProgressDialog();
            }

        }
        // This runs on every path except the early return above, which hides the dialog itself.
        AppController.getInstance().hideProgressDialog();
    }


    /**
     * A tap is dropped whenever BlockMultipleClick.click() returns true. If the filter popup is
     * open, a tap only closes it. Otherwise the item at position is sent as the "QUERY" extra to
     * QueryChatListingSeActivity.
     */
    @Override
    public void onQueryListItemClickResponse(int position, ArrayList<QueryDetails> queryDetails) {

        if (BlockMultipleClick.click()) {
            return;
        }

        if (filter_pop_up.getVisibility() == View.VISIBLE) {
            filter_pop_up.setVisibility(View.GONE);
        } else {
            QueryDetails queryList = queryDetails.get(position);
            Intent i = new Intent(QueryListingSeActivity.this, QueryChatListingSeActivity.class);
            i.putExtra("QUERY", queryList);
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }
}
