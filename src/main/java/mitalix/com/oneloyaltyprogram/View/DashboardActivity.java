/*
 * Lists the SE's customers twenty at a time and lets him narrow the list by search text, date
 * range, active and verify status, ASM, SE and point range. Every load goes through
 * loadMemberList, which stores the page in startIndex and sends all current filter values to
 * DashboardController. onCustomerListingResponse clears currentList when page 1 comes back and
 * appends otherwise. The scroll listener asks for further pages only while fewer rows are held
 * than the server's total. Date picks arrive in OnCalenderClickResult, and SpinnerIdListener
 * stores spinner picks in the selected ids that the next load reads.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import mitalix.com.oneloyaltyprogram.Controller.AsmMappingController;
import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CustomerListingAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.View.CustomerQuerySE.QueryListingSeActivity;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.Utils.DatePickerFragment;
import mitalix.com.oneloyaltyprogram.Utils.EndlessRecyclerViewScrollListener;

/**
 * The SE's home: his customers page by page, with search and filter, the update check and the
 * menu to the SE's other screens.
 */
public class DashboardActivity extends AppCompatActivity implements DatePickerFragment.CalenderCallBack,
        DashboardController.CustomerListingCallBack, CustomerListingAdapter.OnItemClickListener {

    @BindView(R.id.memberlist_recyler)
    RecyclerView mMemberRecycler;
    @BindView(R.id.dash_host)
    CoordinatorLayout mDashHost;
    @BindView(R.id.filter_pop_up)
    CoordinatorLayout mFilterPopUp;
    @BindView(R.id.fromDateEdt)
    TextView mFromEdit;
    @BindView(R.id.toDateEdt)
    TextView mToEdit;
    @BindView(R.id.active_status)
    Spinner mActiveStatus;
    @BindView(R.id.verify_status)
    Spinner mVerifyStatus;
    @BindView(R.id.min_range)
    EditText mMinPoint;
    @BindView(R.id.max_range)
    EditText mMaxPoint;
    @BindView(R.id.filter_ok_btn)
    Button mFilterOkBtn;
    @BindView(R.id.filter_btn)
    ImageButton mFilterBtn;
    @BindView(R.id.seach_fld)
    EditText mSeachFld;
    @BindView(R.id.searchBtn)
    Button mSearchBtn;
    @BindView(R.id.noResult_txt)
    TextView mNoResultText;
    @BindView(R.id.filter_reset_btn)
    Button mResetBtn;
    @BindView(R.id.add_new_member)
    FloatingActionButton mAddNewMemBtn;
    @BindView(R.id.d_signout)
    LinearLayout mSignOutBtn;
    @BindView(R.id.d_customer_redem_request)
    LinearLayout mCustRedemListBtn;
    @BindView(R.id.d_customer_query_request)
    LinearLayout mCustQueryListBtn;
    @BindView(R.id.d_unifeature)
    LinearLayout mUniFeatureBtn;
    @BindView(R.id.asm_spinner)
    Spinner mASM;
    @BindView(R.id.se_spinner)
    Spinner mSE;

    /**
     * For each of these, -1 means no filter. This matches the placeholder rows of the active and
     * verify spinners.
     */
    int selectedVerifyStatusId = -1, selectedActiveStatusId = -1, selectedASMId = -1, selectedSEId = -1;
    /**
     * startIndex holds the page of the latest request; the response reads it to decide between
     * replacing and appending. pageLimit is the number of rows asked for per page.
     */
    int startIndex = 1, pageLimit = 20;
    /* Stops paging once the server's row count is reached */
    int totalRowCount = 0;
    /**
     * Dates in the server's yyyy-MM-dd form, as sent by the picker; an empty string means no
     * bound.
     */
    String fromDate = "", toDate = "";
    /**
     * Set by the first back press and cleared 2 s later. A second press within that time exits.
     */
    private boolean click_exit = false;

    Context context;
    private CustomerListingAdapter mMemberListAdapter;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The list the adapter shows. It is cleared and filled in place, so the adapter keeps the same
     * reference.
     */
    ArrayList<CustomerUnderSE> currentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("My Customers");
        }

        // All missing permissions are requested together with request code 1.
        List<String> permissions = AppController.getInstance().checkAndRequestPermissions(context);
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
        }

        mLayoutManager = new LinearLayoutManager(context);
        mMemberRecycler.setLayoutManager(mLayoutManager);
        mMemberRecycler.setItemAnimator(new DefaultItemAnimator());
        mMemberListAdapter = new CustomerListingAdapter(context, mMemberRecycler, currentList, this);
        mMemberRecycler.setAdapter(mMemberListAdapter);
        mFilterPopUp.setVisibility(View.GONE);
        mNoResultText.setVisibility(View.GONE);

        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The first screen is already page 1 from onResume, while the listener's first
                // extra page is 1, hence page + 1. For example, with 45 rows on the server,
                // holding 20 asks for page 2 and holding 40 asks for page 3. At 45 held, no
                // request goes out.
                if (totalItemsCount < totalRowCount) {
                    loadMemberList(page + 1);
                }
            }
        };
        mMemberRecycler.addOnScrollListener(scrollListener);

        setUpFilter();

        // Toggles the filter panel between shown and hidden.
        mFilterBtn.setOnClickListener(view -> mFilterPopUp.setVisibility(
                mFilterPopUp.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        mSearchBtn.setOnClickListener(view -> {
            // The button text doubles as state: X means a search is applied. Pressing X clears the
            // field, reloads page 1 and restores SEARCH. Pressing SEARCH with an empty field does
            // nothing.
            if (mSearchBtn.getText().toString().contains("X")) {
                mSeachFld.setText("");
                loadMemberList(1);
                mSearchBtn.setText("SEARCH");
            } else if (!TextUtils.isEmpty(mSeachFld.getText().toString())) {
                loadMemberList(1);
                mSearchBtn.setText("X");
            }
        });

        mAddNewMemBtn.setOnClickListener(view -> {
            startActivity(new Intent(context, EnrollGridActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mSignOutBtn.setOnClickListener(view -> {
            // clearSharedPreference runs before LoginActivity starts as the root of a new task, so
            // back cannot return to this screen.
            AppController.getInstance().clearSharedPreference(context);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        });

        mCustQueryListBtn.setOnClickListener(view -> {
            startActivity(new Intent(context, QueryListingSeActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mCustRedemListBtn.setOnClickListener(view -> {
            startActivity(new Intent(context, CustomerRedemptionRequestListActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mUniFeatureBtn.setOnClickListener(view -> {
            startActivity(new Intent(context, UniFeatureActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        checkForUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the front, including the first start and
        // each return from a screen it opened, so changes made there show.
        loadMemberList(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel. Otherwise it asks for a second press within 2
        // seconds before leaving.
        if (mFilterPopUp.getVisibility() == View.VISIBLE) {
            mFilterPopUp.setVisibility(View.GONE);
        } else if (click_exit) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            click_exit = true;
            AppController.getInstance().showSnackbar(mDashHost, "Press again to exit.");
            new Handler().postDelayed(() -> click_exit = false, 2000);
        }
    }

    private void checkForUpdate() {
        try {
            // Sends the installed build's versionCode to the update check. When the check answers
            // true, the app's store page opens.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            DashboardController.getInstance().checkIfUpdateAvailabe(this, versionCode, status -> {
                if (status) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.centuryproclub.se.app&hl=en")));
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setUpFilter() {
        ArrayList<CommonSpinner> activeList = new ArrayList<>();
        // Each list starts with a -1 placeholder row. SpinnerIdListener stores -1 for it, which
        // the server request treats the same as no filter chosen.
        activeList.add(new CommonSpinner("Select Active Status", -1));
        activeList.add(new CommonSpinner("Active", 1));
        activeList.add(new CommonSpinner("Inactive", 0));
        mActiveStatus.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, activeList));

        ArrayList<CommonSpinner> verifyList = new ArrayList<>();
        verifyList.add(new CommonSpinner("Select Verify Status", -1));
        verifyList.add(new CommonSpinner("Verified", 1));
        verifyList.add(new CommonSpinner("Not Verified", 0));
        mVerifyStatus.setAdapter(new CommonAdapter(context, android.R.layout.simple_spinner_item, verifyList));

        // The ASM and SE spinners are filled by AsmMappingController. The empty callbacks mean
        // nothing else waits for them.
        AsmMappingController.getInstance().getAsmDetails(context, 1, -1, mASM, -1, () -> {
        });
        AsmMappingController.getInstance().getSEDetails(context, 1, -1, mSE, -1, () -> {
        });

        // Selecting a row only stores its id; nothing reloads until OK or reset is pressed.
        mActiveStatus.setOnItemSelectedListener(new SpinnerIdListener(id -> selectedActiveStatusId = id));
        mVerifyStatus.setOnItemSelectedListener(new SpinnerIdListener(id -> selectedVerifyStatusId = id));
        mASM.setOnItemSelectedListener(new SpinnerIdListener(id -> selectedASMId = id));
        mSE.setOnItemSelectedListener(new SpinnerIdListener(id -> selectedSEId = id));

        // Each picker opens on the field's current text and returns with its action tag, which
        // OnCalenderClickResult uses to tell the two fields apart.
        mFromEdit.setOnClickListener(view -> new DatePickerFragment(DashboardActivity.this, Constants.FROMDATE_ACTION,
                mFromEdit.getText().toString()).show(getFragmentManager().beginTransaction(), "DATE PICKER"));
        mToEdit.setOnClickListener(view -> new DatePickerFragment(DashboardActivity.this, Constants.TODATE_ACTION,
                mToEdit.getText().toString()).show(getFragmentManager().beginTransaction(), "DATE PICKER"));

        mFilterOkBtn.setOnClickListener(view -> {
            // A range must have both ends or neither.
            if (fromDate.isEmpty() && !toDate.isEmpty()) {
                Toast.makeText(context, "Please select from date", Toast.LENGTH_SHORT).show();
            } else if (!fromDate.isEmpty() && toDate.isEmpty()) {
                Toast.makeText(context, "Please select to date", Toast.LENGTH_SHORT).show();
            } else {
                // Both ends set, or neither, passes. The panel closes and page 1 reloads with the
                // values already stored.
                mFilterPopUp.setVisibility(View.GONE);
                loadMemberList(1);
            }
        });

        mResetBtn.setOnClickListener(view -> {
            // The placeholder texts come back, which the date picker cannot parse and so opens on
            // today. Every filter id returns to -1, and page 1 reloads.
            mFromEdit.setText("From Date");
            mToEdit.setText("To Date");
            fromDate = "";
            toDate = "";
            mActiveStatus.setSelection(0);
            mVerifyStatus.setSelection(0);
            mASM.setSelection(0);
            mSE.setSelection(0);
            selectedActiveStatusId = -1;
            selectedVerifyStatusId = -1;
            selectedASMId = -1;
            selectedSEId = -1;
            mMinPoint.setText("");
            mMaxPoint.setText("");
            mFilterPopUp.setVisibility(View.GONE);
            loadMemberList(1);
        });
    }

    /**
     * Hands the id of the CommonSpinner picked in a spinner to a setter.
     */
    private static class SpinnerIdListener implements AdapterView.OnItemSelectedListener {
        interface IdSetter {
            void set(int id);
        }

        private final IdSetter setter;

        SpinnerIdListener(IdSetter setter) {
            this.setter = setter;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The adapter items must be CommonSpinner. The stored value is the row's own id, not
            // its position.
            setter.set(((CommonSpinner) parent.getItemAtPosition(position)).getId());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private void loadMemberList(int page) {
        // Offline, no request is made and startIndex is left unchanged.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mDashHost, "Please check your internet connection !");
            return;
        }
        startIndex = page;
        // A first page resets the scroll listener, so its page count matches the list that is
        // about to be replaced.
        if (page == 1) {
            scrollListener.resetState();
        }
        AppController.getInstance().showProgressDialog(context);
        // Search text and point bounds are read from the fields at call time, while dates and ids
        // come from the stored fields.
        DashboardController.getInstance().getMemberList(context, page, pageLimit, fromDate, toDate,
                mSeachFld.getText().toString(), selectedActiveStatusId, selectedVerifyStatusId, selectedASMId,
                selectedSEId, mMinPoint.getText().toString(), mMaxPoint.getText().toString(), this);
    }

    @Override
    public void onCustomerListingResponse(Boolean status, String totalRows, ArrayList<CustomerUnderSE> customers) {
        AppController.getInstance().hideProgressDialog();
        // A page 1 response replaces the list, and any later page appends. A failed response keeps
        // the old totalRowCount, and for page 1 it leaves the list empty.
        if (startIndex == 1) {
            currentList.clear();
        }
        if (status) {
            // totalRows arrives as a string and sets the cap that onLoadMore checks.
            totalRowCount = Integer.parseInt(totalRows);
            currentList.addAll(customers);
        }
        mMemberListAdapter.notifyDataSetChanged();
        // An empty list, whether from no matches or from a failure, shows the no-result text in
        // place of the list.
        if (currentList.isEmpty()) {
            mNoResultText.setVisibility(View.VISIBLE);
            mNoResultText.setText("No search result found.");
            mMemberRecycler.setVisibility(View.GONE);
        } else {
            mNoResultText.setVisibility(View.GONE);
            mMemberRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCustomerListClickResponse(int position, ArrayList<CustomerUnderSE> list) {
        // The tapped customer goes to EnrollGridActivity as the SELECTED_MEMBER extra. The add
        // button opens the same screen without the extra.
        startActivity(new Intent(context, EnrollGridActivity.class).putExtra("SELECTED_MEMBER", list.get(position)));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void OnCalenderClickResult(String formattedDay, String day, Integer actionId) throws ParseException {
        // day is the yyyy-MM-dd string that is compared and stored, while formattedDay is only
        // shown. A from date after the set to date is refused with a snackbar, and neither field
        // changes.
        if (actionId == Constants.FROMDATE_ACTION) {
            if (!toDate.isEmpty() && AppController.getInstance().dateParserToCompare(day).after(AppController.getInstance().dateParserToCompare(toDate))) {
                AppController.getInstance().showSnackbar(mDashHost, "From Date shouldn't be greater than To Date");
            } else {
                fromDate = day;
                mFromEdit.setText(formattedDay);
            }
        }
        if (actionId == Constants.TODATE_ACTION) {
            // A to date before the from date is refused. Equal dates pass both checks, since only
            // after and before are tested.
            if (!fromDate.isEmpty() && AppController.getInstance().dateParserToCompare(day).before(AppController.getInstance().dateParserToCompare(fromDate))) {
                AppController.getInstance().showSnackbar(mDashHost, "To Date should be greater than From Date");
            } else {
                toDate = day;
                mToEdit.setText(formattedDay);
            }
        }
    }
}
