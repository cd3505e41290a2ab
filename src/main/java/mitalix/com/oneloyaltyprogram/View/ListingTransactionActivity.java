/*
 * Shows a customer's loyalty transaction history (earnings, redemptions or catalogue redemptions,
 * picked by the "TRANSACTION" intent extra) in one RecyclerView, with an optional date-range
 * filter. Each onResume runs the active-status check and then callTransactionApi, which builds a
 * SOAP envelope for the chosen type and hands it to TransactionController. The controller answers
 * through one of three response callbacks, which either attach an adapter or show the error text.
 * The date pickers report back through OnCalenderClickResult, which stores fromDate and toDate and
 * keeps the From date from being after the To date. Tapping a catalogue redemption fetches its
 * product details and slides a details pane over the list; going back slides it away and reloads.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.TransactionController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CatalogoueRedemAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.RedemptionAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.RewardsAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueRedemptions;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Redeemptions;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Rewards;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.Utils.DatePickerFragment;

/**
 * One activity serves all three transaction types, so it implements a response callback for each
 * and picks the request to send by transactionType.
 */
public class ListingTransactionActivity extends MasterCustomerActionActivity implements View.OnClickListener,
        DatePickerFragment.CalenderCallBack, TransactionController.RewardTranscationCallBack,
        TransactionController.RedemtionTranscationCallBack, TransactionController.CatalogoueTranscationCallBack, CatalogoueRedemAdapter.OnCatRedemItemClickListener {

    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    @BindView(R.id.commonRecycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;
    @BindView(R.id.error_txt)
    TextView mError;
    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;

    /**
     * Cart controls inside the details pane; they are hidden whenever a catalogue redemption is
     * shown here.
     */
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;

    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;
    @BindView(R.id.details_prod_pnt)
    TextView mDetailsProdPnts;
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;
    @BindView(R.id.details_add_cartBtn)
    Button mDetailAddBtn;
    @BindView(R.id.details_prod_tot_pnt)
    TextView mDetailsProdTotponts;
    @BindView(R.id.planner_details_host)
    CoordinatorLayout mDetailsHost;

    /**
     * Quantity and reference rows are made visible only when a tapped catalogue redemption fills
     * the details pane.
     */
    @BindView(R.id.details_prod_qty)
    TextView mProdQuanity;
    @BindView(R.id.details_prod_ref)
    TextView mDetailsRefNo;
    @BindView(R.id.infoLL)
    LinearLayout infoLL;

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, resources,
     * shared-value lookups and adapters.
     */
    Context context;
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * An empty string means no date was chosen. callTransactionApi accepts both empty (no filter)
     * or both set, and it reads these fields whenever it is called from onResume or
     * onActiveMemberApprove.
     */
    private String fromDate = "", toDate = "";
    /**
     * Read once from the intent extras in onCreate. It selects the toolbar title, the request
     * built in callTransactionApi and so the callback that answers.
     */
    Integer transactionType;
    CatalogoueRedemptions catalogoueRedemption;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar Up arrow through onBackPressed, so an open details pane is closed
        // first instead of leaving the screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The details pane and the list host are shown one at a time, so the pane's visibility
        // tells which step back means.
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mHost.setVisibility(View.VISIBLE);
            mDetailsHost.setVisibility(View.GONE);
            // Calling onResume here re-runs the status check and reloads the list with the current
            // date range after the pane closes.
            onResume();
        } else {
            // With no pane open, the activity leaves with a slide transition and is finished.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate and again whenever the screen returns, so the
        // list is fetched fresh each time.
        checkUserActiveStatus(mHost, "");
        callTransactionApi(fromDate, toDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_page);

        // Vector drawables from resources are enabled before views that may use them are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);
        // A progress dialog is shown before any request; callTransactionApi shows it again, and
        // each response callback or onPause hides it.
        AppController.getInstance().showProgressDialog(context);
        Bundle value = getIntent().getExtras();
        if (value != null) {
            transactionType = (Integer) value.get("TRANSACTION");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // Only these three type values get a title; any other value keeps the default title,
            // and callTransactionApi then sends nothing.
            if (transactionType == Constants.REWARDS_TYPE) {
                getSupportActionBar().setTitle("My Earning");
            }
            if (transactionType == Constants.REDEMPTION_TYPE) {
                getSupportActionBar().setTitle("My Redemptions");
            }
            if (transactionType == Constants.CATALOG_REDEMPTION_TYPE) {
                getSupportActionBar().setTitle("My Catalogue Redemptions");
            }
        }
        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        // The list is a vertical LinearLayoutManager with its own recycled-view pool. Nested
        // scrolling is off, so the RecyclerView does not take part in scrolling with a
        // nested-scroll parent.
        mCommonRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCommonRecycler.setLayoutManager(mCommonLayoutManager);
        mCommonRecycler.setNestedScrollingEnabled(false);
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Takes the dates as arguments, but every caller here passes the stored fromDate and toDate.
     */
    public void callTransactionApi(String fromDate, String toDate) {
        // Without a connection no request is built; the dialog is hidden and a snackbar explains
        // why.
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            // Passes when both dates are empty or both are set. For example, a From date with no
            // To date falls to the snackbar below, and nothing is sent.
            if ((fromDate.isEmpty() && toDate.isEmpty()) || (!fromDate.isEmpty() && !toDate.isEmpty())) {
                TransactionController controller = new TransactionController();
                AppController.getInstance().showProgressDialog(ListingTransactionActivity.this);
                // 1 = rewards, 2 = redemptions, 3 = catalogue redemptions
                switch (transactionType) {
                    case Constants.REWARDS_TYPE:
                        // Rewards request: a SOAP envelope whose header carries a WS-Security
                        // UsernameToken. The body holds the customer id read from shared storage
                        // under "CUSTOMER_USER_ID".
                        String rewardReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                                " <soapenv:Header>\n" +
                                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                "    <wsse:Username>SERVICE_USERNAME_PLACEHOLDER</wsse:Username>\n" +
                                "    <wsse:Password>SERVICE_PASSWORD_PLACEHOLDER</wsse:Password>\n" +
                                "    </wsse:UsernameToken>\n" +
                                "    </wsse:Security>\n" +
                                "    </soapenv:Header>" +
                                "   <soapenv:Body>\n" +
                                "      <arok:GetRewardTransactionDetailsMobileApp>\n" +
                                "         <arok:ObjRewardTransactionRetrieveRequest>\n" +
                                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                                "            <arok1:IsActive>true</arok1:IsActive>";
                        // Because of the guard above, either both date elements are added or
                        // neither is; with neither, the server gets an unfiltered request.
                        if (!fromDate.isEmpty()) {
                            rewardReq += "<arok2:JFromDate>" + fromDate + "</arok2:JFromDate>";
                        }
                        if (!toDate.isEmpty()) {
                            rewardReq += "<arok2:JToDate>" + toDate + "</arok2:JToDate>";
                        }
                        // Only the rewards request carries a MerchantId, read from shared storage
                        // under "Merchant_Id". The redemption requests use FromDate/ToDate element
                        // names instead of the J-prefixed ones.
                        rewardReq += "<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>";
                        rewardReq += "</arok:ObjRewardTransactionRetrieveRequest>\n" +
                                "      </arok:GetRewardTransactionDetailsMobileApp>\n" +
                                "   </soapenv:Body>\n" +
                                "</soapenv:Envelope>";
                        // The result comes back asynchronously in
                        // rewardTransactionServiceResponse, because this activity is passed as the
                        // callback.
                        controller.getRewardsTransactionDetails(context, transactionType, rewardReq, this);
                        break;
                    case Constants.REDEMPTION_TYPE:
                        // Redemption request: same envelope and header, with a fixed ActionType of
                        // 54 and the customer id as ActorId.
                        String redemReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                                " <soapenv:Header>\n" +
                                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                "    <wsse:Username>SERVICE_USERNAME_PLACEHOLDER</wsse:Username>\n" +
                                "    <wsse:Password>SERVICE_PASSWORD_PLACEHOLDER</wsse:Password>\n" +
                                "    </wsse:UsernameToken>\n" +
                                "    </wsse:Security>\n" +
                                "    </soapenv:Header>" +
                                "   <soapenv:Body>\n" +
                                "      <arok:GetCustomerRedemptionDetailsMobileApp>\n" +
                                "         <arok:ObjGiftCardIssueRetrieveRequest>       \n" +
                                "            <arok1:ActionType>54</arok1:ActionType>           \n" +
                                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>     \n" +
                                "            <arok1:IsActive>true</arok1:IsActive>          \n";
                        if (!fromDate.isEmpty()) {
                            redemReq += "<arok2:FromDate>" + fromDate + "</arok2:FromDate>";
                        }
                        if (!toDate.isEmpty()) {
                            redemReq += "<arok2:ToDate>" + toDate + "</arok2:ToDate>";
                        }
                        redemReq += "         </arok:ObjGiftCardIssueRetrieveRequest>\n" +
                                "      </arok:GetCustomerRedemptionDetailsMobileApp>\n" +
                                "   </soapenv:Body>\n" +
                                "</soapenv:Envelope>";
                        // Answered through redemptionTransactionServiceResponse.
                        controller.getRedemptionDetails(context, transactionType, redemReq, this);
                        break;

                    case Constants.CATALOG_REDEMPTION_TYPE:
                        // Catalogue-redemption request: the dates go inside ObjCatalogueDetails,
                        // with a fixed ActionType of 52.
                        String catalogoueRedemptedReq = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                                " <soapenv:Header>\n" +
                                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                                "    <wsse:Username>SERVICE_USERNAME_PLACEHOLDER</wsse:Username>\n" +
                                "    <wsse:Password>SERVICE_PASSWORD_PLACEHOLDER</wsse:Password>\n" +
                                "    </wsse:UsernameToken>\n" +
                                "    </wsse:Security>\n" +
                                "    </soapenv:Header>" +
                                "\t\t\t\t\t\t   <soapenv:Body>\n" +
                                "\t\t\t\t\t\t      <arok:GetCatalogueDetails>\n" +
                                "\t\t\t\t\t\t        <arok:ObjCatalogueRetriveRequest>\n" +
                                "\t\t\t\t\t\t           <arok1:ActionType>52</arok1:ActionType>\n" +
                                "\t\t\t\t\t\t           <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                                "\t\t\t\t\t\t           <arok2:ObjCatalogueDetails>\n";
                        if (!fromDate.isEmpty()) {
                            catalogoueRedemptedReq += "<arok2:FromDate>" + fromDate + "</arok2:FromDate>";
                        }
                        if (!toDate.isEmpty()) {
                            catalogoueRedemptedReq += "<arok2:ToDate>" + toDate + "</arok2:ToDate>";
                        }
                        // SelectedStatus is always sent as -1 for this listing, whatever dates are
                        // set.
                        catalogoueRedemptedReq += "<arok2:SelectedStatus>-1</arok2:SelectedStatus>";
                        catalogoueRedemptedReq += "        </arok2:ObjCatalogueDetails>\n"+
                                "\t\t\t\t\t\t         </arok:ObjCatalogueRetriveRequest>\n" +
                                "\t\t\t\t\t\t      </arok:GetCatalogueDetails>\n" +
                                "\t\t\t\t\t\t   </soapenv:Body>\n" +
                                "\t\t\t\t\t\t</soapenv:Envelope>";
                        // Answered through catalogoueTransactionServiceResponse.
                        controller.getCatalogoueRedemptionDetails(context, transactionType, catalogoueRedemptedReq,this);
                        break;

                    default:
                        // An unrecognised type sends nothing, so the dialog shown above is hidden
                        // here and does not stay on screen.
                        AppController.getInstance().hideProgressDialog();
                }
            } else {
                AppController.getInstance().showSnackbar(mHost, "Both from date and to date should be selected.");
            }
        } else {
            AppController.getInstance().hideProgressDialog();
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDateEdt:
                // The picker gets this activity as its callback, an action tag and the field's
                // current text. OnCalenderClickResult compares that tag to know which field to
                // fill.
                DatePickerFragment fromDateFragment = new DatePickerFragment(ListingTransactionActivity.this, Constants.FROMDATE_ACTION, mFromEditDate.getText().toString());
                fromDateFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.toDateEdt:
                DatePickerFragment todDateFragment = new DatePickerFragment(ListingTransactionActivity.this, Constants.TODATE_ACTION, mToEditDate.getText().toString());
                todDateFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;

            case R.id.filterBtn:
                // The filter only checks that both dates are set and then runs the active-status
                // check. The stored range is what the next callTransactionApi call uses.
                if (fromDate.isEmpty() || toDate.isEmpty()) {
                    AppController.getInstance().showSnackbar(mHost, "Please select date range");
                } else {
                    checkUserActiveStatus(mHost,"");
                }
                break;
        }
    }

    @Override
    public void OnCalenderClickResult(String displayDate, String actualDate, Integer tag) throws ParseException {
        if (tag == Constants.FROMDATE_ACTION) {
            // A From date is accepted when no To date exists, when it parses before the To date,
            // or when its string contains the To date string. So picking the same day as the To
            // date fails before() but passes through contains().
            if (toDate.isEmpty() || AppController.getInstance().dateParserToCompare(actualDate).before(AppController.getInstance().dateParserToCompare(toDate)) || actualDate.contains(toDate)) {
                // fromDate keeps the actual value sent to the server, while the field shows
                // displayDate, so the two formats can differ.
                fromDate = actualDate;
                mFromEditDate.setText(displayDate);
                mFromEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
            } else {
                AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
            }
        }
        if (tag == Constants.TODATE_ACTION) {
            // The same rule in reverse: a To date equal to the From date is accepted through
            // contains(), and one earlier than it is rejected with a snackbar.
            if (fromDate.isEmpty() || AppController.getInstance().dateParserToCompare(actualDate).after(AppController.getInstance().dateParserToCompare(fromDate)) || actualDate.contains(fromDate)) {
                toDate = actualDate;
                mToEditDate.setText(displayDate);
                mToEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
            } else {
                AppController.getInstance().showSnackbar(mHost, "To Date should be greater than From Date");
            }
        }
    }

    @Override
    public void rewardTransactionServiceResponse(Boolean success, ArrayList<Rewards> list) {
        AppController.getInstance().hideProgressDialog();
        // Here only a null list counts as no data. An empty list gives an empty, visible list,
        // unlike the other two callbacks, which also treat size 0 as an error.
        if (list != null) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            // A new adapter is set on every response, so a reload replaces the previous rows
            // completely.
            mCommonRecycler.setAdapter(new RewardsAdapter(context, list, null));
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void redemptionTransactionServiceResponse(Boolean success, ArrayList<Redeemptions> redeemptions) {
        AppController.getInstance().hideProgressDialog();
        // A null or empty result hides the list and shows the error text instead.
        if (redeemptions != null && redeemptions.size() > 0) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            mCommonRecycler.setAdapter(new RedemptionAdapter(context, redeemptions));
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void catalogoueTransactionServiceResponse(Boolean success, ArrayList<CatalogoueRedemptions> catalogoueRedemptions) {
        AppController.getInstance().hideProgressDialog();
        if (catalogoueRedemptions != null && catalogoueRedemptions.size() > 0) {
            mCommonRecycler.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
            // Passing this activity as the listener routes row taps to
            // onItemCatRedemClickListenerCallback.
            mCommonRecycler.setAdapter(new CatalogoueRedemAdapter(context, catalogoueRedemptions, this));
        } else {
            mCommonRecycler.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemCatRedemClickListenerCallback(int position, ArrayList<CatalogoueRedemptions> catalogoueRedemptions) {
        // Fetches one catalogue item's details with ActionType 6 and the CatalogueId of the tapped
        // row. The anonymous callback reads position and the same list again when the answer
        // arrives.
        TransactionController.getInstance().getRedemptionProductDetails(context,
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                        " <soapenv:Header>\n" +
                        "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "    <wsse:Username>SERVICE_USERNAME_PLACEHOLDER</wsse:Username>\n" +
                        "    <wsse:Password>SERVICE_PASSWORD_PLACEHOLDER</wsse:Password>\n" +
                        "    </wsse:UsernameToken>\n" +
                        "    </wsse:Security>\n" +
                        "    </soapenv:Header>" +
                        "\t\t\t\t\t   <soapenv:Body>\n" +
                        "\t\t\t\t\t      <arok:GetCatalogueDetails>\n" +
                        "\t\t\t\t\t        <arok:ObjCatalogueRetriveRequest>\n" +
                        "\t\t\t\t\t          <arok1:ActionType>6</arok1:ActionType>\n" +
                        "\t\t\t\t\t          <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                        "\t\t\t\t\t        <arok2:ObjCatalogueDetails>\n" +
                        "\t\t\t\t\t          <arok2:CatalogueId>" + catalogoueRedemptions.get(position).getCatalogueId() + "</arok2:CatalogueId>\n" +
                        "\t\t\t\t\t        </arok2:ObjCatalogueDetails>\n" +
                        "\t\t\t\t\t         </arok:ObjCatalogueRetriveRequest>\n" +
                        "\t\t\t\t\t      </arok:GetCatalogueDetails>\n" +
                        "\t\t\t\t\t   </soapenv:Body>\n" +
                        "\t\t\t\t\t</soapenv:Envelope>", new TransactionController.GetProductDetails() {
                    @Override
                    public void getRedempDetails(Boolean success, Products products) {
                        // Both a true success flag and a non-null product are required; anything
                        // else only shows a toast and leaves the list in place.
                        if (success && products != null) {
                            // The details pane is filled read-only for a past redemption: the add
                            // button and cart area are hidden, and the quantity and reference rows
                            // are shown.
                            mDetailAddBtn.setVisibility(View.GONE);
                            mCartTransactionHost.setVisibility(View.GONE);
                            mProdQuanity.setVisibility(View.VISIBLE);
                            mDetailsRefNo.setVisibility(View.VISIBLE);

                            mDetailsProdName.setText(products.getProduct_name());
                            mDetailsDeliveryType.setText("Delivery Type : " + products.getDelivery_type());
                            mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
                            mDetailsProdTC.setText("T & C : " + products.getTc());
                            mDetailsMercahntname.setText("Merchant name : " + products.getMerchant_name());
                            mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
                            mDetailsProdesc.setText(products.getProduct_desc());
                            // Points are cast to int before display, so any fractional part is
                            // dropped rather than rounded.
                            mDetailsProdPnts.setText("Points/Product : " + (int) products.getPoints());
                            // Total is the redeemed quantity times the truncated net points. For
                            // example, quantity 3 with net points 12.7 becomes 3 * 12 = 36.
                            mDetailsProdTotponts.setText("Total Points : " + (catalogoueRedemptions.get(position).getQuantity() * (int) products.getNet_point()));
                            mDetailsProdCategory.setText("Category : " + products.getCategory_name());
                            // The quantity and reference come from the tapped row, not from the
                            // fetched product.
                            mDetailsRefNo.setText("Ref# " + catalogoueRedemptions.get(position).getRedemptionInfo());
                            mProdQuanity.setText("Quantity :" + catalogoueRedemptions.get(position).getQuantity());

                            // A null or empty image name falls back to the bundled default
                            // drawable. Otherwise the name is appended to a fixed base path and
                            // loaded with Picasso, and the padding is cleared.
                            if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                                Picasso.with(context).load("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(mDetailsProdImage);
                                mDetailsProdImage.setPadding(0, 0, 0, 0);
                            } else {
                                mDetailsProdImage.setImageDrawable(getResources().getDrawable(R.drawable.default_img));
                            }
                            // Showing the pane and hiding the list host is the state that
                            // onBackPressed checks to decide whether back closes the pane.
                            mDetailsHost.setVisibility(View.VISIBLE);
                            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                            mHost.setVisibility(View.GONE);
                        } else {
                            AppController.getInstance().showToastMSG(context, "Something went wrong, Try after some time.");

                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        // The dialog is hidden before the activity leaves the foreground, so a response still
        // pending then does not leave it showing.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onActiveMemberApprove(String tag) {
        // Reloads with the stored range; when both dates are empty, the request goes out without
        // date filters.
        callTransactionApi(fromDate, toDate);
    }
}
