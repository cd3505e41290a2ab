/*
 * Shows a paged list of customer catalogue redemption requests, filtered by a date range, a vendor
 * and a status. onCreate binds the views, sets up the list with an endless-scroll listener and
 * then calls setRedemStatusList. That method fills the status spinner, asks for vendors and loads
 * the first page. The filter values are written by the date-picker and spinner callbacks but are
 * read only when loadRedeemList runs: at start-up and when the filter button is tapped.
 * loadRedeemList restarts paging with a new adapter, and scroll events call loadMoreRedemList,
 * which appends further pages. A failed page sets listFull, which stops further scroll loads until
 * the next loadRedeemList.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.GetAttributeDetailsController;
import mitalix.com.oneloyaltyprogram.Controller.TransactionController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CatalogoueRedemAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueRedemptions;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.Utils.DatePickerFragment;
import mitalix.com.oneloyaltyprogram.Utils.EndlessRecyclerViewScrollListener;

public class CustomerRedemptionRequestListActivity extends AppCompatActivity implements DatePickerFragment.CalenderCallBack, View.OnClickListener, AdapterView.OnItemSelectedListener{

    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;
    @BindView(R.id.commonRecycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    @BindView(R.id.status_spinner)
    Spinner mStatusSpinner;
    @BindView(R.id.vendor_spinner)
    Spinner mVendorSpinner;
    @BindView(R.id.error_txt)
    TextView mNoResultText;

    /**
     * An empty string means no date has been chosen. loadRedeemList accepts only both dates empty
     * or both set.
     */
    private String fromDate = "";
    private String toDate = "";

    Context context;
    private EndlessRecyclerViewScrollListener scrollListener;
    CommonSpinner mSelectedVendor;
    CommonSpinner mSelectedStatus;


    // Pagination varibales
    boolean listFull = false;
    /**
     * Collects every row fetched since the last reset. currentList is rebuilt from it after each
     * page and is the list handed to the adapter.
     */
    ArrayList<CatalogoueRedemptions> tempRedemList = new ArrayList<>();
    ArrayList<CatalogoueRedemptions> currentList = new ArrayList<>();
    private LinearLayoutManager mCommonLayoutManager;
    CatalogoueRedemAdapter catalogoueRedemAdapter;
    /**
     * Holds the page requested last. loadRedeemList always uses 1, and later pages come from the
     * scroll listener.
     */
    int startIndex = 1;
    int pageLimit = 20;
    /**
     * The defaults match the spinner placeholders: -1 is the "Select Vendor" id and 0 is the
     * "Pending" status that setRedemStatusList preselects. They apply only until a spinner
     * callback has stored a selection.
     */
    int vendorId = -1;
    int statusId = 0;

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed, so it gets the same slide-out
        // animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so that the slide animation applies to leaving this
        // screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_redemption_request_list);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        // Must come after setContentView, because binding looks up the ids in the layout that was
        // just set.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("Customer Redemption Request");
        }

        mVendorSpinner.setOnItemSelectedListener(this);
        mStatusSpinner.setOnItemSelectedListener(this);

        mFilterBtn.setOnClickListener(this);
        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);

        mCommonRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCommonRecycler.setLayoutManager(mCommonLayoutManager);
        mCommonRecycler.setNestedScrollingEnabled(true);
        mCommonRecycler.setHasFixedSize(false);
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());

        // The listener must exist before setRedemStatusList runs, because that method calls
        // loadRedeemList, which calls scrollListener.resetState().
        scrollListener = new EndlessRecyclerViewScrollListener(mCommonLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's page number plus one becomes the startIndex sent to the server.
                int pageValue = page + 1;
                loadMoreRedemList(pageValue);
            }
        };
        mCommonRecycler.addOnScrollListener(scrollListener);
        setRedemStatusList();

    }

    /**
     * The entries are listed in display order, but their ids are not sequential: Pending 0,
     * Processed 2, Delivered 4, Cancelled 3. The id, not the position, is what the request sends
     * as statusId.
     */
    private void setRedemStatusList() {
        ArrayList<CommonSpinner> mStatusList = new ArrayList<CommonSpinner>();
        CommonSpinner commonSpinner = new CommonSpinner();
            commonSpinner.setId(-1);
            commonSpinner.setName("Select status");

        CommonSpinner commonSpinner0 = new CommonSpinner();
            commonSpinner0.setId(0);
            commonSpinner0.setName("Pending");

        CommonSpinner commonSpinner2 = new CommonSpinner();
            commonSpinner2.setId(2);
            commonSpinner2.setName("Processed");

        CommonSpinner commonSpinner3= new CommonSpinner();
            commonSpinner3.setId(4);
            commonSpinner3.setName("Delivered");

        CommonSpinner commonSpinner4 = new CommonSpinner();
            commonSpinner4.setId(3);
            commonSpinner4.setName("Cancelled");

        mStatusList.add(commonSpinner);
        mStatusList.add(commonSpinner0);
        mStatusList.add(commonSpinner2);
        mStatusList.add(commonSpinner3);
        mStatusList.add(commonSpinner4);

        mStatusSpinner.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, mStatusList));
        // Position 1 is Pending, id 0. The selection callback may not have run before the first
        // load, so the default statusId of 0 keeps the first request matching what the spinner
        // shows.
        mStatusSpinner.setSelection(1);


        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            // The vendor request is asynchronous. loadRedeemList below starts without waiting for
            // it, so the first load uses the default vendorId of -1.
            GetAttributeDetailsController.getInstance().getVendorDetails(context,  1, new GetAttributeDetailsController.VendorDetailsCallback() {
                @Override
                public void getVendorResponse(Boolean success, ArrayList<CommonSpinner> response) {

                    if (!success) {
                        // If the vendor fetch fails, the spinner still gets a single placeholder,
                        // so it has an item and a selection with id -1.
                        ArrayList<CommonSpinner> mVendorList = new ArrayList<CommonSpinner>();
                        CommonSpinner commonSpinner = new CommonSpinner();
                        commonSpinner.setName("Select Vendor");
                        commonSpinner.setId(-1);
                        mVendorList.add(0,commonSpinner);
                        mVendorSpinner.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, mVendorList));
                    } else
                        mVendorSpinner.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, response));
                }
            });
        } else {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            // With no connection, the method returns before loadRedeemList, so the screen stays
            // empty until the filter button is tapped.
            return;
        }
        loadRedeemList();
    }


    public void loadRedeemList() {
        // Example: a from-date with an empty to-date fails this check and only shows the snackbar.
        // No request is made and paging is not reset.
        if ((fromDate.isEmpty() && toDate.isEmpty()) || (!fromDate.isEmpty() && !toDate.isEmpty())){
            startIndex = 1;
            listFull = false;
            // Paging restarts from page 1: listFull is cleared so a failed earlier page no longer
            // blocks scrolling, and the listener forgets its earlier page count.
            scrollListener.resetState();
            if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

                AppController.getInstance().showProgressDialog(context);
                // The current spinner selections are copied into vendorId and statusId here only.
                // loadMoreRedemList reuses these copies, so later pages keep the filters of this
                // load even if a spinner has changed since.
                if(mSelectedVendor != null)
                    vendorId = mSelectedVendor.getId();
                if(mSelectedStatus != null)
                    statusId = mSelectedStatus.getId();
                TransactionController.getInstance().getAllCustomersCatalogoueRedemptionDetails(context, Constants.CATALOG_REDEMPTION_TYPE, fromDate, toDate, vendorId, statusId, startIndex, pageLimit, new TransactionController.CatalogoueTranscationCallBack() {
                    @Override
                    public void catalogoueTransactionServiceResponse(Boolean success, ArrayList<CatalogoueRedemptions> list) {
                        if(success) {
                            mNoResultText.setVisibility(View.GONE);
                            mCommonRecycler.setVisibility(View.VISIBLE);
                            tempRedemList.clear();
                            currentList.clear();
                            // The old adapter is told the lists were emptied before a new adapter
                            // replaces it below.
                            if (catalogoueRedemAdapter != null)
                                catalogoueRedemAdapter.notifyDataSetChanged();

                            // add at index size() appends, so the server's order is kept.
                            for (CatalogoueRedemptions redemptions : list)
                                tempRedemList.add(tempRedemList.size(), redemptions);

                            currentList.addAll(tempRedemList);
                            catalogoueRedemAdapter = new CatalogoueRedemAdapter(context, mCommonRecycler, currentList, null);
                            mCommonRecycler.setAdapter(catalogoueRedemAdapter);
                        }else{
                            mNoResultText.setVisibility(View.VISIBLE);
                            mCommonRecycler.setVisibility(View.GONE);
                        }
                        AppController.getInstance().hideProgressDialog();

                    }
                });
            } else
                AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");

        }else
            AppController.getInstance().showSnackbar(mHost,"Both from date and to date should be selected.");
    }

    public void loadMoreRedemList(int startIndex) {
        // The index is stored even when listFull ends the method on the next line.
        this.startIndex = startIndex;
        if (listFull)
            return;
        // A request for page 1 starts from empty lists, so those rows are not added twice.
        if (startIndex == 1) {
            tempRedemList.clear();
            currentList.clear();
            if (catalogoueRedemAdapter != null)
                catalogoueRedemAdapter.notifyDataSetChanged();
        }
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showProgressDialog(context);
            TransactionController.getInstance().getAllCustomersCatalogoueRedemptionDetails(context, Constants.CATALOG_REDEMPTION_TYPE, fromDate, toDate, vendorId, statusId, startIndex, pageLimit, new TransactionController.CatalogoueTranscationCallBack() {
                @Override
                public void catalogoueTransactionServiceResponse(Boolean success, ArrayList<CatalogoueRedemptions> list) {
                    if(success) {
                        // New rows are appended to tempRedemList, and currentList is then replaced
                        // by the whole of it. After page 3, for example, it holds pages 1 to 3 in
                        // order.
                        for (CatalogoueRedemptions redemptions : list)
                            tempRedemList.add(tempRedemList.size(), redemptions);

                        currentList.clear();
                        currentList.addAll(tempRedemList);
                        catalogoueRedemAdapter.notifyDataSetChanged();
                    }else
                        listFull = true;

                    AppController.getInstance().hideProgressDialog();
                }
            });
        } else
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.filterBtn:
                // The filter button is the only way to apply changed dates or spinner selections
                // after start-up.
                loadRedeemList();
                break;

            case R.id.fromDateEdt:
                // The picker opens on the date currently shown in the field, and the chosen value
                // comes back through OnCalenderClickResult with this action.
                DatePickerFragment fromDateDg = new DatePickerFragment(this, Constants.FROMDATE_ACTION, mFromEditDate.getText().toString());
                FragmentTransaction ft3 = getFragmentManager().beginTransaction();
                fromDateDg.show(ft3, "DATE PICKER");
                break;

            case R.id.toDateEdt:
                DatePickerFragment toDateDg = new DatePickerFragment(this, Constants.TODATE_ACTION, mToEditDate.getText().toString());
                FragmentTransaction ft4 = getFragmentManager().beginTransaction();
                toDateDg.show(ft4, "DATE PICKER");

                break;

        }

    }

    @Override
    public void OnCalenderClickResult(String displayText, String selectedDate, Integer action) throws ParseException {
        if (action == Constants.FROMDATE_ACTION) {
            if(!toDate.isEmpty() && (!AppController.getInstance().dateParserToCompare(selectedDate).before(AppController.getInstance().dateParserToCompare(toDate))) && (!selectedDate.contains(toDate))) {
                AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
                return;
            }
            fromDate = selectedDate;
            mFromEditDate.setText(displayText);
            mFromEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
        }

        if (action == Constants.TODATE_ACTION) {
            if(!fromDate.isEmpty() && (!AppController.getInstance().dateParserToCompare(selectedDate).after(AppController.getInstance().dateParserToCompare(fromDate))) && (!selectedDate.contains(fromDate))) {
                AppController.getInstance().showSnackbar(mHost, "To Date should be greater than From Date");
                return;
            }
            toDate = selectedDate;
            mToEditDate.setText(displayText);
            mToEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the chosen item is recorded; loadRedeemList reads it on the next filter.
        switch (((Spinner)parent).getId()) {
            case R.id.status_spinner:
                mSelectedStatus = (CommonSpinner) parent.getItemAtPosition(position);
                break;

            case R.id.vendor_spinner:
                mSelectedVendor = (CommonSpinner) parent.getItemAtPosition(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
