/*
 * Shows the redemption catalogue as a horizontal row of categories above a product list, with a
 * slide-in details panel for one product. In onActiveMemberApprove the code refreshes the balance
 * label, stores whether a planner entry exists and requests the categories. The category reply
 * fills the grid and requests products for all categories, and a category tap requests that
 * category alone. The product reply fills the list, refreshes the cart badge and re-enables the
 * cart icon. The cart lives in ProductCatalogoue_DBHelper keyed by catalogue id, and every add or
 * quantity rise is checked against the redeemable balance read from the stored login details.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.Controller.PlannerController;
import mitalix.com.oneloyaltyprogram.Controller.ProductCatalogoueController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CatalogoueCategoryAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.ProductCatalogoueAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueCategory;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Planner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * Receives the replies of both catalogue requests, taps from the category and product adapters,
 * and clicks from the plus, minus and add buttons of the details panel.
 */
public class ProductActivity extends MasterCustomerActionActivity implements ProductCatalogoueController.CategoryServiceCallback, CatalogoueCategoryAdapter.CallBackCategory, ProductCatalogoueController.RedemptionPlannerServiceCallback, ProductCatalogoueAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Set to this activity in onCreate and passed to every controller, helper and toast call.
     */
    Context context;
    @BindView(R.id.category_scroll)
    HorizontalScrollView mCategoryHorizontalScroll;
    @BindView(R.id.category_gridView)
    GridView mCategoryGrid;
    @BindView(R.id.cat_name)
    TextView mCatName;
    @BindView(R.id.productRecycler)
    RecyclerView mProductRecycler;
    @BindView(R.id.planner_details_host)
    CoordinatorLayout mDetailsHost;
    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.redem_point_bal)
    TextView mRedemPointBal;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_pnt)
    TextView mDetailsProdPnts;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;
    @BindView(R.id.details_prod_tot_pnt)
    TextView mDetailsProdTotponts;
    @BindView(R.id.details_add_cartBtn)
    Button mDetailAddBtn;
    @BindView(R.id.planner_list_host)
    LinearLayout mListHost;
    @BindView(R.id.plus_btn)
    Button mPlusBtn;
    @BindView(R.id.minus_btn)
    Button mMinusBtn;
    @BindView(R.id.prod_count)
    TextView mDetailsProdCount;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mHost;
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;


    /**
     * Holds the row count returned by addProductsToDB after the last add, used for the badge.
     */
    int cartBadgeNumber = 0;
    /**
     * The product last shown in the details panel or added to the cart; the plus, minus and add
     * buttons read it, and they sit in the panel that only appears after a product is chosen.
     */
    Products mSelectedProduct = null;
    /**
     * Bound in onPrepareOptionsMenu; updateCartIcon writes through it, so the menu must be
     * prepared before the badge is updated.
     */
    TextView mBadgeCount;
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Starts true, so taps on the cart icon are ignored until a product reply arrives or the
     * offline path clears it; each accepted tap sets it again, so one tap opens one checkout
     * screen.
     */
    Boolean isCartClicked = true;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * While the details panel is open, back only slides the panel out and the catalogue stays.
     * Otherwise the activity finishes with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {

        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDetailsHost.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        context = this;
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Redemption Catalogue");
        }

        // The list is not scrolled on its own (nested scrolling off) and measures itself fully, so
        // the enclosing layout does the scrolling.
        mProductRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mProductRecycler.setLayoutManager(mCommonLayoutManager);
        mProductRecycler.setNestedScrollingEnabled(false);
        mProductRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mProductRecycler.setItemAnimator(new DefaultItemAnimator());


        // This activity's onClick tells the three panel buttons apart by view id.
        mPlusBtn.setOnClickListener(this);
        mMinusBtn.setOnClickListener(this);
        mDetailAddBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty string is the tag argument; onActiveMemberApprove receives a tag of the same
        // type.
        checkUserActiveStatus(mHost, "");
    }

    /**
     * Builds the SOAP body by string concatenation, adding the category element only for a real
     * id, so -1 requests products across all categories. The progress dialog shown here is hidden
     * in onPlannerResponse. The actor and merchant ids come from shared storage and the vendor id
     * from Constants.
     */
    private void callPlannerService(int catgoryID) {
        AppController.getInstance().showProgressDialog(ProductActivity.this);
        String requestSTR = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ExampleVendor.MitaLix.Common.Contract.ServiceContracts.example\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ExampleVendor.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ExampleVendor.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "\t \t\t  <arok2:ObjCatalogueDetails>";

        // For example, onClickCategory with category 12 adds a CatogoryId of 12, while the call
        // from onCatalogoueResponse passes -1 and leaves it out.
        if (catgoryID != -1) {
            requestSTR = requestSTR + "<arok2:CatogoryId>" + catgoryID + "</arok2:CatogoryId>";
        }

        requestSTR = requestSTR + "<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>\n" +
                "<arok2:VendorId>" + Constants.VENDER_ID + "</arok2:VendorId>\n" +
                "\t            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The reply comes back to onPlannerResponse on this activity.
        ProductCatalogoueController.getInstance().onCallRedemptionPlannerService(context, Constants.CATALOGOUE_CALL, requestSTR, ProductActivity.this);

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Clearing first keeps items from being added twice each time the menu is prepared again.
        menu.clear();
        getMenuInflater().inflate(R.menu.cart, menu);

        RelativeLayout badgeLayout = (RelativeLayout) menu.findItem(R.id.action_cart)
                .getActionView();

        mBadgeCount = (TextView) badgeLayout.findViewById(R.id.badge_counter);

        // The badge shows the number of rows in the local cart table, not the sum of quantities.
        updateCartIcon(ProductCatalogoue_DBHelper.getInstance(context).totalNoOfRow());

        badgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the custom action view go here, because such a view does not pass taps
                // to the menu item itself.
                onCartClick(v);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    public void onCartClick(View view) {

        // Drops repeat taps until isCartClicked is cleared by the next product reply or the
        // offline path.
        if (isCartClicked) {
            return;
        }
        isCartClicked = true;

        Log.d("onMenuItemClick", "onMenuItemClick: ");
        Intent i = new Intent(context, CartCheckoutActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


    }

    /**
     * Sets the badge from a row count: 3 shows "3"; 0 blanks and hides the badge and also closes
     * the details panel.
     */
    private void updateCartIcon(int count) {

        if (count > 0) {
            mBadgeCount.setText(String.valueOf(count));

        } else {
            mBadgeCount.setText("");
            mDetailsHost.setVisibility(View.GONE);
        }
        mBadgeCount.setVisibility((count > 0) ? View.VISIBLE : View.GONE);


    }


    /**
     * Lays every category out in one row so the enclosing HorizontalScrollView can scroll it. With
     * 5 categories on a density 2.0 screen, each column is 200 px, the grid is 1000 px wide and
     * has 5 columns.
     */
    private void gridViewSetting(ArrayList<CatalogoueCategory> list) {

        int size = list.size();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        // 100 is a width in dp, turned into pixels by the screen density.
        float itemWidth = 100 * density;
        float gridWidth = size * 100 * density;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        mCategoryGrid.setLayoutParams(params);
        mCategoryGrid.setColumnWidth((int) itemWidth);
        mCategoryGrid.setHorizontalSpacing(2);
        mCategoryGrid.setStretchMode(GridView.STRETCH_SPACING);
        mCategoryGrid.setNumColumns(size);
    }

    @Override
    public void onCatalogoueResponse(Boolean isSuccess, ArrayList<CatalogoueCategory> responseValue) {

        // On failure or a null list nothing changes and no product request is made.
        if (isSuccess && responseValue != null) {

            mCategoryGrid.setNumColumns(responseValue.size());
            gridViewSetting(responseValue);

            CatalogoueCategoryAdapter catalogoueCategoryAdapter = new CatalogoueCategoryAdapter(context, responseValue, this);
            mCategoryGrid.setAdapter(catalogoueCategoryAdapter);

            // Once the categories are shown, products for all categories load first.
            callPlannerService(-1);
        }
    }

    @Override
    public void onClickCategory(CatalogoueCategory catalogoueCategory) {
        // The heading shows the chosen category while its products are requested.
        mCatName.setText(catalogoueCategory.getCategoryName());
        callPlannerService(catalogoueCategory.getCategoryID());

    }

    @Override
    public void onPlannerResponse(Boolean isSuccess, ArrayList<Products> responseValue) {

        // On failure the old list stays, but the cart icon is still re-enabled and the dialog
        // hidden below.
        if (isSuccess) {

            ProductCatalogoueAdapter productCatalogoueAdapter = new ProductCatalogoueAdapter(context, responseValue, this);
            mProductRecycler.setAdapter(productCatalogoueAdapter);
            // Refreshed because the cart may have changed on another screen since the menu was
            // prepared.
            updateCartIcon(ProductCatalogoue_DBHelper.getInstance(context).totalNoOfRow());
        }

        isCartClicked = false;
        AppController.getInstance().hideProgressDialog();
    }


    @Override
    public void onPlannerClickListenerCallback(int position, ArrayList<Products> products) {

        // products.get(position) throws if the position is out of range; a null entry just leaves
        // the panel as it is.
        Products product = products.get(position);

        if (product == null)
            return;

        mSelectedProduct = product;
        mDetailsProdName.setText(product.getProduct_name());
        mDetailsDeliveryType.setText("Delivery Type : " + product.getDelivery_type());
        mDetailsProdTC.setText("T & C : " + product.getTc());
        mDetailsMercahntname.setText("Merchant name : " + product.getMerchant_name());
        mDetailsProdCode.setText("Product Code : " + product.getProduct_code());
        mDetailsProdesc.setText(product.getProduct_desc());
        mDetailsProdPnts.setText("Points/Product : " + (int) product.getPoints());
        mDetailsProdTotponts.setText("Total Points : " + (int) product.getNet_point());
        mDetailsProdCategory.setText("Category : " + product.getCategory_name());

        // Without an image name the view keeps whatever image and padding it had before.
        if (product.getProduct_image() != null && !product.getProduct_image().isEmpty()) {

            Picasso.with(context).load("https://catalogue.example/UploadFiles/CatalogueImages/" + product.getProduct_image()).into(mDetailsProdImage);
            mDetailsProdImage.setPadding(0, 0, 0, 0);
        }

        // The cart row is looked up by catalogue id, so a quantity above 0 means the product is
        // already in the cart.
        int quantity = ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(product.getCat_id());

        // The balance is the stored login details converted to an object, cut to an int.
        int viewPoint = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue();

        // Picks one of four panel states. For example, a 500-point product with a 400 balance is
        // too costly, so only the planner button or nothing is shown.
        if (product.getPoints() <= viewPoint) {
            if (quantity == 0) {

                mDetailAddBtn.setText("Add to cart");
                mDetailAddBtn.setVisibility(View.VISIBLE);
                mCartTransactionHost.setVisibility(View.GONE);
            } else {

                mDetailAddBtn.setVisibility(View.GONE);
                mCartTransactionHost.setVisibility(View.VISIBLE);
                mDetailsProdCount.setText("" + quantity);
            }

        } else {

            // The stored flag is the text "true" or "false" written in onActiveMemberApprove; a
            // missing value parses as false.
            if (!Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED")) && product.getPlanner()) {
                // This changes the button label; an affordable product not in the cart sets it
                // back.
                mDetailAddBtn.setText("Add to redemption planner");
                mDetailAddBtn.setVisibility(View.VISIBLE);
                mCartTransactionHost.setVisibility(View.GONE);
            } else {

                mDetailAddBtn.setVisibility(View.GONE);
                mCartTransactionHost.setVisibility(View.GONE);
            }
        }


        // The panel is filled first and then slides in from the right.
        mDetailsHost.setVisibility(View.VISIBLE);
        mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));

    }

    /**
     * Adds one unit only if the product is not yet in the cart, and only if the cart total plus
     * this product stays within the balance. With a cart of 300, a 150-point product and a 400
     * balance, 450 exceeds 400 and a toast refuses. A product already in the cart is left
     * unchanged.
     */
    public void addToCart(Products product, Button btn) {
        this.mSelectedProduct = product;

        int quantity = 0;
        quantity = ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(product.getCat_id());

        if (quantity == 0) {

            double totalViewPoint;
            totalViewPoint = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + product.getPoints();
            int viewPoint = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue();
            if (totalViewPoint <= viewPoint) {

                product.setQuantity(1);
                // addProductsToDB returns the new count, which feeds the badge.
                cartBadgeNumber = ProductCatalogoue_DBHelper.getInstance(context).addProductsToDB(product);

                updateCartIcon(cartBadgeNumber);

                // A button comes from a list row; null means the call came from the details panel,
                // which switches to the quantity stepper showing 1.
                if (btn != null) {
                    btn.setText("Added to cart");
                } else {

                    mDetailsProdCount.setText("1");
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.VISIBLE);
                }

                AppController.getInstance().showToastMSG(context, product.getProduct_name() + " has been added to cart !");

            } else {

                AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");

            }
        }
    }


    /**
     * Re-runs the active-status check after a planner entry is added, so the balance, planner flag
     * and catalogue reload.
     */
    public void setUpUI() {
        setMasterActivityWeakReference();
        checkUserActiveStatus(mHost, "");
    }


    @Override
    public void onAddCartListenerCallback(int position, ArrayList<Products> products, Button btn) {

        // The list row's own button is passed on so addToCart can relabel it.
        addToCart(products.get(position), btn);
    }


    @Override
    public void onAddPlannerListener(int cat_id, String prod_point) {

        // Offline, nothing is sent and no progress dialog is shown.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }

        setMasterActivityWeakReference();
        AppController.getInstance().showProgressDialog(this);
        PlannerController.getInstance().onAddtoPlanner(context, cat_id, prod_point, new PlannerController.PlannerAddCallback() {
            @Override
            public void onPlannerAddedResponse(Boolean isSuccess) {

                // On success the dialog is left to the reload that setUpUI starts; on failure it
                // is hidden here.
                if (isSuccess) {
                    setUpUI();
                } else {
                    AppController.getInstance().hideProgressDialog();
                }
            }
        });

    }

    @Override
    public void onHoldAddtoCart() {

        // The same message appears when the details panel add button finds a VerificationStatus of
        // 6.
        setAlertMessage(ProductActivity.this, "You are not allowed to redeem. Please contact your administrator");
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.plus_btn:

                // The count shown in the panel is the current quantity; one more unit is checked
                // before anything is stored.
                int count = Integer.parseInt(mDetailsProdCount.getText().toString()) + 1;

                // The check adds one unit's points to the whole cart total. With a cart of 300, a
                // 100-point product and a 400 balance, 400 <= 400, so the count goes up; a further
                // tap gives 500 and shows the refusal toast. This assumes the stored cart total
                // already includes the new unit once updateCart has run.
                double total_int = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt();
                double curry_total = total_int + mSelectedProduct.getPoints();

                Log.d("CURRENT NET POINT", "onClick: " + curry_total);

                int viewPoint = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue();

                if (curry_total <= viewPoint) {

                    mDetailsProdCount.setText("" + count);
                    mDetailsProdTotponts.setText("" + (int) (count * mSelectedProduct.getPoints()));

                    // The row for this catalogue id gets its new total points and quantity, so the
                    // cart total seen on the next tap grows by one unit.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart((count * mSelectedProduct.getPoints()), count, mSelectedProduct.getCat_id());
                } else {

                    AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");

                }

                break;

            case R.id.minus_btn:

                // The count never goes below 1 here; the product stays in the cart.
                if (Integer.parseInt(mDetailsProdCount.getText().toString()) > 1) {
                    int countDwon = Integer.parseInt(mDetailsProdCount.getText().toString()) - 1;
                    // Stores count times points, for example 3 units at 100 points become 2 units
                    // and 200 points.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart((countDwon * mSelectedProduct.getPoints()), countDwon, mSelectedProduct.getCat_id());
                    mDetailsProdCount.setText("" + countDwon);
                    mDetailsProdTotponts.setText("" + (int) (countDwon * mSelectedProduct.getPoints()));
                }

                break;

            case R.id.details_add_cartBtn:

                int viewPoints = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue();

                if (mSelectedProduct.getPoints() <= viewPoints) {


                    // The stored status is parsed as an int, so a missing or non-numeric value
                    // throws here.
                    int status = Integer.parseInt(AppController.getInstance().sharedRetrive(context, "VerificationStatus"));

                    if (status != 6) {
                        addToCart(mSelectedProduct, null);
                    } else {

                        setAlertMessage(ProductActivity.this, "You are not allowed to redeem. Please contact your administrator");

                    }

                } else {

                    if (!Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"))) {
                        // This passes the catalogue id and the points, as the list's planner
                        // button does through onAddPlannerListener.
                        PlannerController.getInstance().onAddtoPlanner(context, mSelectedProduct.getCat_id(), String.valueOf(mSelectedProduct.getPoints()), new PlannerController.PlannerAddCallback() {
                            @Override
                            public void onPlannerAddedResponse(Boolean isSuccess) {
                                if (isSuccess) {
                                    // A successful planner add re-runs onResume, which repeats the
                                    // active-status check and reloads the screen.
                                    onResume();
                                }
                            }
                        });
                    } else {
                        AppController.getInstance().showToastMSG(context, "Already added to planner.");
                    }

                }


                break;
        }
    }

    @Override
    protected void onPause() {
        // Hides any progress dialog still open when the screen loses focus, since its request
        // replies may arrive later.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onActiveMemberApprove(String tag) {



        // Runs before the connection check, so the balance request is sent even when the checks
        // below stop.
        DashboardController.getInstance().getCustomerData(context, new DashboardController.DashboardCallback() {
            @Override
            public void onLoginUserDetailsResponse(Boolean isSuccess, LoginUserDetails details) {
                if (details != null) {
                    mRedemPointBal.setText("Redeemable points : " + details.getTotalRedeemablePoint());

                } else {
                    mRedemPointBal.setText("Redeemable points : - ");
                }
            }
        });


        Log.d("POINT", "onResume: " + new Gson().toJson(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")));

        // Offline, the cart icon is re-enabled and the planner check and category request are
        // skipped.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            isCartClicked = false;
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }

        // Only the existence check matters here; the other two callbacks do nothing.
        PlannerController.getInstance().GetPlannerAddedOrNot(context, new PlannerController.PlannerCallback() {
            @Override
            public void onPlannerServiceResponse(Boolean isSuccess, String message, ArrayList<Planner> responseValue) {
            }

            @Override
            public void onPlannerExistCheck(Boolean isPlannerAdded) {
                // Once the customer has a planner entry, the planner add button gives way.
                AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", String.valueOf(isPlannerAdded));
            }

            @Override
            public void onRemovePlannerResponse(Boolean isSuccess) {

            }
        });

        // CALLING CATEGORY SERVICE
        String requestSTR = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ExampleVendor.MitaLix.Common.Contract.ServiceContracts.example\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ExampleVendor.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ExampleVendor.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueCategoryDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "<arok2:ObjCatalogueCategoryDetails><arok2:venderId>" + Constants.VENDER_ID + "</arok2:venderId></arok2:ObjCatalogueCategoryDetails>" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueCategoryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // The reply comes back to onCatalogoueResponse, which fills the grid and starts the
        // product request.
        ProductCatalogoueController.getInstance().onCallCategoryService(context, Constants.CATEGORY_CALL, requestSTR, this);
    }

    /**
     * Declares a single callback that reports whether an add to cart succeeded.
     */
    interface CallBackAfterAddtoCart {
        void onCallBackAfterAddtoCart(boolean isSuccess);
    }
}
