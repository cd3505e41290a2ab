/*
 * Shows the customer's redemption planner: a list of planned catalogue products, a detail panel
 * for one chosen item, and actions to redeem or remove it. On each resume, checkUserActiveStatus
 * is called with the RESUME tag. onActiveMemberApprove routes on the tag it receives, and for
 * RESUME asks PlannerController whether a planner exists; if it does, a SOAP request fetches the
 * details, which onPlannerServiceResponse turns into a new list adapter. Tapping a row swaps the
 * list for the detail panel, and Back swaps them again before leaving. The selected Planner and
 * its index are shared by the adapter callbacks, the buttons and the REDEEM/REMOVE branches, so a
 * row must be chosen before those actions run.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.PlannerController;
import mitalix.com.oneloyaltyprogram.Controller.ProductCatalogoueController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.PlannerListAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Planner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

public class PlannerActivity extends MasterCustomerActionActivity implements View.OnClickListener,
        PlannerController.PlannerCallback{
    /**
     * Set to this activity in onCreate and passed to controllers, shared-preference reads and
     * dialogs.
     */
    Context context;

    /**
     * Backing list for the adapter. Each successful details response replaces it entirely, and
     * removePlanner deletes entries from it by index.
     */
    ArrayList<Planner> plannerLists=new ArrayList<>();
    PlannerListAdapter plannerListAdapter;
    RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Index of the row last opened or acted on. The REMOVE branch reads it after the status check,
     * because that check's tag carries no index.
     */
    int positions;
    /**
     * The item currently selected. The redeem button's eligibility test, the remove request's
     * planner id and redeemPlanner's catalogue id all read it.
     */
    Planner planner;

    /**
     * Tags passed to checkUserActiveStatus and matched with equals in onActiveMemberApprove to
     * choose the follow-up action.
     */
    final String RESUME="RESUME";
    final String REDEEM="REDEEM";
    final String REMOVE="REMOVE";

    @BindView(R.id.plannerRecylerView)
    RecyclerView mPlannerRecylerView;
    @BindView(R.id.addPlanner_btn)
    Button mAddtoPlannerBtn;
    @BindView(R.id.coordinate_planner_host)
    CoordinatorLayout mPlannerCoordinateLayout;
    @BindView(R.id.empty_planner_host)
    LinearLayout mEmptyHost;
    @BindView(R.id.planner_error_msg)
    TextView mPlannerErrorMsg;
    @BindView(R.id.planner_hint_text)
    TextView mPlannerHint;
    /**
     * The detail panel. Whether it is visible decides whether Back closes the panel or leaves the
     * screen.
     */
    @BindView(R.id.planner_host)
    ScrollView mPlannerHost;

    @BindView(R.id.planner_prod_name)
    TextView mPlannerProdName;
    @BindView(R.id.planner_prod_pnts)
    TextView mPlannerProdPnts;
    @BindView(R.id.planner_image)
    ImageView mPlannerImg;
    @BindView(R.id.planner_redem_msg)
    TextView mPlannerRedemMsg;
    @BindView(R.id.planner_avg_msg)
    TextView mPlannerAvgMsg;
    @BindView(R.id.planner_balance_msg)
    TextView mPlannerBalanceMsg;
    @BindView(R.id.planner_redeem_btn)
    Button mRedeemBtn;
    @BindView(R.id.planner_remove_btn)
    Button mPlannerRemove;
    @BindView(R.id.planner_redeemable_prod_pnts)TextView mRedeemablePoint;


    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow reuses the Back logic, so it closes an open detail panel first.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With the detail panel open, Back slides the panel out and shows the list again; the
        // press is used up here and the activity stays.
        if (mPlannerHost.getVisibility()==View.VISIBLE){
            mPlannerHost.startAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_to_right));
            mPlannerHost.setVisibility(View.GONE);
            mPlannerRecylerView.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
            // Reverse slide, so leaving looks like the opposite of the forward transition.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Redemption Planner");
        }
        context=this;

        // Fields are null until binding, so listeners can only be attached after this call.
        ButterKnife.bind(this);
        mAddtoPlannerBtn.setOnClickListener(this);
        mPlannerRemove.setOnClickListener(this);
        mRedeemBtn.setOnClickListener(this);

        // Only the layout manager is set here; the adapter is attached when the details response
        // arrives.
        mCommonLayoutManager = new LinearLayoutManager(context);
        mPlannerRecylerView.setLayoutManager(mCommonLayoutManager);
    }

    public void setUpUI(){
        // Called here and before the other status checks in this class.
        setMasterActivityWeakReference();
        checkUserActiveStatus(mPlannerCoordinateLayout,RESUME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the planner is reloaded
        // each time the screen comes back.
        setUpUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addPlanner_btn:
                // The planner screen is finished, so it does not stay below the catalogue on the
                // back stack.
                startActivity(new Intent(getApplicationContext(),ProductActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                finish();
                break;
            case R.id.planner_redeem_btn:
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                    // Uses the same rule as the detail panel: no points may still be needed, and
                    // the balance must reach the required points. For example, with 500 required,
                    // 600 balance and 0 still needed, the check passes; with a balance of 400, the
                    // tap does nothing.
                    if (planner.getPointReqToAchive().intValue()<=0 && planner.getRedeemablePointBal().intValue()>=planner.getPointREq().intValue()){
                        setMasterActivityWeakReference();
                        // The stored status is kept as a string and parsed here. A value of 6
                        // blocks redemption with an alert, and any other number goes on to the
                        // status check.
                        if (Integer.parseInt(AppController.getInstance().sharedRetrive(context,"VerificationStatus"))!=6){
                            AppController.getInstance().showProgressDialog(this);
                            // The redemption itself starts from onActiveMemberApprove once the
                            // status check returns the REDEEM tag.
                            checkUserActiveStatus(mPlannerCoordinateLayout,REDEEM);
                        }else {
                            setAlertMessage(this,"You are not allowed to redeem. Please contact your administrator");
                        }
                    }
                }
                break;
            case R.id.planner_remove_btn:
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
                    setMasterActivityWeakReference();
                    AppController.getInstance().showProgressDialog(this);
                    // The list is shown again right away, before the server has confirmed the
                    // removal.
                    checkUserActiveStatus(mPlannerCoordinateLayout,REMOVE);
                    mPlannerHost.startAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_to_right));
                    mPlannerHost.setVisibility(View.GONE);
                    mPlannerRecylerView.setVisibility(View.VISIBLE);
                }else {
                    AppController.getInstance().showSnackbar(mPlannerCoordinateLayout,"Please check your internet connection !");
                }
                break;

        }
    }

    @Override
    public void onPlannerServiceResponse(Boolean status, String errorMsg, ArrayList<Planner> plannerList) {
        if (status){
            this.plannerLists = plannerList;
            // The callbacks below read the plannerLists field when they run, so they always index
            // the list held at that moment.
            plannerListAdapter = new PlannerListAdapter(context, plannerLists, new PlannerListAdapter.PlannerListCallBack() {
                @Override
                public void onPlannerDetailsResponse(int Postion) {
                    // Index and item are stored so the panel's redeem and remove buttons act on
                    // this row.
                    positions=Postion;
                    planner=plannerLists.get(positions);
                    AppController.getInstance().hideProgressDialog();
                    mPlannerHost.setVisibility(View.VISIBLE);
                    mPlannerRecylerView.setVisibility(View.GONE);
                    mEmptyHost.setVisibility(View.GONE);

                    // If eligible, the panel shows the congratulation text and the redeem button;
                    // otherwise it shows the shortfall and the expected redemption date.
                    if (planner.getPointReqToAchive().intValue()<=0 && planner.getRedeemablePointBal().intValue()>=planner.getPointREq().intValue()){
                        mPlannerHint.setText("Congratulations! You are eligible to redeem your redemption planner product.");
                        mPlannerRedemMsg.setText("You are eligibale to redeem this product ");
                        mRedeemBtn.setVisibility(View.VISIBLE);
                    }else {
                        // Shortfall is required minus balance; for example, 1000 required and 750
                        // balance gives "You need 250 more".
                        mPlannerHint.setText("You need "+ (planner.getPointREq().intValue()-planner.getRedeemablePointBal().intValue())+" more redeemable points to redeem this product.");
                        mPlannerRedemMsg.setText("Your expected redemption of "+planner.getProdName()+"  is in "+ planner.getRedemptionDate());
                    }

                    mPlannerAvgMsg.setText( "Average earning required per month  "+ planner.getRedeemableAvgEarning()+" Points." );
                    mPlannerBalanceMsg.setText( "Redeemable point as on today  "+ planner.getRedeemablePointBal()+" Points." );
                    mPlannerProdName.setText(planner.getProdName());
                    mPlannerProdPnts.setText( "Points : "+planner.getPointREq());
                    mRedeemablePoint.setText("Redeemable points :"+ planner.getRedeemablePointBal());

                    // A non-empty image name is appended to the catalogue image path and loaded
                    // with Picasso, and padding is cleared for the real image. A null or empty
                    // name shows the default drawable.
                    if (planner.getProdImage()!=null && !planner.getProdImage().isEmpty()){
                        Picasso.with(context).load("https://loyalty.example/UploadFiles/CatalogueImages/" + planner.getProdImage()).into(mPlannerImg);
                        mPlannerImg.setPadding(0,0,0,0);
                    }else {
                        mPlannerImg.setImageResource(R.drawable.default_img);
                    }

                }

                @Override
                public void onPlannerRedeemResponse(int Position) {
                    // A redeem tap on a row goes straight to redeemPlanner, without the
                    // eligibility and status checks that the panel button makes.
                    planner=plannerLists.get(Position);
                    positions=Position;
                    redeemPlanner();
                }

                @Override
                public void onPlannerRemoveResponse(int Position) {
                    planner=plannerLists.get(Position);
                    positions=Position;
                    // A remove tap on a row calls removePlanner directly, without the
                    // active-status check that the panel button goes through.
                    removePlanner(Position);
                }

                @Override
                public void onHoldPlannerResponse() {
                    // The adapter reports a row it will not let the user redeem, and the same
                    // refusal alert is shown.
                    setAlertMessage(PlannerActivity.this,"You are not allowed to redeem. Please contact your administrator");
                }
            });
            mPlannerRecylerView.setAdapter(plannerListAdapter);
            AppController.getInstance().hideProgressDialog();
        }else {
            AppController.getInstance().hideProgressDialog();
            mPlannerHost.setVisibility(View.GONE);
            mPlannerRecylerView.setVisibility(View.GONE);
            // An empty message leaves the text the error view already shows.
            if (!TextUtils.isEmpty(errorMsg)){
                mPlannerErrorMsg.setText(errorMsg);
            }
            mEmptyHost.setVisibility(View.VISIBLE);
        }
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onPlannerExistCheck(Boolean status) {
        if (status){
            PlannerController.getInstance().getPlannerDetails(context,"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                    " <soapenv:Header>\n" +
                    "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "    <wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                    "    <wsse:Password>SERVICE_PASSWORD</wsse:Password>\n" +
                    "    </wsse:UsernameToken>\n" +
                    "    </wsse:Security>\n" +
                    "    </soapenv:Header>   <soapenv:Body>\n" +
                    "      <arok:GetRedemptionPlannerDetails>\n" +
                    "         <arok:objPlannerRetriveRequest>\n" +
                    "            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "            <arok1:ActorId>"+ AppController.getInstance().sharedRetrive(context,"CUSTOMER_USER_ID")+"</arok1:ActorId>\n" +
                    "         </arok:objPlannerRetriveRequest>\n" +
                    "      </arok:GetRedemptionPlannerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>",this);
        }else {
            AppController.getInstance().hideProgressDialog();
            mPlannerHost.setVisibility(View.GONE);
            // Points the user to the add button, the only way from this screen to the catalogue.
            mPlannerErrorMsg.setText("Your redemption planner is empty.\n Click \n'Add to Redemption Planner' \n to add a product from the catalogue.");
            mEmptyHost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Closes any open progress dialog so it does not stay showing once the activity is paused.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onActiveMemberApprove(String callMethod) {
       // RESUME reloads only when online; REDEEM and REMOVE go on with the item selected before
       // the status check.
       if (callMethod.equals(RESUME)){
           if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
               setMasterActivityWeakReference();
               AppController.getInstance().showProgressDialog(this);
               PlannerController.getInstance().GetPlannerAddedOrNot(context,this);
           }else {
               AppController.getInstance().showSnackbar(mPlannerCoordinateLayout,"Please check your internet connection !");
           }
       }else if (callMethod.equals(REDEEM)){
           redeemPlanner();
       }else if (callMethod.equals(REMOVE)){
           // Uses the stored index, because the tag passed through the status check carries no
           // position.
           removePlanner(positions);
       }
    }

    /**
     * Sends an ActionType 17 request with the actor id and the selected planner's
     * RedemptionPlannerId; Position is used only to drop the local entry afterward. The caller
     * must have set planner to the entry at Position, as both callers do.
     */
    public void removePlanner(int Position){
        AppController.getInstance().showProgressDialog(context);
        PlannerController.getInstance().onRemovePlanner(
                context,
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "+
                        "xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" " +
                        "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                        "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                        " <soapenv:Header>\n" +
                        "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                        "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                        "    <wsse:Username>SERVICE_USERNAME</wsse:Username>\n" +
                        "    <wsse:Password>SERVICE_PASSWORD</wsse:Password>\n" +
                        "    </wsse:UsernameToken>\n" +
                        "    </wsse:Security>\n" +
                        "    </soapenv:Header>\t\t\t\t" +
                        "   <soapenv:Body>\n" +
                        "\t\t\t\t      <arok:GetPlannerAddedOrNot>\n" +
                        "\t\t\t\t        <arok:objPlannerRetriveRequest>\n" +
                        "\t\t\t\t           <arok1:ActionType>17</arok1:ActionType>\n" +
                        "\t\t\t\t           <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMER_USER_ID")+"</arok1:ActorId>\n" +
                        "\t\t\t\t           <arok2:RedemptionPlannerId>"+planner.getRedemptionPlannerId()+"</arok2:RedemptionPlannerId>\n" +
                        "\t\t\t\t         </arok:objPlannerRetriveRequest>\n" +
                        "\t\t\t\t      </arok:GetPlannerAddedOrNot>\n" +
                        "\t\t\t\t   </soapenv:Body>\n" +
                        "\t\t\t\t</soapenv:Envelope>", new PlannerController.PlannerCallback() {
            // Only the removal result matters for this request, so the other callback methods are
            // left empty.
            @Override
            public void onPlannerServiceResponse(Boolean status, String errorMsg, ArrayList<Planner> plannerList) {

            }

            @Override
            public void onPlannerExistCheck(Boolean status) {

            }

            @Override
            public void onRemovePlannerResponse(Boolean status) {
                if (status){
                    AppController.getInstance().hideProgressDialog();
                    // The entry is dropped locally only after the server confirms. An empty list
                    // then shows the empty view and stores IS_PLANNER_ADDED as "false".
                    plannerLists.remove(Position);
                    if (plannerLists.isEmpty()){
                        mPlannerHost.setVisibility(View.GONE);
                        mEmptyHost.setVisibility(View.VISIBLE);
                        AppController.getInstance().sharedStorage(context,"IS_PLANNER_ADDED","false");
                    }
                    plannerListAdapter.notifyDataSetChanged();
                    AppController.getInstance().showSnackbar(mPlannerCoordinateLayout,"Planner has been removed successfully !");
                    // Runs the RESUME check again, so the list is reloaded from the server after
                    // the removal.
                    setUpUI();
                }else {
                    AppController.getInstance().hideProgressDialog();
                    AppController.getInstance().showSnackbar(mPlannerCoordinateLayout,"Something went wrong. Please try again later !");
                }
            }
        });
    }

    /**
     * Fetches the catalogue product for the selected planner item, then adds it to the local cart
     * and opens checkout, but only if it is not already in the cart and the balance covers it.
     */
    public void redeemPlanner(){
        AppController.getInstance().showProgressDialog(context);
        ProductCatalogoueController.getInstance().GetProductdetailsById(context
                , planner.getCatalogoueId()
                , new ProductCatalogoueController.GetProductdetailsByIdCallback() {
                    @Override
                    public void onProductdetailsByIdRespo(Boolean status, Products prod) {

                        AppController.getInstance().hideProgressDialog();
                        if (status!=null){
                            // A stored quantity of 0 means the product is not yet in the cart
                            // database; any other count shows the "already added" message.
                            if (ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(prod.getCat_id())==0){
                                // The cart total plus this product must be strictly less than the
                                // user's total redeemable points. For example, 300 + 200 = 500
                                // passes against 600 but fails against exactly 500.
                                if ((ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt())+prod.getPoints()< AppController.getInstance().convertStringToObject(
                                        AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue()){
                                    // The product is added as a single unit.
                                    prod.setQuantity(1);
                                    ProductCatalogoue_DBHelper.getInstance(context).addProductsToDB(prod);
                                    startActivity(new Intent(context,CartCheckoutActivity.class));
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    // If the detail panel is visible, onBackPressed only hides it,
                                    // so finish is what actually ends the activity.
                                    onBackPressed();
                                    finish();
                                }else {
                                    AppController.getInstance().showToastMSG(context,"Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                                }
                            }else {
                                AppController.getInstance().showToastMSG(context,"Gift product has already added in redeem list. ");
                            }
                        }
                    }
                });
    }

    /**
     * Removal results go to the callback created inside removePlanner, not to this method.
     */
    @Override
    public void onRemovePlannerResponse(Boolean status) {

    }
}
