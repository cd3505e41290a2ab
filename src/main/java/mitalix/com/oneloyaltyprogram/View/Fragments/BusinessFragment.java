/*
 * Shows and edits a customer's business details, taking the record from the hosting enroll
 * activity and saving edits through a controller. Creating the view fills the text fields, then
 * chains remote loads: firm types, then job types, then countries. Each of these loads is started
 * from the previous one's callback. Country and state selections arriving in onItemSelected start
 * the state and city loads, so the address spinners fill as a cascade. Submit validates the text,
 * merges filled values into the record, stores it on the activity and sends it to the server.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.AddressController;
import mitalix.com.oneloyaltyprogram.Controller.GetAttributeDetailsController;
import mitalix.com.oneloyaltyprogram.Controller.SaveUpdateAndVerifyController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CityAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.StateAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Country;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.BussinessInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

/**
 * Fragment responsible for managing a customer's business information.
 * It includes functionality for loading and editing business details like firm name, address,
 * contact information, and more.
 */
public class BusinessFragment extends ParentFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    static BusinessFragment fragment;
    @BindView(R.id.buss_add)
    EditText mAddress;
    @BindView(R.id.buss_firm_email)
    EditText mEmail;
    @BindView(R.id.buss_firm_phone)
    EditText mFirmPhone;
    @BindView(R.id.buss_firm_size)
    EditText mFirmSize;
    @BindView(R.id.buss_fname)
    EditText mFirmName;
    @BindView(R.id.buss_mobile)
    EditText mFirmMobile;
    @BindView(R.id.buss_pincode)
    EditText mFirmPin;
    @BindView(R.id.buss_STD)
    EditText mFirmSTD;
    @BindView(R.id.buss_city)
    Spinner mCitySpinner;
    @BindView(R.id.buss_state)
    Spinner mStateSpinner;
    @BindView(R.id.buss_country)
    Spinner mCountrySpinner;
    @BindView(R.id.buss_firm_type)
    Spinner mFirmType;
    @BindView(R.id.buss_job)
    Spinner mJobType;
    @BindView(R.id.buss_submit)
    Button mSubmitBtn;
    /**
     * Business record being edited. It is null when the customer has none yet; onClick then
     * creates one and reports the result as a save rather than an update.
     */
    BussinessInfo bussinessInfo;
    /**
     * Customer details read from EnrollGridActivity in onCreateView. When null, no fields are
     * prefilled and no saved selections are applied.
     */
    SelectedCustomerData mSelectedCustomerData;
    /**
     * Last spinner selections reported by onItemSelected. Each stays null until its spinner
     * reports one, and onClick copies only the non-null ones into the record.
     */
    CommonSpinner mSelectedFirmType,mSelectedJobType;
    City mSelectedCity;
    State mSelectedState;
    Country mSelectedCountry;
    GeneralInfo generalInfo;
    /**
     * Set by isValid to the last field that failed, in the order the checks run.
     */
    View focusView=null;

    Context context;
    /**
     * Both start true so the saved state and city are preselected only on the first load. Later
     * loads, after the user changes country or state, pass -1 instead.
     */
    Boolean firstCityLoad=true,firstStateLoad=true;
    /**
     * Factory method to create a new instance of BusinessFragment.
     *
     * @param args Bundle containing any arguments for the fragment.
     * @return A new instance of BusinessFragment.
     */
    public static BusinessFragment newInstance(Bundle args) {
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business, container, false);
        // Stored before the loads start, because every controller call and toast below uses it.
        context=getActivity();
        ButterKnife.bind(this,view);
        // The cast requires the host to be EnrollGridActivity; any other host throws
        // ClassCastException here.
        mSelectedCustomerData=((EnrollGridActivity) getActivity()).getSelectedCustomerDetails();
        mSubmitBtn.setOnClickListener(this);
        //+++++++++++++++++Setting listeners on spinners+++++++++++++++++
        mCountrySpinner.setOnItemSelectedListener(this);
        mStateSpinner.setOnItemSelectedListener(this);
        mCitySpinner.setOnItemSelectedListener(this);
        mFirmType.setOnItemSelectedListener(this);
        mJobType.setOnItemSelectedListener(this);
        //+++++++++++++++Loading Firm information+++++++++++++++++++++++
        loadBussinessInformation();
        return view;
    }

    private void loadBussinessInformation() {
        // Text fields are filled only when both the customer data and its business record exist.
        // loadFirmType runs either way, so the spinners still get their lists.
        if(mSelectedCustomerData!=null){
           // Kept for onClick, which sends it along with the business record.
           bussinessInfo=mSelectedCustomerData.getBussinessInfo();
           generalInfo=mSelectedCustomerData.getGeneralInfo();
           if(bussinessInfo!=null){
               mAddress.setText(bussinessInfo.getFirmAddress());
               mFirmMobile.setText(bussinessInfo.getFirmMobile());
               mFirmPhone.setText(bussinessInfo.getFirmPhone());
               mFirmName.setText(bussinessInfo.getFirmName());
               mEmail.setText(bussinessInfo.getFirmEmail());
               mFirmPin.setText(bussinessInfo.getPinCode());
               mFirmSTD.setText(bussinessInfo.getSTDCode());
               mFirmSize.setText(bussinessInfo.getFirmSize());
           }
        }
        loadFirmType();
    }
    // region Private calls

    /**
     * Loads firm type details from the service.
     */
    private void loadFirmType() {
        // Without a connection this returns after the toast. Job types and countries are then
        // never requested, since each is started only from the previous callback.
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showToastMSG(context,"Please check your internet connection !");
            return;
        }
        // Hidden in the callback whatever the status, just before the next load shows its own
        // dialog.
        AppController.getInstance().showProgressDialog(context);
        GetAttributeDetailsController.getInstance().getFirmTypeDetails(context,21,new GetAttributeDetailsController.CustomerFirmTypeCallback() {
            @Override
            public void getCustomerFirmTypeSpinnerBindCallback(Boolean status, ArrayList<CommonSpinner> firmTypeList) {
                // A failed or empty list leaves the spinner without an adapter, but the chain
                // still continues to job types.
                if(status&&firmTypeList.size()>0){
                    CommonAdapter commonAdapter=new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, firmTypeList);
                    mFirmType.setAdapter(commonAdapter);
                    // Preselects the saved firm type when the record has one; null and -1 both
                    // mean none. Example: a saved id 3 matches the list item whose id is 3, and
                    // the spinner moves to that item's adapter position.
                    if(bussinessInfo!=null&&bussinessInfo.getFirmTypeId()!=null&&bussinessInfo.getFirmTypeId()!=-1){
                        for( CommonSpinner type:firmTypeList){
                            if(type.getId()==bussinessInfo.getFirmTypeId()){
                                mFirmType.setSelection(commonAdapter.getPosition(type));
                                break;
                            }
                        }
                    }
                }
                AppController.getInstance().hideProgressDialog();
                loadJobType();
            }
        });
    }

    /**
     * Loads job type details from the service.
     */
    private void loadJobType() {
        // Same guard as in loadFirmType; returning here leaves the country spinner unloaded.
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showToastMSG(context,"Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(context);
        GetAttributeDetailsController.getInstance().getJobTypeDetails(context,22, new GetAttributeDetailsController.CustomerJobTypeCallback() {
            @Override
            public void getCustomerJobTypeSpinnerBindCallback(Boolean status,ArrayList<CommonSpinner> jobTypeList) {
                if(status&&jobTypeList.size()>0){
                    CommonAdapter commonAdapter=new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, jobTypeList);
                    mJobType.setAdapter(commonAdapter);
                    // Same preselection rule as for firm types, using the saved job type id.
                    if(bussinessInfo!=null&&bussinessInfo.getJobTypeId()!=null&&bussinessInfo.getJobTypeId()!=-1){
                        for( CommonSpinner type:jobTypeList){
                            if(type.getId()==bussinessInfo.getJobTypeId()){
                                mJobType.setSelection(commonAdapter.getPosition(type));
                                break;
                            }
                        }
                    }
                }
                AppController.getInstance().hideProgressDialog();
                // Countries are requested only once the job type callback has run.
                loadCountry();
            }
        });
    }

    private void loadCountry() {
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showToastMSG(context,"Please check your internet connection !");
            return;
        }
        // Falls back to Constants.COUNTRY_ID unless the record holds a real country id. Example: a
        // saved id of 5 is passed instead, while null or -1 keeps the default.
        int country= Constants.COUNTRY_ID;
        if(bussinessInfo!=null&&bussinessInfo.getCountryId()!=null&&bussinessInfo.getCountryId()!=-1){
            country=bussinessInfo.getCountryId();
        }
        AppController.getInstance().showProgressDialog(context);
        // The spinner itself is handed to the controller. Selections on it reach onItemSelected,
        // which starts loadState.
        AddressController.getInstance().getCountryDetails(context,country,mCountrySpinner, new AddressController.CountryBindCallback() {
            @Override
            public void onCountryServiceResponse(Boolean success) {
               AppController.getInstance().hideProgressDialog();
            }
        });
    }

    private void loadState(int countryId) {
        AppController.getInstance().showProgressDialog(context);
        int stateId=-1;
        // Uses the saved state id only on the first call and then clears firstStateLoad. Example:
        // a saved state 7 is passed once; after the user changes country, the next call passes -1.
        if(bussinessInfo!=null&&bussinessInfo.getStateId()!=null&&bussinessInfo.getStateId()!=-1&&firstStateLoad){
            firstStateLoad=false;
            stateId=bussinessInfo.getStateId();
        }
        // As with countries, selections on this spinner reach onItemSelected and start loadCity.
        AddressController.getInstance().getStateDetails(context,countryId,stateId ,mStateSpinner, new AddressController.StateBindCallback() {

            @Override
            public void onStateServiceResponse(Boolean success, ArrayList<State> states) {
                AppController.getInstance().hideProgressDialog();

            }
        });
    }

    private void loadCity(int stateId) {
        int cityId=-1;
        // Same one-time rule as in loadState, using firstCityLoad and the saved city id.
        if(bussinessInfo!=null&&bussinessInfo.getCityId()!=null&&bussinessInfo.getCityId()!=-1&&firstCityLoad){
            firstCityLoad=false;
            cityId=bussinessInfo.getCityId();
        }
        AppController.getInstance().showProgressDialog(context);
        AddressController.getInstance().getCityDetails(context,stateId,cityId ,mCitySpinner, new AddressController.CityBindCallback() {

            @Override
            public void onCityServiceResponse(Boolean success) {
                AppController.getInstance().hideProgressDialog();

            }
        });

    }

    // endregion
    //++++++++++++++++++++++++Item selected listener+++++++++++++++++++++++
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
       // Dispatches on the spinner's view id, since this one listener serves all five spinners.
       int id=((Spinner)adapterView).getId();
       switch (id){
           case R.id.buss_country:
               mSelectedCountry = (Country) adapterView.getItemAtPosition(position);
               // A country id of 0 or less gets a one-item placeholder state list instead of a
               // service call. When that placeholder (id -1) is reported as selected, the state
               // case below resets the city list the same way.
               if(mSelectedCountry.getCountryId()>0) {
                   loadState(mSelectedCountry.getCountryId());
               }
               else{
                   ArrayList<State>stateList=new ArrayList<>();
                   State state=new State();
                   state.setStateName("Select State");
                   state.setStateId(-1);
                   stateList.add(0,state);
                   StateAdapter stateAdapter= new StateAdapter(context,
                           android.R.layout.simple_spinner_item, stateList);
                   mStateSpinner.setAdapter(stateAdapter);
               }
               break;
           case R.id.buss_state:
               mSelectedState= (State) adapterView.getItemAtPosition(position);
               // State ids from 0 upward start loadCity; only the -1 placeholder gets the
               // placeholder city list.
               if(mSelectedState.getStateId()>-1){
                   loadCity(mSelectedState.getStateId());
               }
               else{
                   ArrayList<City>cityList=new ArrayList<>();
                   City city=new City();
                   city.setCity_id(-1);
                   city.setCity_name("Select City");
                   cityList.add(0,city);
                   CityAdapter cityAdapter= new CityAdapter(context,
                           android.R.layout.simple_spinner_item, cityList);
                   mCitySpinner.setAdapter(cityAdapter);
               }
               break;
           case R.id.buss_city:
               // City, firm type and job type selections are only remembered here; onClick applies
               // them to the record.
               mSelectedCity=(City) adapterView.getItemAtPosition(position);
               break;
           case R.id.buss_firm_type:
               mSelectedFirmType=(CommonSpinner) adapterView.getItemAtPosition(position);
               break;
           case R.id.buss_job:
               mSelectedJobType=(CommonSpinner) adapterView.getItemAtPosition(position);
               break;
       }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
    // isValid has already put error text on every failing field, so submit simply stops.
    if(!isValid()){
        return;
    }
        boolean isUpdated =false;
        String successMsg;
        String failureMsg;
        // The messages depend only on whether a record existed before. A missing record is created
        // empty and filled below.
        if(bussinessInfo==null){
            bussinessInfo=new BussinessInfo();
            successMsg = "Saved successfully.";
            failureMsg = "Saving failed.";

        }
        else{
            successMsg = "Updated successfully.";
            failureMsg = "Updating failed.";
        }

        // Each value is copied only when present, so an emptied text field leaves the stored value
        // unchanged. isUpdated becomes true if anything at all was copied, including a placeholder
        // selection with id -1.
        if(mSelectedFirmType!=null){
            isUpdated =true;
            bussinessInfo.setFirmTypeId(mSelectedFirmType.getId());
        }
        if(mSelectedJobType!=null){
            isUpdated =true;
            bussinessInfo.setJobTypeId(mSelectedJobType.getId());
        }
        if(mSelectedCity!=null){
            isUpdated =true;
            bussinessInfo.setCityId(mSelectedCity.getCity_id());
        }
        if(mSelectedState!=null){
            isUpdated =true;
            bussinessInfo.setStateId(mSelectedState.getStateId());
        }
        if(mSelectedCountry!=null){
            isUpdated =true;
            bussinessInfo.setCountryId(mSelectedCountry.getCountryId());
        }
        if(!TextUtils.isEmpty(mFirmName.getText().toString())){
            isUpdated =true;
            bussinessInfo.setFirmName(mFirmName.getText().toString());
        }
        if(!TextUtils.isEmpty(mAddress.getText().toString())){
            isUpdated =true;
            bussinessInfo.setFirmAddress(mAddress.getText().toString());
        }
        if(!TextUtils.isEmpty(mFirmMobile.getText().toString())){
            bussinessInfo.setFirmMobile(mFirmMobile.getText().toString());
            isUpdated =true;
        }
        if(!TextUtils.isEmpty(mFirmSTD.getText().toString())){
            isUpdated =true;
            bussinessInfo.setSTDCode(mFirmSTD.getText().toString());
        }

        if(!TextUtils.isEmpty(mFirmSize.getText().toString())){
            isUpdated =true;
            bussinessInfo.setFirmSize(mFirmSize.getText().toString());
        }
        if(!TextUtils.isEmpty(mFirmPin.getText().toString())){
            isUpdated =true;
            bussinessInfo.setPinCode(mFirmPin.getText().toString());
        }
        if(!TextUtils.isEmpty(mFirmMobile.getText().toString())){
            isUpdated =true;
            bussinessInfo.setFirmMobile(mFirmMobile.getText().toString());
        }
        if(!TextUtils.isEmpty(mFirmPhone.getText().toString())){
            isUpdated =true;
            bussinessInfo.setFirmPhone(mFirmPhone.getText().toString());
        }
        if(!TextUtils.isEmpty(mEmail.getText().toString())){
            isUpdated =true;
            bussinessInfo.setFirmEmail(mEmail.getText().toString());
        }
        EnrollGridActivity activity=(EnrollGridActivity)getActivity();
        // The record is written into the activity's static customer details before the isUpdated
        // test, so it reaches the activity even when nothing is sent.
        EnrollGridActivity.mSelectedCustomerDetails.setBussinessInfo(bussinessInfo);
        // With nothing copied there is no server call and the screen stays open.
        if(!isUpdated){
            return;
        }
        if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)){
            AppController.getInstance().showToastMSG(context,"Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(context);
        final String finalSuccessMsg=successMsg;
        final String finalFailureMsg=failureMsg;
        SaveUpdateAndVerifyController.getInstance().onSaveUpdateBussinessInfo(context, Constants.BUSSINESS_ACTION_TYPE, bussinessInfo, generalInfo,new SaveUpdateAndVerifyController.BussinessSaveAndUpdateCallback() {
            @Override
            public void onBussinessSavingResponse(Boolean status) {
                AppController.getInstance().hideProgressDialog();
                if(status){
                    AppController.getInstance().showToastMSG(context,finalSuccessMsg);
                }
                else{
                    AppController.getInstance().showToastMSG(context,finalFailureMsg);
                }
                // The screen is closed after both success and failure. The null check skips this
                // when the fragment is no longer attached.
                if(getActivity()!=null){
                    ((EnrollGridActivity)getActivity()).onBackPressed();
                }
            }
        });
    }
    //+++++++++++++++++Validation+++++++++++++++++++++++++
    private boolean isValid() {
      // Every check runs even after a failure, so all invalid fields show errors at once. Empty
      // fields are never checked, so each field is optional.
      boolean status=true;
        String email=mEmail.getText().toString();
        String mobile=mFirmMobile.getText().toString();
        String phone=mFirmPhone.getText().toString();
        String firmStd=mFirmSTD.getText().toString();
        String firmPin=mFirmPin.getText().toString();
        if(!email.isEmpty()){
            if (email.length()<=6||(!email.contains("@")||!email.contains(".")) ) {
                mEmail.setError("Invalid email Id.");
                focusView = mEmail;
                status = false;
            } else {
                mEmail.setError(null);
            }
        }
        if(!mobile.isEmpty()){
            // Only length is checked, not whether the characters are digits; phone below uses the
            // same 10-character rule.
            if(mobile.length()!=10){
                mFirmMobile.setError("Invalid mobile number.");
                focusView = mFirmMobile;
                status = false;
            }
            else{
                mFirmMobile.setError(null);
            }
        }
        if(!phone.isEmpty()){
            if(phone.length()!=10){
                mFirmPhone.setError("Invalid phone number.");
                focusView = mFirmPhone;
                status = false;
            }
            else{
                mFirmPhone.setError(null);
            }
        }
        if(!firmPin.isEmpty()) {
            // Pin code and STD code both require exactly 6 characters.
            if (firmPin.length() != 6) {
                mFirmPin.setError("Invalid pin code.");
                focusView = mFirmPin;
                status = false;
            } else {
                mFirmPin.setError(null);
            }
        }
        if(!firmStd.isEmpty()){
            if(firmStd.length()!=6){
                mFirmSTD.setError("Invalid STD code.");
                // Later failing checks overwrite focusView, so with a bad pin and a bad STD code
                // it ends on the STD field.
                focusView = mFirmSTD;
                status = false;
            }
             else{
                mFirmSTD.setError(null);
            }
        }
        return status;
    }
    @Override
    public void onBackPressedFragment(FragmentManager fragmentManager) {
        // Pops this screen off the back stack; a null manager does nothing.
        if(fragmentManager!=null){
            fragmentManager.popBackStack();
        }

    }

}
