/*
 * Shows one customer's verification screen: a header with loyalty details, a grid of section cards
 * (general, personal, identification, business, mapping) that each carry a completion tick, and a
 * hidden OTP panel. onCreate picks verification mode when arguments exist and enrollment mode
 * otherwise. onCreateView binds the views, wires the clicks and calls loadSelectedUserDatails,
 * whose server response goes to updateStatus. updateStatus caches the section objects, sets the
 * ticks, rebuilds mCurrentCustomer, renders it with setCustomerDetails and stores both on the
 * hosting EnrollGridActivity. The verify card runs verifyToCustomer, which requests an OTP over
 * SOAP into currentOTP. The submit button's otpVerify checks the typed code, calls the
 * verification service and reloads the details.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.Controller.EnrollAndVerificationController;
import mitalix.com.oneloyaltyprogram.Controller.OTPController;
import mitalix.com.oneloyaltyprogram.Controller.SaveUpdateAndVerifyController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.ASM_SE_Mapping;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.BussinessInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.IdentificationProof;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.PersonalInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.CircleOnLineView;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

/**
 * Depends on the hosting activity being an EnrollGridActivity, because almost every method casts
 * getActivity() to that type for navigation, the title and shared customer state.
 */
public class VerificationFragment extends ParentFragment implements View.OnClickListener {

    /**
     * ButterKnife fills these view fields in onCreateView, so they are null before bind() runs and
     * must not be touched earlier.
     */
    @BindView(R.id.personalCard)
    CardView v_personalCard;
    @BindView(R.id.businessCard)
    CardView v_businessCard;
    @BindView(R.id.identificationCard)
    CardView v_identificationCard;
    @BindView(R.id.mappingCard)
    CardView v_mappingCard;
    @BindView(R.id.generalCard)
    CardView v_generalCard;
    @BindView(R.id.previousCard)
    CardView v_prevCard;
    @BindView(R.id.nextCard)
    CardView v_nextCard;
    @BindView(R.id.general_photo_btn)
    CardView v_profile_image;
    @BindView(R.id.verifyCard)
    CardView v_verifyCard;



    /**
     * The header block; it is hidden while the OTP panel is open, and setCustomerDetails and
     * updateStatus check its visibility.
     */
    @BindView(R.id.info_host)
    LinearLayout mInfoHost;
    @BindView(R.id._verification_host)
    LinearLayout mVerificationHost;
    @BindView(R.id.mem_list_approve)
    TextView mVerifyStatus;
    @BindView(R.id.mem_list_activeImg)
    ImageView mActiveStatusImg;
    @BindView(R.id.mem_list_verifyImg)
    ImageView mApproveStatusImg;
    @BindView(R.id.mem_list_membershipId)
    TextView mMembershipId;
    @BindView(R.id.mem_list_username)
    TextView mUserName;
    @BindView(R.id.pointtext)
    LinearLayout mPointtext;
    @BindView(R.id.mem_list_point)
    TextView mPoint;
    @BindView(R.id.mem_list_tier)
    TextView mTier;
    @BindView(R.id.verify_complete_status)
    ImageView mVerifyStatusImage;
    @BindView(R.id.personal_complete_status)
    ImageView mPersonalStatus;
    @BindView(R.id.asm_se_complete_status)
    ImageView mASMSEStatus;
    @BindView(R.id.gridViewVerfiy)
    LinearLayout mGridViewVerfiy;
    @BindView(R.id.mem_list_asm)
    TextView mASM;
    @BindView(R.id.mem_list_se)
    TextView mSE;
    @BindView(R.id.mem_list_status)
    TextView mStatusTxt;
    @BindView(R.id.mem_list_date)
    TextView mDate;
    @BindView(R.id.mem_list_createdby)
    TextView mCreatedBy;
    @BindView(R.id.mem_list_branch)
    TextView mBranch;

    @BindView(R.id.general_profile_photo)
    ImageView mProfilePic;
    @BindView(R.id.photo_complete_status)
    ImageView mPhotoStatusImg;

    @BindView(R.id.bussiness_complete_status)
    ImageView mBussinessStatus;
    @BindView(R.id.identity_complete_status)
    ImageView mIdentityStatus;
    @BindView(R.id.general_complete_status)
    ImageView mGeneralStatus;
    /**
     * The OTP entry panel, shown by verifyToCustomer in place of the header and the grid, and
     * closed again by a successful verification or by a back press.
     */
    @BindView(R.id.submit_otp_host)
    LinearLayout mSubmit_otp_host;
    @BindView(R.id.submit_no)
    Button mSubmitOTP;
    @BindView(R.id.otp_edit)
    EditText mOTPtxt;

    @BindView(R.id.next_status_img)
    ImageView mNextStatusImg;


    /**
     * True in verification mode, that is when the fragment was created with arguments;
     * onCreateView reads it to decide whether to fetch the point balance.
     */
    Boolean check;
    /**
     * Created lazily in updateStatus on the first load that has general info, then reused for
     * every section tick.
     */
    Drawable completeStatusImage;
    public ArrayList<CustomerUnderSE> customerList;

    /**
     * These filters and the paging values are passed unchanged to getMemberList; startIndex 1 with
     * pageLimit 20 asks for the first page.
     */
    int selectedVerifyStatusId = -1;
    int selectedActiveStatusId = -1;
    int selectedASMId = -1;
    int selectedSEId = -1;
    int startIndex = 1, pageLimit = 20;
    // -1 until the code arrives, which no typed number matches
    public int currentOTP=-1;

    /**
     * Section data cached by the last updateStatus call; they stay null until details load, and
     * the click handlers and verifyToCustomer use them as gates.
     */
    GeneralInfo generalInfo = null;
    PersonalInfo personalInfo=null;
    ASM_SE_Mapping asm_se_mapping = null;
    IdentificationProof identificationProof = null;
    BussinessInfo bussinessInfo = null;

    static VerificationFragment fragment;

    public VerificationFragment() {
        // Required empty public constructor
    }

    /**
     * Any non-null bundle, even an empty one, switches the fragment to verification mode, because
     * onCreate only tests getArguments() for null.
     */
    public static VerificationFragment newInstance(Bundle bundle) {
        VerificationFragment fragment = new VerificationFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle content itself is never read; only its presence counts.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            check = true;
            // In verification mode the customer comes from the activity's intent extra
            // "SELECTED_MEMBER", not from the fragment arguments.
            mCurrentCustomer = (CustomerUnderSE)getActivity().getIntent().getSerializableExtra("SELECTED_MEMBER");
            ((EnrollGridActivity) getActivity()). getSupportActionBar().setTitle("Verification");

        } else {
            // In enrollment mode mCurrentCustomer is left as it is, so loadSelectedUserDatails
            // falls back on the details stored in the activity.
            check = false;
            ((EnrollGridActivity) getActivity()). getSupportActionBar().setTitle("Enrollment");

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_verification, container, false);
        // Lets vector drawables from resources be used on older platform versions for the images
        // set below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Binding has to come before any view field is used, including mPoint in the callback
        // below and mPointtext just after.
        ButterKnife.bind(this, view);
        if (check) {
            Log.d("getLoyaltyID Test", "onCreateView: " + mCurrentCustomer.getLoyaltyID().toString());
            // The progress dialog opened here is not closed in the listing callback; updateStatus
            // closes it at its end.
            AppController.getInstance().showProgressDialog(getActivity());
            // Looks up the member list filtered by this customer's loyalty ID, only to refresh the
            // point balance shown in the header.
            DashboardController.getInstance().getMemberList(getActivity(), startIndex, pageLimit, "", "", mCurrentCustomer.getLoyaltyID().toString(), selectedActiveStatusId, selectedVerifyStatusId, selectedASMId, selectedSEId, "",
                    "", new DashboardController.CustomerListingCallBack() {
                        @Override
                        public void onCustomerListingResponse(Boolean status, String responseMessage, ArrayList<CustomerUnderSE> customerList) {
                            if (status) {
                                // Only the first match is used, so a successful response is
                                // expected to hold at least one member.
                                CustomerUnderSE customer = customerList.get(0);
                                mPoint.setText(customer.getPointBalance());
                            }
                        }
                    });
        }
        // The points row is shown in both modes; in enrollment mode it gets its value from
        // setCustomerDetails.
        mPointtext.setVisibility(View.VISIBLE);

        v_generalCard.setOnClickListener(this);
        v_personalCard.setOnClickListener(this);
        v_identificationCard.setOnClickListener(this);
        v_businessCard.setOnClickListener(this);
        v_mappingCard.setOnClickListener(this);
        v_nextCard.setOnClickListener(this);
        v_prevCard.setOnClickListener(this);
        v_profile_image.setOnClickListener(this);
        v_verifyCard.setOnClickListener(this);
        mSubmitOTP.setOnClickListener(this);
        // Copied from the activity so that loadSelectedUserDatails can find a customer ID even
        // when no customer came through the intent.
        mSelectedCustDetails=((EnrollGridActivity)getActivity()).getSelectedCustomerDetails();

        loadSelectedUserDatails();


        return view;
    }

    /**
     * Fills the header from a customer object and does nothing when it is null. Empty tier, ASM
     * and SE values and null points or creator show "-", and a null enrollment date shows the
     * DD/MM/YYYY placeholder.
     */
    public   void setCustomerDetails(CustomerUnderSE customer) {


        if (customer != null) {
            mInfoHost.setVisibility(View.VISIBLE);
            mMembershipId.setText(customer.getLoyaltyID());
            mUserName.setText(customer.getCustomerName());

            if (customer.getPointBalance() != null) {
                mPoint.setText(customer.getPointBalance().toString());
            } else {
                mPoint.setText("-");
            }
            if (customer.getTier() != null && !TextUtils.isEmpty(customer.getTier())) {
                mTier.setText(customer.getTier());
            } else {
                mTier.setText("-");
            }
            if (customer.getASM() != null && !TextUtils.isEmpty(customer.getASM())) {
                mASM.setText(customer.getASM());
            } else {
                mASM.setText("-");
            }
            if (customer.getSE() != null && !TextUtils.isEmpty(customer.getSE())) {
                mSE.setText(customer.getSE());
            } else {
                mSE.setText("-");
            }

            // Both flags drive a matching pair of icon and label: ic_active with Active or
            // Verified, ic_inactive with Inactive or Not Verified.
            if (customer.getActiveStatus()) {
                mActiveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_active));
                mStatusTxt.setText("Active");
            } else {
                mActiveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_inactive));
                mStatusTxt.setText("Inactive");
            }
            if (customer.getVerifyStatus()) {
                mApproveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_active));
                mVerifyStatus.setText("Verified");
            } else {
                mApproveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_inactive));
                mVerifyStatus.setText("Not Verified");
            }
            if(customer.getEnrollDate()!=null){
                mDate.setText(customer.getEnrollDate());}
            else{
                mDate.setText("DD/MM/YYYY");
            }


            if (customer.getCreatedBy()!=null){
                mCreatedBy.setText(customer.getCreatedBy());}
            else{
                mCreatedBy.setText("-");
            }
            mBranch.setText(customer.getLocation());

            // The picture value may be a bare file name or a path that already holds the upload
            // folder. For example, "a.jpg" becomes base + "UploadFiles/CustomerImage/a.jpg", while
            // "UploadFiles/CustomerImage/a.jpg" is appended to the base as it is.
            if (customer.getProfilePicture()!=null&&!customer.getProfilePicture().isEmpty()){
                if (customer.getProfilePicture().contains("UploadFiles/CustomerImage")){
                    Picasso.with(getActivity()).load("https://loyalty-portal.example/"+customer.getProfilePicture()).transform(new CircleOnLineView()).into(mProfilePic);
                }else{
                    Picasso.with(getActivity()).load("https://loyalty-portal.example/UploadFiles/CustomerImage/"+customer.getProfilePicture()).transform(new CircleOnLineView()).into(mProfilePic);
                }
                // Padding is cleared only after a real photo is loaded, so the circular image
                // fills the card; the placeholder keeps its padding.
                mProfilePic.setPadding(0,0,0,0);
            }



        }
    }

    /**
     * Dispatches every card and button wired in onCreateView; each case only navigates or starts
     * the verification or OTP flows.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            // The general section can always be opened, because it is where a customer's data
            // starts.
            case R.id.generalCard:{
                ((EnrollGridActivity) getActivity())
                        .switchContent(GeneralFragment.class.getSimpleName(), null, EnrollGridActivity.AnimationType.SLIDE_LEFT);
                break;
            }

            case R.id.personalCard: {
                // Personal, identification, business and mapping cards ignore taps until
                // generalInfo has been loaded by updateStatus.
                if(generalInfo!=null){
                    ((EnrollGridActivity) getActivity())
                            .switchContent(PersonalFragment.class.getSimpleName(), null, EnrollGridActivity.AnimationType.SLIDE_LEFT);
                      }
                break;
            }
            case R.id.identificationCard: {
                if(generalInfo!=null) {
                    ((EnrollGridActivity) getActivity())
                            .switchContent(IdentificationFragment.class.getSimpleName(), null, EnrollGridActivity.AnimationType.SLIDE_LEFT);
                }
                break;
            }
            case R.id.businessCard: {
                if(generalInfo!=null) {
                    ((EnrollGridActivity) getActivity())
                            .switchContent(BusinessFragment.class.getSimpleName(), null, EnrollGridActivity.AnimationType.SLIDE_LEFT);
                }
                break;
            }
            case R.id.mappingCard: {
                if(generalInfo!=null) {
                    ((EnrollGridActivity) getActivity()).switchContent(ASMMappingFragment.class.getSimpleName(), null, EnrollGridActivity.AnimationType.SLIDE_LEFT);}
                break;
            }

            case R.id.nextCard:{
                // Next opens the customer action screen only when the customer counts as verified
                // (status "1" or "6") and is active ("1"); otherwise the tap is ignored.
                if(generalInfo!=null)
                    if (generalInfo.getIsVarified().equals("1")||generalInfo.getIsVarified().equals("6")){
                        if (generalInfo.getIsActive().equals("1")){
                            ((EnrollGridActivity) getActivity())
                                    .openCustomerAction(((EnrollGridActivity)getActivity()).getCurrentCustomer());

                        }
                    }
                break;
            }

            case R.id.previousCard:
                ((EnrollGridActivity) getActivity()).onBackPressed();
                break;

            case R.id.verifyCard:
                // Sends the OTP request when the customer meets the conditions checked in
                // verifyToCustomer.
                verifyToCustomer();
                break;

            case R.id.general_photo_btn:
                // The profile photo button opens the same personal section as the personal card,
                // with the same generalInfo gate.
                if(generalInfo!=null
                   ) {
                    ((EnrollGridActivity) getActivity())
                            .switchContent(PersonalFragment.class.getSimpleName(), null, EnrollGridActivity.AnimationType.SLIDE_LEFT);
                           }
                break;
            case R.id.submit_no:
                otpVerify();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the typed code with currentOTP: empty input shows "Enter OTP" and a mismatch shows
     * "Invalid OTP". Only a match calls the verification service, with generalInfo and the
     * verification action type.
     */
    public void otpVerify(){
        if (!TextUtils.isEmpty(mOTPtxt.getText())){
            if (currentOTP==Integer.parseInt(mOTPtxt.getText().toString())){

                AppController.getInstance().showProgressDialog(getActivity());

                SaveUpdateAndVerifyController.getInstance().onVarifyToCustomer(getActivity(), Constants.VERIFICATION_ACTION_TYPE, generalInfo, new SaveUpdateAndVerifyController.VerifiactionCompleteCallback() {
                    @Override
                    public void onCustomerVerifyResponse(Boolean status) {
                        // The reply can arrive after the fragment has left its activity, and every
                        // step below needs getActivity().
                        if(getActivity()==null){
                            return;
                        }
                        if(status){
                            // On success the OTP panel closes, the grid and header come back, the
                            // next card becomes usable and the verify card is locked, all before
                            // the server refresh below confirms it.
                            mSubmit_otp_host.setVisibility(View.GONE);
                            mGridViewVerfiy.setVisibility(View.VISIBLE);

                            mInfoHost.setVisibility(View.VISIBLE);

                            v_nextCard.setClickable(true);
                           mNextStatusImg.setVisibility(View.GONE);

                            mVerifyStatusImage.setVisibility(View.VISIBLE);
                            mVerifyStatusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_check_complete));

                            v_verifyCard.setClickable(false);
                            v_verifyCard.setEnabled(false);
                            mApproveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_active));
                            mVerifyStatus.setText("Verified");
                            mActiveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_active));
                            mStatusTxt.setText("Active");
                            ConnectionAndDialogue.getInstance().setAlertMessage(getActivity(),"You have successfully verified & activated the ProClub member, SMS with user name and password has been sent to the registered mobile number");

                            // The ID comes from the details stored in the activity, which
                            // updateStatus keeps current, so it is the customer just verified.
                            int customerID=((EnrollGridActivity)getActivity()).getSelectedCustomerDetails().getGeneralInfo().getCustomerUserId();

                            // The dialog is closed before the refresh request, so the refresh runs
                            // without a visible progress indicator.
                            AppController.getInstance().hideProgressDialog();
                            EnrollAndVerificationController.getInstance().getSelectedCustomerDetails(getActivity(), customerID, "FOR_GENERAL", new EnrollAndVerificationController.UserVerificationCallback() {
                                @Override
                                public void getUserEnrollDetails(Boolean status, SelectedCustomerData data) {
                                    if(status){
                                        AppController.getInstance().hideProgressDialog();
                                        if(data!=null){
                                            // Re-renders ticks and header from the server's view
                                            // of the customer, replacing the local Verified and
                                            // Active settings if they differ.
                                            updateStatus(data);
                                        }
                                    }
                                }
                            });
                        }else{
                            AppController.getInstance().showToastMSG(getActivity(),"Verification failed !");

                        }
                    }
                });

            }else{
                AppController.getInstance().showToastMSG(getActivity(),"Invalid OTP !");
            }
        }else{
            AppController.getInstance().showToastMSG(getActivity(),"Enter OTP");
        }
    }

    // Escapes XML special characters before a value is placed into the SOAP body
    private static String xmlEscape(String value){
        return value==null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Sends an enrollment OTP request once every needed section exists. It returns quietly if the
     * customer is already verified or has personal info without a profile image. It also does
     * nothing unless general info, mapping and identification proof are present and the mapping
     * has at least one entity mapping.
     */
    private void verifyToCustomer(){
        if
                (generalInfo!=null&&(generalInfo.getIsVarified().equals("1")||generalInfo.getIsVarified().equals("6"))
                        ){

            return;
        }
        if(
                (personalInfo!=null&&personalInfo.getProfileImage()==null)
                        ){
            return;
        }
        if (generalInfo!=null&&
                (asm_se_mapping!=null&&identificationProof!=null )){
            if (asm_se_mapping.getCustomerEntityMappings()!=null&&!asm_se_mapping.getCustomerEntityMappings().isEmpty()){

                // Without a connection only a toast is shown and the screen stays on the grid.
                if(ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())){
                    // Swaps the header and grid for the OTP panel before the request starts, so
                    // the reply check below can tell whether the user is still waiting.
                    mSubmit_otp_host.setVisibility(View.VISIBLE);
                    mGridViewVerfiy.setVisibility(View.GONE);
                    mInfoHost.setVisibility(View.GONE);

                    AppController.getInstance().showProgressDialog(getActivity());

                    // SOAP envelope with a WS-Security UsernameToken header; the mobile number is
                    // used both as the user name and as the mobile number, and the user ID -1 goes
                    // into the request as it is.
                    String request="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                            " <soapenv:Header>\n" +
                            "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                            "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                            "    <wsse:Username>YOUR_WS_USERNAME</wsse:Username>\n" +
                            "    <wsse:Password>YOUR_WS_PASSWORD</wsse:Password>\n" +
                            "    </wsse:UsernameToken>\n" +
                            "    </wsse:Security>\n" +
                            "    </soapenv:Header>" +
                            "   <soapenv:Body>\n" +
                            "      <arok:SaveAndGetOTPDetails>\n" +
                            "         <arok:userRetrieveRequest>\n" +
                            "            <arok1:UserName>"+xmlEscape(generalInfo.getMobile())+"</arok1:UserName>\n" +
                            "            <arok1:UserId>-1</arok1:UserId>\n" +
                            "            <arok2:MerchantUserName>demo_merchant</arok2:MerchantUserName>\n" +
                            "            <arok2:MobileNo>"+xmlEscape(generalInfo.getMobile())+"</arok2:MobileNo>\n" +
                            "            <arok2:OTPType>Enrollment</arok2:OTPType>\n" +
                            "         </arok:userRetrieveRequest>\n" +
                            "      </arok:SaveAndGetOTPDetails>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>";

                    // Uses the context field inherited from ParentFragment instead of
                    // getActivity().
                    OTPController.getInstance().getOTP(context, request, new OTPController.OTPServiceCallback() {
                        @Override
                        public void onReceiveOTP(Boolean status, String OTPFetched) {
                            if(status){
                                AppController.getInstance().hideProgressDialog();

                                // A code that arrives after a back press has closed the panel is
                                // dropped, so currentOTP keeps its earlier value.
                                if (mSubmit_otp_host.getVisibility()==View.VISIBLE) {
                                    currentOTP=Integer.parseInt(OTPFetched);
                                }
                            }
                        }
                    });
                }else{
                    AppController.getInstance().showToastMSG(getActivity(),"Please check your internet connection !");
                }

            }}

    }

    /**
     * Picks the customer ID from the intent customer if there is one, otherwise from the
     * activity's stored general info. With neither it does nothing, and offline it shows a
     * snackbar on the activity's host view.
     */
    public void loadSelectedUserDatails(){
        if (mCurrentCustomer!=null||(mSelectedCustDetails!=null&&mSelectedCustDetails.getGeneralInfo()!=null)){
            if(ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())){

                int customerID;

                if (mCurrentCustomer!=null){
                    customerID=mCurrentCustomer.getUserId();
                }else{
                    customerID=mSelectedCustDetails.getGeneralInfo().getCustomerUserId();
                }

                EnrollAndVerificationController.getInstance().getSelectedCustomerDetails(getActivity(), customerID, "FOR_GENERAL", new EnrollAndVerificationController.UserVerificationCallback() {
                    @Override
                    public void getUserEnrollDetails(Boolean status, SelectedCustomerData mSelectedCustDetails) {
                        if(status&&mSelectedCustDetails!=null){
                            // The callback parameter hides the field of the same name, so the
                            // field is set through VerificationFragment.this.
                            VerificationFragment.this.mSelectedCustDetails=mSelectedCustDetails;
                            updateStatus(mSelectedCustDetails);
                        }
                    }
                });
            }else{
                AppController.getInstance().showSnackbar(((EnrollGridActivity) getActivity()).mEnrollHost, "Please check your internet connection !");
            }
        }
    }

    /**
     * Central refresh: caches the section objects, shows a tick for each section that has data,
     * locks or unlocks the verify and next cards, then rebuilds mCurrentCustomer and passes it to
     * the header and the activity. A null argument or a detached fragment skips it.
     */
    public void updateStatus(SelectedCustomerData mSelectedCustDetails){
        if (mSelectedCustDetails==null||getActivity()==null)return;
        Log.d("SELECTED CUSTOMER", "updateStatus: "+new Gson().toJson(mSelectedCustDetails));

        generalInfo=mSelectedCustDetails.getGeneralInfo();
        personalInfo=mSelectedCustDetails.getPersonalInfo();
        bussinessInfo=mSelectedCustDetails.getBussinessInfo();
        asm_se_mapping= mSelectedCustDetails.getAsm_se_mapping();
        identificationProof=mSelectedCustDetails.getIdentificationProof();

        // These ticks are hidden first and shown again below only for sections that have data, so
        // a section that is now missing loses its tick.
        if (generalInfo!=null){
            mPersonalStatus.setVisibility(View.GONE);
            mBussinessStatus.setVisibility(View.GONE);
            mIdentityStatus.setVisibility(View.GONE);
            mPhotoStatusImg.setVisibility(View.GONE);
        }
        // The mapping tick is hidden when personal info has a positive city ID, but the mapping
        // block below shows it again whenever mapping data exists.
        if (personalInfo!=null&&personalInfo.getCityId()>0){
            mASMSEStatus.setVisibility(View.GONE);
        }
        if(generalInfo!=null) {
            mGeneralStatus.setVisibility(View.VISIBLE);

            if (completeStatusImage==null){
                completeStatusImage=getActivity().getResources().getDrawable(R.drawable.ic_check_complete);
            }
            mGeneralStatus.setImageDrawable(completeStatusImage);

        }


        // The personal section counts as complete only when a profile image exists, the same image
        // that verifyToCustomer requires.
        if(personalInfo!=null&&personalInfo.getProfileImage()!=null){
            mPersonalStatus.setVisibility(View.VISIBLE);

            mPersonalStatus.setImageDrawable(completeStatusImage);
            mPhotoStatusImg.setImageDrawable(completeStatusImage);

            // The photo is refreshed only while the header is visible, not while the OTP panel is
            // showing.
            if(mInfoHost.getVisibility()==View.VISIBLE){
                if (personalInfo.getProfileImage()!=null&&!personalInfo.getProfileImage().isEmpty()){
                    Picasso.with(getActivity()).load("https://loyalty-portal.example/"+personalInfo.getProfileImage()).transform(new CircleOnLineView()).into(mProfilePic);
                    mProfilePic.setPadding(0,0,0,0);
                }
            }
        }


        if(identificationProof!=null){
            mIdentityStatus.setVisibility(View.VISIBLE);

            mIdentityStatus.setImageDrawable(completeStatusImage);}


        if(bussinessInfo!=null) {
            mBussinessStatus.setVisibility(View.VISIBLE);
            mBussinessStatus.setImageDrawable(completeStatusImage);
        }
        if (asm_se_mapping!=null){
            mASMSEStatus.setVisibility(View.VISIBLE);
            mASMSEStatus.setImageDrawable(completeStatusImage);
            mASM.setText(asm_se_mapping.getAsmName());
            mSE.setText(asm_se_mapping.getSeName());

        }


        // When every prerequisite of verifyToCustomer holds, the verify tick is hidden, which
        // marks the step as ready but not yet done.
        if (generalInfo!=null&&
                (asm_se_mapping!=null&&identificationProof!=null )){
            if (asm_se_mapping.getCustomerEntityMappings()!=null&&!asm_se_mapping.getCustomerEntityMappings().isEmpty())
            mVerifyStatusImage.setVisibility(View.GONE);
        }

        // A verified customer gets the verify tick and a locked verify card; the next card opens
        // only if the customer is also active.
        if(generalInfo!=null&&
                (generalInfo.getIsVarified().equals("1")||generalInfo.getIsVarified().equals("6"))){

            if (generalInfo.getIsActive().equals("1")){
                v_nextCard.setClickable(true);
               mNextStatusImg.setVisibility(View.GONE);
            }
            mVerifyStatusImage.setVisibility(View.VISIBLE);
            mVerifyStatusImage.setImageDrawable(completeStatusImage);
            v_verifyCard.setClickable(false);
            v_verifyCard.setEnabled(false);
            try {
                mApproveStatusImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_active));
                mVerifyStatus.setText("Verified");
            }catch ( Exception e){
               Log.d("TAG", "updateStatus: "+e);}
        }

        // In enrollment mode no customer came through the intent, so one is built here from the
        // server details.
        if (mCurrentCustomer==null)mCurrentCustomer=new CustomerUnderSE();

        // ASM and SE names fall back to "-" so the header never shows stale or empty mapping
        // names.
        if (mSelectedCustDetails.getAsm_se_mapping()!=null) {
            mCurrentCustomer.setASM(mSelectedCustDetails.getAsm_se_mapping().getAsmName());
            mCurrentCustomer.setSE(mSelectedCustDetails.getAsm_se_mapping().getSeName());
        }else{
            mCurrentCustomer.setASM("-");
            mCurrentCustomer.setSE("-");
        }
        if (mSelectedCustDetails.getGeneralInfo()!=null) {
            mCurrentCustomer.setUserId(mSelectedCustDetails.getGeneralInfo().getCustomerUserId());
            mCurrentCustomer.setCustomerName(mSelectedCustDetails.getGeneralInfo().getFirstName());
            mCurrentCustomer.setLoyaltyID(mSelectedCustDetails.getGeneralInfo().getMembershipId());
            mCurrentCustomer.setTier(mSelectedCustDetails.getGeneralInfo().getGradeName());
            // The creator from the member list is kept when present; the details value only fills
            // a missing one.
            if(mCurrentCustomer.getCreatedBy()==null||mCurrentCustomer.getCreatedBy().isEmpty()){
                mCurrentCustomer.setCreatedBy(mSelectedCustDetails.getGeneralInfo().getCreatedBy());
            }
            mCurrentCustomer.setPointBalance(mSelectedCustDetails.getGeneralInfo().getPointBalance());
            mCurrentCustomer.setEnrollDate(mSelectedCustDetails.getGeneralInfo().getEnrollmentDate());
            mCurrentCustomer.setCustomerID(mSelectedCustDetails.getGeneralInfo().getCustomerId());

            mCurrentCustomer.setLocation(mSelectedCustDetails.getGeneralInfo().getGeneralLocationName());
            mCurrentCustomer.setLocationId(mSelectedCustDetails.getGeneralInfo().getGeneralLocationId());
            // isActive is parsed as a number, so "1" gives true and any other number gives false.
            if (Integer.parseInt(mSelectedCustDetails.getGeneralInfo().getIsActive())==1) {
                mCurrentCustomer.setActiveStatus(true);
            } else {
                mCurrentCustomer.setActiveStatus(false);
            }
            if (mSelectedCustDetails.getGeneralInfo().getIsVarified().equals("1")||mSelectedCustDetails.getGeneralInfo().getIsVarified().equals("6")) {
                mCurrentCustomer.setVerifyStatus(true);
            } else {
                mCurrentCustomer.setVerifyStatus(false);
            }
        }
        if (mSelectedCustDetails.getPersonalInfo()!=null){
            mCurrentCustomer.setProfilePicture(mSelectedCustDetails.getPersonalInfo().getProfileImage());
        }

        // Stores the rebuilt customer and the details on the activity, so other screens and the
        // next call of otpVerify read the same state.
        setCustomerDetails(mCurrentCustomer);
        ((EnrollGridActivity)getActivity()).setCurrentCustomer(mCurrentCustomer);
        ((EnrollGridActivity)getActivity()).setSelectedCustomerDetails(mSelectedCustDetails);

        // Closes the dialog opened by onCreateView or otpVerify once everything has been rendered.
        AppController.getInstance().hideProgressDialog();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Lets the caller set the points text directly, without a new details fetch.
     */
    public void updatePointBalance(String pointBalance){
        mPoint.setText(pointBalance);
    }

    /**
     * A first back press while the OTP panel is open only restores the header and the grid. A
     * later press, with the grid already visible, pops the back stack. For example, with the
     * header GONE, OTP VISIBLE and grid GONE, one press gives header and grid VISIBLE and OTP
     * GONE, with nothing popped.
     */
    @Override
    public void onBackPressedFragment(FragmentManager fragmentManager) {
        if(mInfoHost.getVisibility()==View.GONE){
            mInfoHost.setVisibility(View.VISIBLE);
        }

        if(mSubmit_otp_host.getVisibility()==View.VISIBLE){
            mSubmit_otp_host.setVisibility(View.GONE);
        }
        if(mGridViewVerfiy.getVisibility()==View.GONE){
            mGridViewVerfiy.setVisibility(View.VISIBLE);
        }else{
            if(fragmentManager!=null){
                fragmentManager.popBackStack();
            }
        }
    }
}
