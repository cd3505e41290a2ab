/*
 * Fills and saves the personal details tab of the enrol screen. The gender, marital and Yes/No
 * lists are built locally. Profession, income, age and religion lists come from
 * GetAttributeDetailsController, and country, state and city lists come from AddressController.
 * When the host activity already holds a customer, its PersonalInfo preselects the spinners and
 * fills the text fields. Loading runs as a chain: the attribute callback requests religion, and
 * the country callback loads the native country list; each country selection then loads its
 * states, and a state selection loads its cities. onItemSelected keeps each choice in an mSelected
 * field, and onUpdateOrSavedata copies these into personalInfo, validates district and pin, hands
 * the object to EnrollGridActivity and posts it to SaveUpdateAndVerifyController.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.vmb.fileSelect.FileSelector;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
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
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.PersonalInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.Utils.CircleOnLineView;
import mitalix.com.oneloyaltyprogram.Utils.CircleTransformOffline;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.Utils.DatePickerFragment;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

/*
  Personal information tab shown inside EnrollGridActivity.
 */

public class PersonalFragment extends ParentFragment implements GetAttributeDetailsController.GeneralAtrributeCallback,
        GetAttributeDetailsController.CustomerReligionCallback,
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    static PersonalFragment fragment;

    @BindView(R.id.per_age_spinner)
    Spinner  mAgeSpinner;
    @BindView(R.id.per_birthday)
    TextView mBirthDay;
    @BindView(R.id.per_gender_spinner)
    Spinner  mGenderSpinner;
    @BindView(R.id.per_smart_phone_user)
    Spinner  mSmartPhoneSpinner;
    @BindView(R.id.per_whatsapp_spinner)
    Spinner  mWhatsappSpinner;
    @BindView(R.id.per_marital_spinner)
    Spinner  mMaritalSpinner;
    @BindView(R.id.per_country_spinner)
    Spinner  mCountrySpinner;
    @BindView(R.id.per_state_spinner)
    Spinner  mStateSpinner;
    @BindView(R.id.per_city_spinner)
    Spinner  mCitySpinner;
    @BindView(R.id.per_native_country_spinner)
    Spinner  mNativeCountrySpinner;
    @BindView(R.id.per_native_state_spinner)
    Spinner  mNativeStateSpinner;

    @BindView(R.id.per_profession_spinner)
    Spinner mProffSpinner;
    @BindView(R.id.per_incom_spinner)
    Spinner mIncomeSpinner;
    @BindView(R.id.per_religion_spinner)
    Spinner mReligionSpinner;
    @BindView(R.id.per_aniversary)
    TextView mAnniversary;

    @BindView(R.id.per_address)
    EditText mAddress;
    @BindView(R.id.per_district)
    EditText mDistrict;
    @BindView(R.id.per_pin)
    EditText mPIn;

    @BindView(R.id.personal_submit)
    Button mSubmitBtn;
    @BindView(R.id.general_photo_btn)
    LinearLayout mProfilePhotoBtn;
    @BindView(R.id.general_profile_photo)
    ImageView mProfilePhoto;

    /**
     * Latest items reported by onItemSelected. Each stays null until its spinner reports a
     * selection, and onUpdateOrSavedata copies only the non-null ones into personalInfo.
     */
    Country     mSelectedCountry,mSelectedNativeConutry;
    State       mSelectedState,mSelectedNativeState;
    City        mSelectedCity;
    CommonSpinner   mSelectedGender,mSelectedMarital,mSelectedAgeGroup,mSelectedIncome,mSelectedProfession;
    CommonSpinner mSelectedReligion;

    SelectedCustomerData    mSelectedCustomerData;  //This variable hold all tab details which save enrolling
    /**
     * Saved personal details of the selected customer, or null for a new one. onUpdateOrSavedata
     * creates it when null, so whether it was null on entry decides between the save and update
     * messages.
     */
    PersonalInfo personalInfo;
    /**
     * Sent along with personalInfo in the save call; set only when a selected customer exists.
     */
    GeneralInfo generalInfo=null;

    Context context;
    /**
     * Dates in the form the server expects, set only by the date picker callback. While they are
     * null or empty, the dates already in personalInfo are kept on save.
     */
    String serverFormatBirthDay;
    String serverFormatAnniversary;

    //Profile photo
    private String mProfileImagePath = "";


    /**
     * Ids of the chosen Yes/No items, where 1 means Yes and 2 means No as in the lists built in
     * loadPersonalInformation. They start at 2 because the No item sits at position 0 and is what
     * a new form shows.
     */
    int mSelectedSmartSpinnerId = 2;
    int mSelectedwhatsappSpinnerId=2;
    /**
     * firstStateSelected, firstNativeStateSelected and firstCitySelected let the saved id be
     * preselected only on the first load of their list; later reloads start from the placeholder.
     */
    Boolean firstCountrySelected=true,firstNativeCountrySelected=true,firstStateSelected=true
            ,firstNativeStateSelected=true,firstCitySelected=true;


    /**
     * Usual fragment factory: attaching the Bundle with setArguments lets it survive when the
     * system recreates the fragment.
     */
    public static PersonalFragment newInstance(Bundle agrumets) {
        PersonalFragment fragment =  new PersonalFragment();
        fragment.setArguments(agrumets);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // context is kept because every controller call, toast and progress dialog in this class
        // uses it.
        context = getActivity();
        // Binding fills every @BindView field from this layout, so it must run before any view is
        // touched. After it, the host activity supplies the customer being edited, or null for a
        // new one; the cast requires the host to be an EnrollGridActivity.
        ButterKnife.bind(this, view);

        //Get Selected Customer details saved objects.
        mSelectedCustomerData = ((EnrollGridActivity) getActivity()).getSelectedCustomerDetails();

        // SetOnSelected listiner for all deop down.
        mCountrySpinner.setOnItemSelectedListener(this);
        // Every spinner shares this fragment as its listener, and onItemSelected tells them apart
        // by view id. A new spinner needs both a registration here and a case there.
        mStateSpinner.setOnItemSelectedListener(this);
        mNativeCountrySpinner.setOnItemSelectedListener(this);
        mGenderSpinner.setOnItemSelectedListener(this);
        mMaritalSpinner.setOnItemSelectedListener(this);
        mIncomeSpinner.setOnItemSelectedListener(this);
        mAgeSpinner.setOnItemSelectedListener(this);
        mReligionSpinner.setOnItemSelectedListener(this);
        mNativeStateSpinner.setOnItemSelectedListener(this);
        mProffSpinner.setOnItemSelectedListener(this);
        mCitySpinner.setOnItemSelectedListener(this);
        mSmartPhoneSpinner.setOnItemSelectedListener(this);
        mWhatsappSpinner.setOnItemSelectedListener(this);

        //Set on OnClick Listner for all button
        mBirthDay.setOnClickListener(this);
        mAnniversary.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mProfilePhotoBtn.setOnClickListener(this);

        //Load all details of spinner as per service method :
        loadPersonalInformation();
        return view;
    }


    /*
        This Fuction for import all data on Deop down & Calltwo Service for  :
                1)Get general attribute data
                2)Custom Religion
                      and also Load all spinner
                Get country, state ,city
     */
    private void loadPersonalInformation() {
        //Gender set fixed string value and set on spinner
        ArrayList<CommonSpinner> genderList = new ArrayList<>();
        // Position 0 is a placeholder with id -1, so Male and Female sit at positions 1 and 2. The
        // restore code further down selects by these positions, not by id.
        CommonSpinner gender0 = new CommonSpinner();
        gender0.setId(-1);
        gender0.setName("Select Gender");
        CommonSpinner gender1 = new CommonSpinner();
        gender1.setId(1);
        gender1.setName("Male");
        CommonSpinner gender2 = new CommonSpinner();
        gender2.setId(2);
        gender2.setName("Female");

        genderList.add(gender0);
        genderList.add(gender1);
        genderList.add(gender2);
        ArrayList<CommonSpinner> smartPhoneList = new ArrayList<>();
        // The Yes/No lists put No (id 2) at position 0 and Yes (id 1) at position 1, so
        // setSelection(1) later means Yes.
        CommonSpinner smartPhone0 = new CommonSpinner();
        smartPhone0.setId(2);
        smartPhone0.setName("No");
        CommonSpinner smartPhone1 = new CommonSpinner();
        smartPhone1.setId(1);
        smartPhone1.setName("Yes");
        smartPhoneList.add(smartPhone0);
        smartPhoneList.add(smartPhone1);


        ArrayList<CommonSpinner> whatsappList = new ArrayList<>();
        CommonSpinner whatsapp0 = new CommonSpinner();
        whatsapp0.setId(2);
        whatsapp0.setName("No");
        CommonSpinner whatsapp1 = new CommonSpinner();
        whatsapp1.setId(1);
        whatsapp1.setName("Yes");
        whatsappList.add(whatsapp0);
        whatsappList.add(whatsapp1);

        //Marital status fixed str set and set option on marital spinner
        ArrayList<CommonSpinner> matirialList = new ArrayList<>();
        // Same layout as gender: the placeholder with id -1 is at position 0, Single at 1 and
        // Married at 2, matching the restore code below.
        CommonSpinner matirial0 = new CommonSpinner();
        matirial0.setId(-1);
        matirial0.setName("Select Marital Status");
        CommonSpinner matirial1 = new CommonSpinner();
        matirial1.setId(1);
        matirial1.setName("Single");
        CommonSpinner matirial2 = new CommonSpinner();
        matirial2.setId(2);
        matirial2.setName("Married");

        matirialList.add(matirial0);
        matirialList.add(matirial1);
        matirialList.add(matirial2);

        //Set a spinner value through Adapter
        mGenderSpinner.setAdapter(new CommonAdapter(getActivity(), android.R.layout.simple_spinner_item
                , genderList));


        //Set the whatsapp value.
        mWhatsappSpinner.setAdapter(new CommonAdapter(getActivity(), android.R.layout.simple_spinner_item
                , whatsappList));

        //Set the yes /no  Smartphone spinner values
        mSmartPhoneSpinner.setAdapter(new CommonAdapter(getActivity(), android.R.layout.simple_spinner_item
                , smartPhoneList));

        //Set the Matirial status  spinner values
        mMaritalSpinner.setAdapter(new CommonAdapter(getActivity(), android.R.layout.simple_spinner_item
                , matirialList));

        //Check if user selected Previously customer from viewGrid.
        if (mSelectedCustomerData != null) {
            //get previously save persoanl info in database and set to view
            personalInfo = mSelectedCustomerData.getPersonalInfo();
            generalInfo = mSelectedCustomerData.getGeneralInfo();
            if(personalInfo != null){
                // A saved PersonalInfo switches the button to UPDATE. The text fields and the
                // locally built spinners are filled now. Spinners whose lists come from the
                // network are preselected later, in their callbacks.
                mSubmitBtn.setText("UPDATE");
                //set a default persanl info details if not null.
                mAddress.setText(personalInfo.getAddress());
                // dateUIFormat turns the stored date into display form. When the result contains
                // the fixed sentinel checked here, the field shows the DD/MM/YYYY hint instead of
                // a date.
                String dateOfbirthday = AppController.getInstance().dateUIFormat(personalInfo.getBirthday());
                if (dateOfbirthday.contains("01/01/0001")) {
                    mBirthDay.setText("DD/MM/YYYY");
                } else {
                    mBirthDay.setText(AppController.getInstance().dateUIFormat(personalInfo.getBirthday()));
                }
                String anniversaryDate = AppController.getInstance().dateUIFormat(personalInfo.getAnniversary());
                if (anniversaryDate.contains("01/01/0001")) {
                    mAnniversary.setText("DD/MM/YYYY");
                } else {
                    mAnniversary.setText(AppController.getInstance().dateUIFormat(personalInfo.getAnniversary()));
                }

                mDistrict.setText(personalInfo.getDistrictName());

                // The pincode is an object and may be null, so toString is only called when one is
                // stored; otherwise the field stays empty.
                if (personalInfo.getPincode() != null) {
                    mPIn.setText(personalInfo.getPincode().toString());
                }

                // Gender set male or female
                if (!TextUtils.isEmpty(personalInfo.getGender())) {
                    // The order of these two checks matters. For Female, the uppercase FEMALE also
                    // contains MALE, so the selection first goes to 1 and is then moved to 2. With
                    // the checks swapped, every female customer would end up on Male.
                    if (personalInfo.getGender().toUpperCase().contains("MALE")) {
                        mGenderSpinner.setSelection(1);

                    }
                    if (personalInfo.getGender().toUpperCase().contains("FEMALE")) {
                        mGenderSpinner.setSelection(2);

                    }
                }
                //yes or no smart phone
                if (personalInfo.getIsSmartPhoneUser()) {
                    // Position 1 is Yes in the Yes/No list. A false value leaves the default No at
                    // position 0.
                    mSmartPhoneSpinner.setSelection(1);

                }
                //yes or no
                if (personalInfo.getIsWhatsAppUser()) {
                    mWhatsappSpinner.setSelection(1);

                }
                //single or mawrried marital status
                if (!TextUtils.isEmpty(personalInfo.getMaritalStatus())) {
                    // SINGLE and MARRIED do not contain each other, so at most one of these two
                    // selections applies.
                    if (personalInfo.getMaritalStatus().toUpperCase().contains("SINGLE")) {
                        mMaritalSpinner.setSelection(1);

                    }
                    if (personalInfo.getMaritalStatus().toUpperCase().contains("MARRIED")) {
                        mMaritalSpinner.setSelection(2);

                    }
                }

                // Set profile image

                if (personalInfo.getProfileImage() != null && !personalInfo.getProfileImage().isEmpty()) {

                    // The stored image name is appended to the server base address and loaded by
                    // Picasso into the photo view through CircleOnLineView. Padding is removed
                    // here, while a locally picked photo gets 2 px in setProfilePhoto.
                    Picasso.with(context)
                            .load("https://rewards-portal.example/" + personalInfo.getProfileImage())
                            .transform(new CircleOnLineView())
                            .into(mProfilePhoto);

                    mProfilePhoto.setPadding(0, 0, 0, 0);
                }

            }

        }

      //Check Internet is available for get attribute details from API.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            // Without a connection the method ends here, so neither the attribute lists nor the
            // country list are requested. Otherwise getAttrubuteDetails starts the chain that
            // fills profession, income and age through this fragment's callbacks, and then
            // religion.
            AppController.getInstance().
                    showToastMSG(context, "Please check your internet connection !");
            return;
        } else {
            //call back for get general attribute details
            GetAttributeDetailsController.getInstance().getAttrubuteDetails(context,
                    7, this);
        }

        //When select Previous selected customer and Country loaded from API then check previous
        //selected country available in the list.If this available then load this as a default.
        //if this not available then load the default country.
        //here we get country as a selected and peoviuos customer details have a country index other than zero
        //than set this country list as a default. other set the default Country.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().
                    showToastMSG(context, "Please check your internet connection !");
        } else {
            // This progress dialog is hidden in the country callback, which then calls
            // loadNativeContry. As a result, the main and native country lists load one after the
            // other.
            AppController.getInstance().showProgressDialog(context);
            int defaultConutry = Constants.COUNTRY_ID;
            int countryId = 0;
            // Ids -1 and 0 both mean no saved country, in which case Constants.COUNTRY_ID is used.
            // For example, a saved id of 5 is passed as is, while a saved 0 falls back to the
            // default.
            if (personalInfo != null && personalInfo.getCountryId() != -1
                    && personalInfo.getCountryId() != 0) {
                countryId = personalInfo.getCountryId();
            } else {
                countryId = defaultConutry;
            }
            // AddressController receives the spinner itself and the id to preselect. The selection
            // that results on mCountrySpinner reaches onItemSelected, which loads that country's
            // states.
            AddressController.getInstance()
                    .getCountryDetails(context, countryId, mCountrySpinner,
                            new AddressController.CountryBindCallback() {
                                @Override
                                public void onCountryServiceResponse(Boolean success) {
                                    AppController.getInstance().hideProgressDialog();
                                    loadNativeContry();

                                }
                            });
        }


    }

    /*
          This call back fuction return profeession list and set on spinner.
          By default set the peok data.
     */

    @Override
    public void getGeneralAttributeCallback(Boolean success, ArrayList<CommonSpinner> professionList, ArrayList<CommonSpinner> ageList, ArrayList<CommonSpinner> incomeList, ArrayList<CommonSpinner> customerTypeList, ArrayList<CommonSpinner> customerGradeList, ArrayList<CommonSpinner> customerLocationList) {

        // Religion is requested on both branches, so a failed attribute call still goes on to fill
        // the religion spinner. An empty list leaves its spinner without an adapter, so the
        // matching mSelected field stays null.
        if (success) {
            if (professionList.size() > 0) {
                CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, professionList);
                mProffSpinner.setAdapter(commonAdapter);
                // The saved profession id is compared with each item's id, and the adapter
                // position of the first match is selected. With no match, or with id -1, the
                // spinner stays on its first item. The labelled break leaves only this loop.
                if (personalInfo != null && personalInfo.getProfessionId() != -1) {
                    next:
                    for (CommonSpinner spinnerItem : professionList) {
                        if (spinnerItem.getId() == personalInfo.getProfessionId()) {
                            int spinnerPosition = commonAdapter.getPosition(spinnerItem);
                            mProffSpinner.setSelection(spinnerPosition);
                            break next;
                        }
                    }

                }
            }

            // Same lookup as for profession, using the saved income range id.
            if (incomeList.size() > 0) {
                CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, incomeList);
                mIncomeSpinner.setAdapter(commonAdapter);
                if (personalInfo != null && personalInfo.getIncomeRangeId() != -1) {
                    next:
                    for (CommonSpinner spinnerItem : incomeList) {
                        if (spinnerItem.getId() == personalInfo.getIncomeRangeId()) {
                            int spinnerPosition = commonAdapter.getPosition(spinnerItem);
                            mIncomeSpinner.setSelection(spinnerPosition);
                            break next;
                        }
                    }

                }
            }
            // Same lookup again, using the saved age group id.
            if (ageList.size() > 0) {
                CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, ageList);
                mAgeSpinner.setAdapter(commonAdapter);
                if (personalInfo != null && personalInfo.getAgeGroupId() != -1) {
                    next:
                    for (CommonSpinner spinnerItem : ageList) {
                        if (spinnerItem.getId() == personalInfo.getAgeGroupId()) {
                            int spinnerPosition = commonAdapter.getPosition(spinnerItem);
                            mAgeSpinner.setSelection(spinnerPosition);
                            break next;
                        }
                    }

                }
            }

            GetAttributeDetailsController.getInstance().getReligionDetails(context,
                    16, this);

        } else {

            GetAttributeDetailsController.getInstance().getReligionDetails(context,
                    16, this);
        }


    }

    @Override
    public void getCustomerReligionCAllback(Boolean success, ArrayList<CommonSpinner> religionList) {
        // This callback ends the attribute chain, so the progress dialog is hidden whatever the
        // outcome.
        AppController.getInstance().hideProgressDialog();
        if (success) {

            // An empty religion list leaves the spinner without an adapter. mSelectedReligion then
            // stays null, and the stored religion id is not overwritten on save.
            if (religionList.size() > 0) {
                CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, religionList);
                mReligionSpinner.setAdapter(commonAdapter);
                // The religion id is checked for null before it is compared, so a customer without
                // one keeps the first item selected.
                if (personalInfo != null && personalInfo.getReligionId() != null && personalInfo.getReligionId() != -1) {
                    next:
                    for (CommonSpinner spinnerItem : religionList) {
                        if (spinnerItem.getId() == personalInfo.getReligionId()) {
                            int spinnerPosition = commonAdapter.getPosition(spinnerItem);
                            mReligionSpinner.setSelection(spinnerPosition);
                            break next;
                        }
                    }
                }
            }
        }


    }

    /*
        This Function load all states of selected country.
     */

    public void loadState(int stateCountryId) {
        // AddressController binds the state list to mStateSpinner itself, and the callback only
        // hides the dialog shown here.
        AppController.getInstance().showProgressDialog(context);
        int defaultState = -1;
        int stateId = 0;

        // The saved state id is offered only while firstStateSelected is true, and the flag is
        // cleared on first use. Every later country change passes -1, so the list opens on its
        // placeholder. For example, restoring a customer with state 12 preselects 12 once;
        // switching country afterwards passes -1.
        if (personalInfo != null && personalInfo.getStateId() != -1 &&
                firstStateSelected == true) {
            firstStateSelected = false;
            stateId = personalInfo.getStateId();
        } else {
            stateId = defaultState;
        }
        AddressController.getInstance()
                .getStateDetails(context, stateCountryId, stateId, mStateSpinner,
                        new AddressController.StateBindCallback() {
                            @Override
                            public void onStateServiceResponse(Boolean success,ArrayList<State> listState) {
                                AppController.getInstance().hideProgressDialog();

                            }

                        });
    }

    public void loadNativeState(int stateCountryId) {
        int defaultState = -1;
        int stateId = 0;
        // Same first-load rule as loadState, using the saved native state id and
        // firstNativeStateSelected; the result is bound to mNativeStateSpinner.
        if (personalInfo != null && personalInfo.getNativeStateId() != -1 &&
                firstNativeStateSelected == true) {
            firstNativeStateSelected = false;
            stateId = personalInfo.getNativeStateId();
        } else {
            stateId = defaultState;
        }
        AppController.getInstance().showProgressDialog(context);
        AddressController.getInstance()
                .getStateDetails(context, stateCountryId, stateId, mNativeStateSpinner,
                        new AddressController.StateBindCallback() {
                            @Override
                            public void onStateServiceResponse(Boolean success,ArrayList<State> listState) {
                                AppController.getInstance().hideProgressDialog();

                            }

                        });
    }


    public void loadCity(int stateId) {
        int defaultCity = -1;
        int cityId = 0;
        // Called from onItemSelected when a real state is chosen. The saved city id is preselected
        // on the first call only, guarded by firstCitySelected, and AddressController binds the
        // cities to mCitySpinner.
        if (personalInfo != null && personalInfo.getCityId() != -1 &&
                firstCitySelected == true) {
            firstCitySelected = false;
            cityId = personalInfo.getCityId();
        } else {
            cityId = defaultCity;
        }
        AddressController.getInstance()
                .getCityDetails(context, stateId, cityId, mCitySpinner,
                        new AddressController.CityBindCallback() {
                            @Override
                            public void onCityServiceResponse(Boolean success) {
                                AppController.getInstance().hideProgressDialog();

                            }
                        });
    }

    private void loadNativeContry() {
        int defaultConutry = Constants.COUNTRY_ID;
        int countryId = 0;

            // Same fallback as the main country: the saved native country id is used when it is
            // neither -1 nor 0, otherwise Constants.COUNTRY_ID. The resulting selection leads
            // onItemSelected to call loadNativeState.
            if (personalInfo != null && personalInfo.getNativeCountryId() != -1
                    && personalInfo.getNativeCountryId() != 0) {
                countryId = personalInfo.getNativeCountryId();
            } else {
                countryId = defaultConutry;
            }

        AppController.getInstance().showProgressDialog(context);
        AddressController.getInstance()
                .getCountryDetails(context, countryId, mNativeCountrySpinner,
                        new AddressController.CountryBindCallback() {
                            @Override
                            public void onCountryServiceResponse(Boolean success) {
                                AppController.getInstance().hideProgressDialog();

                            }
                        });
    }

    /*
       This fuction for seleccted Spinner item and pass this to another required API as per need.
        When selected country then Trigger load a state.
        When selected State then Load city.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because each registration in onCreateView is on a Spinner. The view id
        // picks which field receives the item, and each cast must match the item type its adapter
        // holds: CommonSpinner, Country, State or City.
        Spinner spinner = (Spinner) parent;
        switch (spinner.getId()) {

            case R.id.per_gender_spinner:
                //get gender selected
                mSelectedGender  = (CommonSpinner)
                        parent.getItemAtPosition(position);
                break;

            case R.id.per_marital_spinner:
                //get Marital selected
                mSelectedMarital  = (CommonSpinner)
                        parent.getItemAtPosition(position);

                break;

            case R.id.per_profession_spinner:
                //get Profession type selected
                mSelectedProfession  = (CommonSpinner)
                        parent.getItemAtPosition(position);
                break;
            case R.id.per_incom_spinner:
                //get income group type selected
                mSelectedIncome  = (CommonSpinner)
                        parent.getItemAtPosition(position);
                break;
            case R.id.per_religion_spinner:
                //get religion  selected
                mSelectedReligion  = (CommonSpinner)
                        parent.getItemAtPosition(position);
                break;
            case R.id.per_age_spinner:
                //get age  selected
                mSelectedAgeGroup  = (CommonSpinner)
                        parent.getItemAtPosition(position);
                break;
            case R.id.per_country_spinner:
                //get country  selected
                mSelectedCountry  = (Country)
                        parent.getItemAtPosition(position);
                // A real country (id above -1) loads its states. The placeholder country instead
                // gets a state list holding only a Select State item with id -1.
                if (mSelectedCountry.getCountryId() > -1) {
                    loadState(mSelectedCountry.getCountryId());
                    //country selected now call to load states .
                } else {
                    State defaultState = new State();
                    defaultState.setStateName("Select State");
                    defaultState.setStateId(-1);
                    ArrayList<State> listState = new ArrayList<>();
                    listState.add(0, defaultState);
                    StateAdapter stateAdapter = new StateAdapter(context,
                            android.R.layout.simple_spinner_item,
                            listState);
                    //set a adapter with style to state spiner
                    mStateSpinner.setAdapter(stateAdapter);

                }

                break;
            case R.id.per_native_country_spinner:
                //get native country  selected
                mSelectedNativeConutry = (Country)
                        parent.getItemAtPosition(position);
                // The native country uses the same split to fill mNativeStateSpinner. Native
                // states have no city list behind them, so their case below only records the item.
                if (mSelectedNativeConutry.getCountryId() != -1) {
                    loadNativeState(mSelectedNativeConutry.getCountryId());
                    //country selected now call to load states .
                } else {

                    State defaultState = new State();
                    defaultState.setStateName("Select State");
                    defaultState.setStateId(-1);
                    ArrayList<State> listState = new ArrayList<>();
                    listState.add(0, defaultState);
                    StateAdapter stateAdapter = new StateAdapter(context,
                            android.R.layout.simple_spinner_item,
                            listState);
                    //set a adapter with style to native state spinner
                    mNativeStateSpinner.setAdapter(stateAdapter);
                }

                break;

            case R.id.per_state_spinner:
                //get state  selected
                mSelectedState = (State)
                        parent.getItemAtPosition(position);
                // A real state loads its cities. The placeholder id -1 replaces the city list with
                // a single Select City item whose id is also -1.
                if (mSelectedState.getStateId() != -1) {
                    loadCity(mSelectedState.getStateId());
                } else {
                    ArrayList<City> defaultCity = new ArrayList<>();
                    City city = new City();
                    city.setCity_id(-1);
                    city.setCity_name("Select City");
                    defaultCity.add(0, city);
                    CityAdapter cityAdapter = new CityAdapter(context,
                            android.R.layout.simple_spinner_item,
                            defaultCity);
                    //set a adapter with style to city spinner
                    mCitySpinner.setAdapter(cityAdapter);

                }
                break;
            case R.id.per_native_state_spinner:
                //get native state  selected
                mSelectedNativeState = (State)
                        parent.getItemAtPosition(position);
                break;

            case R.id.per_city_spinner:
                //get city  selected
                mSelectedCity  = (City)
                        parent.getItemAtPosition(position);
                break;
            case R.id.per_smart_phone_user:
                //get smart phone option  selected
                CommonSpinner mSelectedSmartPhone = (CommonSpinner)
                        parent.getItemAtPosition(position);

                // Only the item's id is kept, 1 for Yes and 2 for No. The switch in
                // onUpdateOrSavedata reads it later.
                mSelectedSmartSpinnerId = mSelectedSmartPhone.getId();
                break;

            case R.id.per_whatsapp_spinner:
                //get wgatsaap option  selected
                CommonSpinner mSelectedWhatsapp = (CommonSpinner)
                        parent.getItemAtPosition(position);

                // Same as the smartphone case: the id kept here decides the WhatsApp flag on save.
                mSelectedwhatsappSpinnerId = mSelectedWhatsapp.getId();
                break;

        }
    }

    /**
     * Required by OnItemSelectedListener; the previous mSelected values are simply kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*
             This suction show a calender and while select a date return this in format for
                 display on view and also return this formaatted friedt for slave to server.
              */
    public void openDateDialog(View v) {
        // The picker starts from the text of the clicked field: the birthday by default, or the
        // anniversary when that view was clicked. A field still showing the hint passes
        // DD/MM/YYYY.
        String selectedDateYYMMDD = mBirthDay.getText().toString();
        if (v.getId() == R.id.per_aniversary) {
            selectedDateYYMMDD = mAnniversary.getText().toString();
        }

        DatePickerFragment datePickerFragment = new
                DatePickerFragment(new DatePickerFragment.CalenderCallBack() {
            @Override

            public void OnCalenderClickResult(String formattedDate, String serverFormateddate, Integer daysGap) throws ParseException {
                // Both forms of the date come back. The display text goes into the TextView and
                // the server form into serverFormatAnniversary or serverFormatBirthDay, which
                // onUpdateOrSavedata sends. The text colour is switched to dark so a chosen date
                // no longer looks like the hint.
                switch (v.getId()) {
                    case R.id.per_aniversary:
                        serverFormatAnniversary = serverFormateddate;
                        mAnniversary.setText(formattedDate);
                        mAnniversary.setTextColor(context.getResources().getColor(R.color.dark));
                        break;
                    case R.id.per_birthday:
                        serverFormatBirthDay = serverFormateddate;
                        mBirthDay.setText(formattedDate);
                        mBirthDay.setTextColor(context.getResources().getColor(R.color.dark));
                        break;

                }
            }
        }, Constants.FROMDATE_ACTION, selectedDateYYMMDD);
        // DatePickerFragment is shown through the platform android.app FragmentManager, not the
        // androidx one imported above, because it is shown with an
        // android.app.FragmentTransaction.
        android.app.FragmentManager fm = getActivity().getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        // Create and show the dialog.
        datePickerFragment.show(ft, "DATE PICKER");

        }

      /*
          This Method for can be also a firstTiome save or update the personal info as per request come
          and passed this to next fragment .
          So at last Tab  we call for submit all data as per scenoro FIrst tiome or Update.
     */

    public void onUpdateOrSavedata() {
        // infoUpdateOrSavedFlag records whether any field was written into personalInfo. The
        // messages depend on whether personalInfo existed on entry; for example, a new customer
        // gets Saved successfully. or Saving failed.
        Boolean infoUpdateOrSavedFlag = false;
        String messageSuccess = "";
        String messageRrror = "";
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
            messageSuccess = "Saved successfully.";
            messageRrror = "Saving failed.";
        } else {
            messageSuccess = "Updated successfully.";
            messageRrror = "Updating failed.";
        }


        //Check if User didn't update photo and previously data not available then add his photo
        if (mProfileImagePath.isEmpty()) {
            // With no newly picked photo, a personalInfo without a stored image stops the save
            // with a toast before any field is written.
            if (personalInfo != null && personalInfo.getProfileImage() == null) {
                AppController.getInstance().
                        showToastMSG(getActivity(), "Please add profile photo.");
                return;
            }
        }
        // Each spinner choice is copied only after onItemSelected has stored one. The item
        // showing, placeholder included, is what gets stored; for gender and marital status that
        // is the item's name, and for the others its id.
        if (mSelectedReligion != null) {
            infoUpdateOrSavedFlag = true;
            personalInfo.setReligionId(mSelectedReligion.getId());
        }
        if (mSelectedMarital != null) {
            infoUpdateOrSavedFlag = true;
            personalInfo.setMaritalStatus(mSelectedMarital.getName());
        }
        if (mSelectedGender != null) {
            personalInfo.setGender(mSelectedGender.getName());
            infoUpdateOrSavedFlag = true;
        }
        if (mSelectedIncome != null) {
           personalInfo.setIncomeRangeId(mSelectedIncome.getId());
            infoUpdateOrSavedFlag = true;
        }
        if (mSelectedProfession != null) {
            personalInfo.setProfessionId(mSelectedProfession.getId());
            infoUpdateOrSavedFlag = true;
        }

        if(mSelectedAgeGroup!=null){
            infoUpdateOrSavedFlag = true;
            personalInfo.setAgeGroupId(mSelectedAgeGroup.getId());
        }

        // City, state, country and their native counterparts are copied the same way, through
        // getters that differ by item type: getCity_id, getStateId and getCountryId.
        if(mSelectedCity != null){
            infoUpdateOrSavedFlag = true;
            personalInfo.setCityId(mSelectedCity.getCity_id());
        }
        if(mSelectedState != null){
            infoUpdateOrSavedFlag = true;
            personalInfo.setStateId(mSelectedState.getStateId());
        }
        if(mSelectedCountry != null){
            infoUpdateOrSavedFlag = true;
            personalInfo.setCountryId(mSelectedCountry.getCountryId());
        }
        if(mSelectedNativeState != null){
            infoUpdateOrSavedFlag = true;
            personalInfo.setNativeStateId(mSelectedNativeState.getStateId());
        }
        if(mSelectedNativeConutry != null){
            infoUpdateOrSavedFlag = true;
            personalInfo.setNativeCountryId(mSelectedNativeConutry.getCountryId());
        }
        // Text and date fields overwrite the stored value only when they are non-empty, so an
        // empty address box keeps the previously stored address.
        if(!TextUtils.isEmpty(mAddress.getText().toString())){
            infoUpdateOrSavedFlag=true;
            personalInfo.setAddress(mAddress.getText().toString());
        }

        if(!TextUtils.isEmpty(serverFormatBirthDay)){
            infoUpdateOrSavedFlag=true;
            personalInfo.setBirthday(serverFormatBirthDay);
        }
        if(!TextUtils.isEmpty(serverFormatAnniversary)){
            infoUpdateOrSavedFlag=true;
            personalInfo.setAnniversary(serverFormatAnniversary);
        }

        if(!TextUtils.isEmpty(mDistrict.getText().toString())){
            infoUpdateOrSavedFlag=true;
            personalInfo.setDistrictName(mDistrict.getText().toString());
        }
        // A picked photo is sent as the Base64 text from setProfilePhoto, with the new-picture
        // flag set to 1. Otherwise the flag is 0 and the stored image name is left as is.
        if (!TextUtils.isEmpty(mProfileImagePath)){
            infoUpdateOrSavedFlag=true;
            personalInfo.setProfileImage(mProfileImagePath);
            personalInfo.setIsNewProfilePicture(1);
        }else {
            personalInfo.setIsNewProfilePicture(0);
        }

        // District and pin are required. These checks run after the copying above, so a failed
        // check returns with those values already in personalInfo but before anything reaches the
        // activity or the server.
        if(TextUtils.isEmpty(mDistrict.getText().toString())){
            mDistrict.requestFocus();
            mDistrict.setError("Enter district");
            return;
        }
        if(TextUtils.isEmpty(mPIn.getText().toString())){
            mPIn.requestFocus();
            mPIn.setError("Enter pin code");
            return;
        }
        if(!TextUtils.isEmpty(mPIn.getText().toString())){
          // The pin must be exactly six characters. For example, 56001 is cleared and marked
          // Invalid pin code, while 560001 is parsed with Integer.parseInt and stored.
          if(mPIn.getText().toString().length()!=6){
            mPIn.setText("");
            mPIn.setError("Invalid pin code");
            return;
          }
            else {
              infoUpdateOrSavedFlag=true;
              personalInfo.setPincode(Integer.parseInt(mPIn.getText().toString()));
          }
        }

        //yes /no  flag format update with herere
        switch (mSelectedwhatsappSpinnerId) {
            // Ids map 1 to true and 2 to false; the lists built in loadPersonalInformation hold no
            // other ids.
            case 1:
                personalInfo.setIsWhatsAppUser(true);
                break;
            case 2:
                personalInfo.setIsWhatsAppUser(false);
                break;

        }

        switch (mSelectedSmartSpinnerId) {
            case 1:
                personalInfo.setIsSmartPhoneUser(true);
                break;
            case 2:
                personalInfo.setIsSmartPhoneUser(false);
                break;

        }
        //This code added for add this to next fragment through Activity for computing
           EnrollGridActivity enrollGridActivity = (EnrollGridActivity) getActivity();
        // The object is stored on the activity's mSelectedCustomerDetails before the network call.
        // The other tabs therefore see it even when there is no connection or the request fails.
        enrollGridActivity.mSelectedCustomerDetails.setPersonalInfo(personalInfo);



        if (!infoUpdateOrSavedFlag) {
            return;
        }
        //Then We can call last save /update api using voids insert update for Personal.

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().
                    showToastMSG(context, "Please check your internet connection !");
        } else {
            AppController.getInstance().
                    showProgressDialog(context);
            // Final copies are needed because messageSuccess and messageRrror are assigned more
            // than once, so the callback cannot capture them directly.
            final String finalMessageSuccess = messageSuccess;
            final String finalMessageRrror = messageRrror;
            SaveUpdateAndVerifyController.getInstance().
                    onSaveUpdatePersonalInfo(context, Constants.PERSONAL_ACTION_TYPE, personalInfo, generalInfo,
                            new SaveUpdateAndVerifyController.PersonalSaveAndUpdateCallback() {
                        @Override
                        public void onPersonalSavingResponse(Boolean success) {
                            // Whatever the outcome, a toast is shown and the activity's back
                            // action runs. getActivity returns null once the fragment is detached,
                            // which is why it is checked before use.
                            AppController.getInstance().hideProgressDialog();
                            if (success) {
                                AppController.getInstance().
                                        showToastMSG(context, finalMessageSuccess);
                            } else {
                                AppController.getInstance().
                                        showToastMSG(context,
                                                finalMessageRrror);
                            }
                            EnrollGridActivity enrollGridActivity = (EnrollGridActivity) getActivity();
                            if (enrollGridActivity != null) {
                                enrollGridActivity.onBackPressed();
                            }
                        }
                    });

        }

    }

    /*
          These functions related to profile picture.
     */

    //Set a profile photo on the view and keep it as Base64 for saving
    public void setProfilePhoto(Bitmap bitmap) {
        // The bitmap is encoded as PNG, which is lossless, so the quality value 90 has no effect.
        // It is kept as single-line Base64 (NO_WRAP) in mProfileImagePath for onUpdateOrSavedata
        // to send, and the view shows it through CircleTransformOffline with 2 px padding.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        CircleTransformOffline circleTransformOffline = new CircleTransformOffline(bitmap);
        mProfilePhoto.setImageDrawable(circleTransformOffline);

        mProfilePhoto.setPadding(2, 2, 2, 2);
        mProfileImagePath = Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }


    @Override
    public void onClick(View v) {
        // A true result from BlockMultipleClick.click() drops this click before any action runs.
        if (BlockMultipleClick.click()) {
            return;
        }
        switch (v.getId()) {
            // Both date fields share openDateDialog, which tells them apart by view id.
            case R.id.per_birthday:
            case R.id.per_aniversary:
                openDateDialog(v);
                break;
            case R.id.personal_submit:
                onUpdateOrSavedata();
                break;
            case R.id.general_photo_btn:
                onShowPictureDialog();
                break;
            default:
                break;
        }
    }

    public void onShowPictureDialog() {
        // FileSelector hands back the picked image data, and its bitmap goes to setProfilePhoto.
        // Returning null satisfies the callback's return type.
        FileSelector.INSTANCE.open(getActivity(), data -> {
            setProfilePhoto(data.getImageBitmap());

            return null;

        });
    }

        @Override
    public void onBackPressedFragment(FragmentManager fragmentManager) {
        // Pops the top back stack entry of the given manager; a null manager makes this call do
        // nothing.
        if(fragmentManager!= null){
            fragmentManager.popBackStack();
        }

    }

}
