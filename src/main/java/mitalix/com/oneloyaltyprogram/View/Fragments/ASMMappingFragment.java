/*
 * Lets the user pick a branch, an ASM and an SE for the customer held by EnrollGridActivity, build
 * a list of retailer/outlet entity mappings in a popup dialog, and submit the whole ASM-SE mapping
 * through AsmMappingController. onCreateView binds the views, reads the current customer and its
 * details from the activity, and calls loadAsmSeInformation, which asks the controller to fill the
 * three spinners. Spinner choices land in fields through onItemSelected, and all buttons route
 * into onClick by view id. The Add button opens the popup, whose submit adds or replaces a row in
 * asm_selectedArrayList and writes the list into the mapping and into the activity's customer
 * details. The row-update callback sets mCurrentEntityForUpdate and
 * currentEntityMapUpdatePosition, which switch the popup from add mode into edit mode until its
 * next submit or the next Add.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.AsmMappingController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.AsmSeAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.ASM_SE_Mapping;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.PersonalInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

/**
 * Serves as its own click listener, its own spinner-selection listener, the controller's three
 * bind callbacks and the adapter's row update/delete callback, so every event ends up in the
 * methods below and is told apart by view id or callback.
 */
public class ASMMappingFragment extends ParentFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        AsmMappingController.BranchBindCallback, AsmMappingController.AsmBindCallback,
        AsmMappingController.SEBindCallback, AsmSeAdapter.EntityListActionCallback {

    static ASMMappingFragment fragment;
    /**
     * These views are bound by ButterKnife.bind in onCreateView and stay null until that call.
     */
    @BindView(R.id.retailer_recycler)
    RecyclerView asmSe_Recycler;
    @BindView(R.id.button_add)
    Button asm_ADD;
    @BindView(R.id.mapping_submit)
    Button asm_Submit;
    @BindView(R.id.se_spinner)
    Spinner asm_SE_spinner;
    @BindView(R.id.asm_spinner)
    Spinner asm_ASM_spinner;
    @BindView(R.id.asmse_framelayout)
    FrameLayout asm_frame;
    @BindView(R.id.mapping_branch)
    Spinner asm_location_spinner;
    /**
     * Set to the hosting activity in onCreateView and used for dialogs, adapters and controller
     * calls.
     */
    Context context;
    /**
     * This button and the popup widgets declared below are looked up from the popup dialog on its
     * first opening, so they stay null until openRetailerMappingPopUp has run once.
     */
    Button submit_spinner;
    public Dialog dialog;
    public Dialog dialog_area;
    Button add_new_area;
    /**
     * Ids of the current branch, ASM and SE spinner items, written in onItemSelected; they are
     * null before the first selection event and -1 when a placeholder item is chosen.
     */
    Integer asm_id, se_id, asm_branch_id;
    String asm_branchName;
    CommonSpinner commonSpinner_asm, commonSpinner_se;
    Spinner city_spinner, area_spinner, designation;
    EditText retailer_name, retailerName, address, mobileNumber, edit_new_area;
    /**
     * Working list of outlet mappings shown in the recycler; the popup submit and the delete
     * callback replace or change it and then store it back into asm_se_info.
     */
    ArrayList<ASM_SE_Mapping.CustomerEntityMapping> asm_selectedArrayList;
    /**
     * Written by the validation methods and read in onClick to focus the field that failed and
     * show the collected message.
     */
    View focusView = null;
    String MobilePattern = "[0-9]{10}";
    String error = "";
    private RecyclerView.LayoutManager mCommonLayoutManager;
    PersonalInfo personalInfo;
    GeneralInfo generalInfo;
    SelectedCustomerData selectedCustomerData;
    ASM_SE_Mapping asm_se_info;
    /**
     * Set together by onUpdateClickActionResponse; a non-null entity puts the popup in edit mode
     * (prefilled text, preselected city, designation and area, and a replace at this position on
     * submit), and -1 means no row is being edited.
     */
    int currentEntityMapUpdatePosition = -1;
    ASM_SE_Mapping.CustomerEntityMapping mCurrentEntityForUpdate = null;
    /**
     * Items last chosen in the popup's area, city and designation spinners; the new-area button
     * reads the city, and the popup submit reads all three.
     */
    CommonSpinner mSelectedPopUpArea, mSelectedPopUpEntityCity, mDesignation;
    CustomerUnderSE mSelectedCustomer;
    /**
     * Values copied out of the popup widgets at submit time and used to build the new mapping row.
     */
    String popup_city_area, popup_city_name, popup_retailer_name, popup_retailerName, popup_mobileNumber, popup_address, popup_designation;

    Integer popup_area_id, popup_city_id, popup_designation_id;

    public ASMMappingFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle becomes the fragment arguments; the local variable shadows the static field of
     * the same name, so that field is not assigned here.
     */
    public static ASMMappingFragment newInstance(Bundle savedInstanceState) {
        ASMMappingFragment fragment = new ASMMappingFragment();
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen right after inflation, because every line below reads the bound
        // views.
        View rootView = inflater.inflate(R.layout.fragment_asmmapping, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        asmSe_Recycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        // Auto-measure lets the linear layout manager size the list to its rows.
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        asmSe_Recycler.setLayoutManager(mCommonLayoutManager);
        // With nested scrolling off, the list does not scroll on its own and moves with its
        // containing layout.
        asmSe_Recycler.setNestedScrollingEnabled(false);
        asm_ADD.setOnClickListener(this);
        asm_Submit.setOnClickListener(this);
        // All three main spinners share this fragment as listener; onItemSelected tells them apart
        // by spinner id.
        asm_location_spinner.setOnItemSelectedListener(this);
        asm_ASM_spinner.setOnItemSelectedListener(this);
        asm_SE_spinner.setOnItemSelectedListener(this);
        // Both casts require the host to be EnrollGridActivity; any other host throws
        // ClassCastException here.
        mSelectedCustomer = ((EnrollGridActivity) getActivity()).getCurrentCustomer();
        selectedCustomerData = ((EnrollGridActivity) getActivity()).getSelectedCustomerDetails();
        // Must run after selectedCustomerData is read, since it decides which spinner path to take
        // from that value.
        loadAsmSeInformation();
        return rootView;
    }

    /**
     * Takes one of three paths: with customer data and personal info it loads the spinners from
     * the server, passing saved ids when a mapping exists; with customer data but no personal info
     * it does nothing; with no customer data it creates empty objects and fills each spinner with
     * a single placeholder.
     */
    public void loadAsmSeInformation() {

        if (selectedCustomerData != null) {
            asm_se_info = selectedCustomerData.getAsm_se_mapping();
            personalInfo = selectedCustomerData.getPersonalInfo();
            generalInfo = selectedCustomerData.getGeneralInfo();

            if (personalInfo != null) {

                // Offline, the method returns before any request, so the spinners keep whatever
                // adapter they had and no progress dialog is left open.
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

                    AppController.getInstance().showToastMSG(context,
                            "Please check your internet connection !");
                    return;
                }
                // One progress dialog covers the three requests below; each of the three bind
                // callbacks hides it.
                AppController.getInstance().showProgressDialog(context);

                if (asm_se_info != null) {

                    // A saved SE id that is not positive is passed as -1, the same value the
                    // no-mapping path uses; for example a stored id of 0 becomes -1.
                    int seId =
                            (asm_se_info.getSeId() > 0 ? asm_se_info.getSeId() : -1);

                    // Passes the saved branch, ASM and SE ids where the no-mapping path below
                    // passes -1.
                    AsmMappingController.getInstance().getLocationDetails(context,
                            generalInfo.getGeneralLocationId(), asm_location_spinner,
                            asm_se_info.getBranchId(), this);

                    AsmMappingController.getInstance().getAsmDetails(context, 1,
                            selectedCustomerData.getGeneralInfo().getGeneralLocationId(),
                            asm_ASM_spinner, asm_se_info.getAsmId(), this);

                    AsmMappingController.getInstance().getSEDetails(context, 1,
                            selectedCustomerData.getGeneralInfo().getGeneralLocationId(),
                            asm_SE_spinner, seId, this);


                    // The list from the saved mapping becomes the working list; the adapter is set
                    // only when that list exists, otherwise the first popup submit creates both
                    // list and adapter.
                    asm_selectedArrayList = asm_se_info.getCustomerEntityMappings();
                    if (asm_selectedArrayList != null) {
                        AsmSeAdapter asmSeAdapter = new AsmSeAdapter(getContext(),
                                asm_selectedArrayList, ASMMappingFragment.this);
                        asmSe_Recycler.setAdapter(asmSeAdapter);
                    }

                } else {

                    // No saved mapping, so every spinner is loaded with -1 in place of a saved id.
                    AsmMappingController.getInstance().getLocationDetails(context,
                            generalInfo.getGeneralLocationId(), asm_location_spinner, -1, this);
                    AsmMappingController.getInstance().getAsmDetails(context, 1,
                            selectedCustomerData.getGeneralInfo().getGeneralLocationId(),
                            asm_ASM_spinner, -1, this);
                    AsmMappingController.getInstance().getSEDetails(context, 1,
                            selectedCustomerData.getGeneralInfo().getGeneralLocationId(),
                            asm_SE_spinner, -1, this);

                }

            }

        } else {

            // Fresh objects give the submit code something to write into; personalInfo stays null
            // on this path, so the Add button does nothing until customer data with personal info
            // is loaded.
            selectedCustomerData = new SelectedCustomerData();
            asm_selectedArrayList = new ArrayList<ASM_SE_Mapping.CustomerEntityMapping>();
            asm_se_info = new ASM_SE_Mapping();

            // Each spinner gets one placeholder with id -1, which the validation methods treat as
            // nothing chosen.
            ArrayList<CommonSpinner> list_branch = new ArrayList<>();
            CommonSpinner branch_item = new CommonSpinner();

            branch_item.setName("Select Branch");
            branch_item.setId(-1);
            list_branch.add(branch_item);
            CommonAdapter branchAdapter = new CommonAdapter(context,
                    android.R.layout.simple_spinner_item, list_branch);
            asm_location_spinner.setAdapter(branchAdapter);

            ArrayList<CommonSpinner> list_se = new ArrayList<CommonSpinner>();
            CommonSpinner se_item = new CommonSpinner();

            se_item.setName("Select SE");
            se_item.setId(-1);
            list_se.add(se_item);
            CommonAdapter seAdapter = new CommonAdapter(context,
                    android.R.layout.simple_spinner_item, list_se);
            asm_SE_spinner.setAdapter(seAdapter);

            ArrayList<CommonSpinner> list = new ArrayList<CommonSpinner>();
            CommonSpinner asm_item = new CommonSpinner();

            asm_item.setName("Select ASM");
            asm_item.setId(-1);
            list.add(asm_item);
            CommonAdapter asmAdapter = new CommonAdapter(context,
                    android.R.layout.simple_spinner_item, list);
            asm_ASM_spinner.setAdapter(asmAdapter);

        }

    }


    /**
     * Builds the popup dialog once and reuses it, prefills the text fields in edit mode, then
     * requests cities for the selected branch and the designation list, preselecting the edited
     * row's values when there is one. The city and designation listeners are attached on each call
     * that gets past the connectivity check.
     */
    public void openRetailerMappingPopUp() {

        if (dialog == null) {
            dialog = new Dialog(context, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.asm_mapping_popup);
            dialog.setCanceledOnTouchOutside(true);

            // The null checks keep widgets found on an earlier opening; since they sit inside the
            // dialog-creation block, the lookups happen once per dialog instance.
            if (city_spinner == null) {
                city_spinner = (Spinner) dialog.findViewById(R.id.mapping_pop_city);
            }
            if (area_spinner == null) {
                area_spinner = (Spinner) dialog.findViewById(R.id.mapping_pop_area);
            }

            if (retailer_name == null) {
                retailer_name = (EditText) dialog.findViewById(R.id.mapping_pop_retailer);
            }
            if (submit_spinner == null) {
                submit_spinner = (Button) dialog.findViewById(R.id.mapping_pop_submit);
            }

            if (designation == null) {
                designation = (Spinner) dialog.findViewById(R.id.designations);
            }

            if (retailerName == null) {
                retailerName = (EditText) dialog.findViewById(R.id.retailer_name);
            }

            if (address == null) {
                address = (EditText) dialog.findViewById(R.id.mapping_pop_address);
            }

            if (mobileNumber == null) {
                mobileNumber = (EditText) dialog.findViewById(R.id.mapping_pop_mobilenumber);
            }

            // The submit button routes to the mapping_pop_submit case of onClick, and the area
            // spinner to the mapping_pop_area case of onItemSelected.
            submit_spinner.setOnClickListener(ASMMappingFragment.this);
            area_spinner.setOnItemSelectedListener(this);
        }

        dialog.show();

        // Edit mode copies the chosen row's outlet name, retailer name, address and mobile number
        // into the form; in add mode those fields were already cleared by onClick or by the
        // previous submit.
        if (mCurrentEntityForUpdate != null) {

            retailer_name.setText(mCurrentEntityForUpdate.getEntityName());
            retailerName.setText(mCurrentEntityForUpdate.getRetailerName());
            address.setText(mCurrentEntityForUpdate.getAddress());
            mobileNumber.setText(mCurrentEntityForUpdate.getMobileNumber());
        }

        // The check comes after show, so offline the dialog opens but no cities or designations
        // load, and on a first opening the city and designation listeners below are not attached
        // yet.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

            AppController.getInstance().showToastMSG(context,
                    "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(context);

        if (mCurrentEntityForUpdate == null) {
            // City loading depends on asm_branch_id, which the Add button has already checked
            // against null and -1.
            AsmMappingController.getInstance().getPopupCityDetails(context, asm_branch_id, city_spinner, -1);
            AsmMappingController.getInstance().getPopupDesignation(context, designation, -1);

        } else {
            AsmMappingController.getInstance().getPopupCityDetails(context, asm_branch_id, city_spinner,
                    mCurrentEntityForUpdate.getCityId());
            // The row stores its designation id as a String, written with String.valueOf on
            // submit, so it is parsed back to an int here; a non-numeric value throws
            // NumberFormatException.
            AsmMappingController.getInstance().getPopupDesignation(context, designation,
                    Integer.parseInt(mCurrentEntityForUpdate.getDesignationId()));
        }

        // Replaced on each opening; stores both the id and the name of the chosen designation,
        // which the submit copies into the row.
        designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mDesignation = (CommonSpinner) parent.getItemAtPosition(position);
                popup_designation_id = mDesignation.getId();
                popup_designation = mDesignation.getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A positive city id loads that city's areas; a placeholder or other non-positive id
        // resets the area spinner to a single "Select Area" item with id -1, which fails area
        // validation.
        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mSelectedPopUpEntityCity = (CommonSpinner) parent.getItemAtPosition(position);
                popup_city_id = mSelectedPopUpEntityCity.getId();
                if (popup_city_id > 0) {
                    loadAreaUnderEntityCity();
                } else {
                    CommonSpinner area = new CommonSpinner();
                    area.setName("Select Area");
                    area.setId(-1);
                    ArrayList<CommonSpinner> list = new ArrayList<CommonSpinner>();
                    list.add(0, area);
                    CommonAdapter dAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, list);
                    area_spinner.setAdapter(dAdapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the designation list for the popup with the same rule as openRetailerMappingPopUp:
     * -1 in add mode, the edited row's parsed designation id in edit mode.
     */
    private void loadDesignation() {

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())) {

            AppController.getInstance().showToastMSG(getActivity(),
                    "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(getActivity());

        if (mCurrentEntityForUpdate == null) {
            AsmMappingController.getInstance().getPopupDesignation(getActivity(), designation, -1);
        } else {
            AsmMappingController.getInstance().getPopupDesignation(getActivity(), designation,
                    Integer.parseInt(mCurrentEntityForUpdate.getDesignationId()));
        }

    }

    /**
     * Builds the new-area dialog once and reuses it; its add button is routed to the
     * button_newarea case of onClick. It is opened when the user picks the "Others" area.
     */
    public void openNewAreaAddPopUp() {

        if (dialog_area == null) {
            dialog_area = new Dialog(context, R.style.Theme_Dialog);
            dialog_area.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_area.setContentView(R.layout.add_dialogue);
            dialog_area.setCanceledOnTouchOutside(true);
            edit_new_area = (EditText) dialog_area.findViewById(R.id.text_newarea);
            add_new_area = (Button) dialog_area.findViewById(R.id.button_newarea);
            add_new_area.setOnClickListener(this);

        }

        dialog_area.show();

    }

    @Override
    public void onClick(View view) {

        // Handles four buttons: Add, the new-area add, the popup submit and the final mapping
        // submit.
        switch (view.getId()) {

            case R.id.button_add: {

                // Without customer data and personal info the Add button has no effect and shows
                // no message.
                if (selectedCustomerData != null && personalInfo != null) {

                    if (asmse_location_field_validation()) {

                        error = "";
                        focusView = null;

                        // Pressing Add after editing a row turns the popup back into add mode by
                        // dropping the edited row and clearing the text fields before opening it.
                        if (mCurrentEntityForUpdate != null) {
                            mCurrentEntityForUpdate = null;
                            retailer_name.setText("");
                            retailerName.setText("");
                            address.setText("");
                            mobileNumber.setText("");
                        }

                        openRetailerMappingPopUp();

                    } else {
                        // Only the branch check can fail here, so focus goes to the branch
                        // spinner.
                        focusView.requestFocus();
                        if (!TextUtils.isEmpty(error))
                            ConnectionAndDialogue.getInstance()
                                    .setAlertMessage(context, error);
                    }

                }
                break;
            }

            case R.id.button_newarea: {

                // Offline, the click returns before the progress dialog, leaving the new-area
                // dialog open.
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())) {

                    AppController.getInstance().showToastMSG(getActivity(),
                            "Please check your internet connection !");
                    return;
                }
                AppController.getInstance().showProgressDialog(getActivity());

                // The progress dialog is already showing, so the empty-text path must hide it
                // itself.
                if (TextUtils.isEmpty(edit_new_area.getText().toString())) {

                    AppController.getInstance().hideProgressDialog();
                    Toast.makeText(context, "Area cannot be empty!", Toast.LENGTH_SHORT).show();

                } else {

                    // Sends the typed area for the city chosen in the popup, then requests that
                    // city's area list again with no preselected area, and closes the dialog.
                    AsmMappingController.getInstance().getNewAreaDetails(
                            getActivity(), mSelectedPopUpEntityCity.getId(), edit_new_area.getText().toString(),
                            area_spinner);

                    AsmMappingController.getInstance().getAreaDetails(
                            getActivity(), mSelectedPopUpEntityCity.getId(), area_spinner, -1);

                    dialog_area.dismiss();

                }
                break;
            }

            case R.id.mapping_pop_submit: {

                // Validation stops at the first missing value in the order city, area, outlet
                // name, and gives feedback through toasts or an inline error, because this case
                // has no else branch.
                if (asmse_popup_field_validation()) {

                    if (asm_selectedArrayList == null) {
                        asm_selectedArrayList = new ArrayList<>();
                    }

                    if (asm_se_info == null) {
                        asm_se_info = new ASM_SE_Mapping();
                    }

                    // Values are read again from the current spinner items and text fields, so the
                    // new row reflects what is on screen at submit time.
                    popup_city_name = mSelectedPopUpEntityCity.getName();
                    popup_city_id = mSelectedPopUpEntityCity.getId();
                    popup_city_area = mSelectedPopUpArea.getName();
                    popup_area_id = mSelectedPopUpArea.getId();
                    popup_designation = mDesignation.getName();
                    popup_designation_id = mDesignation.getId();
                    popup_retailer_name = retailer_name.getText().toString();
                    popup_retailerName = retailerName.getText().toString();
                    popup_address = address.getText().toString();
                    popup_mobileNumber = mobileNumber.getText().toString();

                    // A new row object is built each time; in edit mode it replaces the old object
                    // in the list instead of changing it.
                    ASM_SE_Mapping.CustomerEntityMapping mCustomerEntityMapping =
                            new ASM_SE_Mapping.CustomerEntityMapping();

                    mCustomerEntityMapping.setCityName(popup_city_name);
                    mCustomerEntityMapping.setCityId(popup_city_id);
                    mCustomerEntityMapping.setAreaName(popup_city_area);
                    mCustomerEntityMapping.setAreaId(popup_area_id);
                    mCustomerEntityMapping.setEntityName(popup_retailer_name);
                    mCustomerEntityMapping.setDesignationId(String.valueOf(popup_designation_id));
                    mCustomerEntityMapping.setDesignation(popup_designation);
                    mCustomerEntityMapping.setAddress(popup_address);
                    mCustomerEntityMapping.setRetailerName(popup_retailerName);
                    mCustomerEntityMapping.setMobileNumber(popup_mobileNumber);

                    if (mCurrentEntityForUpdate == null) {

                        // New rows get mapping id 0, while an edited row keeps the id of the row
                        // it replaces.
                        mCustomerEntityMapping.setCustomerEntityMappingId(0);

                        asm_selectedArrayList.add(mCustomerEntityMapping);


                    } else {

                        mCustomerEntityMapping.setCustomerEntityMappingId(mCurrentEntityForUpdate.getCustomerEntityMappingId());

                        // Replaces the row at the position stored by onUpdateClickActionResponse,
                        // then leaves edit mode.
                        asm_selectedArrayList.set(currentEntityMapUpdatePosition, mCustomerEntityMapping);

                        mCurrentEntityForUpdate = null;

                        AsmSeAdapter adapter = (AsmSeAdapter) asmSe_Recycler.getAdapter();
                        adapter.updateList(asm_selectedArrayList);


                    }
                    retailer_name.setText("");

                    // The list is written into the mapping, and the mapping into both the local
                    // and the activity's customer details, so the activity holds the rows before
                    // the final submit.
                    asm_se_info.setCustomerEntityMappings(asm_selectedArrayList);

                    selectedCustomerData.setAsm_se_mapping(asm_se_info);

                    ((EnrollGridActivity) getActivity()).getSelectedCustomerDetails()
                            .setAsm_se_mapping(asm_se_info);

                    // A new adapter is set after both add and edit, which also covers a first add
                    // when no adapter existed yet.
                    AsmSeAdapter asmSeAdapter = new AsmSeAdapter(getContext(),
                            asm_selectedArrayList, ASMMappingFragment.this);

                    asmSe_Recycler.setAdapter(asmSeAdapter);

                    dialog.dismiss();

                    // After the dialog closes, the objects last picked from the city, area and
                    // designation spinners get id -1, and the text fields are cleared for the next
                    // opening.
                    mSelectedPopUpEntityCity.setId(-1);
                    mSelectedPopUpArea.setId(-1);
                    mDesignation.setId(-1);

                    retailer_name.setText("");
                    retailerName.setText("");
                    address.setText("");
                    mobileNumber.setText("");

                }

                break;
            }

            // Final submit: checks branch and ASM, requires at least one outlet row, copies the
            // chosen ids and names into the mapping, stores it on the activity, and only then
            // checks connectivity and sends it. The request also needs non-null ASM and SE ids and
            // the activity's static customer details.
            case R.id.mapping_submit: {

                if (asm_field_validation()) {

                    // An empty list is stopped here, before any field of the mapping is written.
                    if (asm_selectedArrayList == null || asm_selectedArrayList.size() <= 0) {

                        error = "Please add retailer / outlet mapping";

                        ConnectionAndDialogue.getInstance().setAlertMessage(context, error);

                    } else {

                        if (asm_se_info == null)
                            asm_se_info = new ASM_SE_Mapping();

                        asm_se_info.setSeId(se_id);
                        asm_se_info.setAsmId(asm_id);
                        asm_se_info.setBranchId(asm_branch_id);
                        // The SE is not validated, so its name may be null; the ASM item is
                        // non-null here, since validation fails when it is null.
                        asm_se_info.setSeName(commonSpinner_se != null ? commonSpinner_se.getName() : null);
                        asm_se_info.setAsmName(commonSpinner_asm.getName());

                        ((EnrollGridActivity) getActivity()).getSelectedCustomerDetails()
                                .setAsm_se_mapping(asm_se_info);

                        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                            AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
                            return;
                        }

                        // se_id stays null when the SE spinner never reported a selection, which
                        // leads to this message.
                        if (asm_se_info.getAsmId() == null || asm_se_info.getSeId() == null) {

                            error = "Please add retailer / outlet mapping";

                            ConnectionAndDialogue.getInstance().setAlertMessage(context, error);

                        } else if (EnrollGridActivity.mSelectedCustomerDetails != null) {

                            // The progress dialog is shown only when a request is actually sent,
                            // and the callback hides it.
                            AppController.getInstance().showProgressDialog(getActivity());

                            AsmMappingController.getInstance().onASM_mapping_saving(asm_se_info,
                                    EnrollGridActivity.mSelectedCustomerDetails,
                                    "INFLUENCER", new AsmMappingController.ASM_Mapping_callback() {
                                        @Override
                                        public void onASMMapSuccess(Boolean result) {

                                            AppController.getInstance().hideProgressDialog();
                                            // The callback can arrive after the fragment has left
                                            // its activity; the progress dialog is hidden first,
                                            // then the null check stops any use of the missing
                                            // activity.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // On success the mapping is stored on the activity
                                            // again and the screen is left through onBackPressed;
                                            // on failure a toast is shown and the screen stays.
                                            if (result) {

                                                ((EnrollGridActivity) getActivity()).getSelectedCustomerDetails()
                                                        .setAsm_se_mapping(asm_se_info);

                                                AppController.getInstance()
                                                        .showToastMSG(getActivity(), "ASM-SE mapped Successfully");
                                                ((EnrollGridActivity) getActivity()).onBackPressed();

                                            } else {

                                                AppController.getInstance()
                                                        .showToastMSG(getActivity(), "Sorry! ASM-SE is Failure to map.");
                                            }
                                        }
                                    });

                        } else {

                            error = "Please add retailer / outlet mapping";

                            ConnectionAndDialogue.getInstance().setAlertMessage(context, error);

                        }
                    }

                } else {

                    // Both checks run without stopping, so with branch -1 and ASM -1 error holds
                    // both lines ("\nBranch/Location is required!\nASM is required!") and focus
                    // goes to the ASM spinner, the one checked last.
                    focusView.requestFocus();
                    ConnectionAndDialogue.getInstance()
                            .setAlertMessage(context, error);

                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * Called by the city listener for a positive city id; loads that city's areas with no
     * preselected area in add mode, or with the edited row's area id in edit mode.
     */
    public void loadAreaUnderEntityCity() {

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())) {

            AppController.getInstance().showToastMSG(getActivity(),
                    "Please check your internet connection !");
            // Offline, the area spinner keeps its previous items.
            return;

        }

        AppController.getInstance().showProgressDialog(getActivity());

        if (mCurrentEntityForUpdate == null) {
            AsmMappingController.getInstance().getAreaDetails(getActivity(),
                    mSelectedPopUpEntityCity.getId(), area_spinner, -1);
        } else {
            AsmMappingController.getInstance().getAreaDetails(getActivity(),
                    mSelectedPopUpEntityCity.getId(), area_spinner,
                    mCurrentEntityForUpdate.getAreaId());
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The main spinners and the popup's area spinner all arrive here, and the spinner's view
        // id decides the case.
        switch (((Spinner) parent).getId()) {

            case R.id.mapping_branch: {

                // Stores the branch id and name; a negative id resets the ASM and SE spinners to
                // single placeholders with id -1, while a valid branch leaves both lists as they
                // were loaded.
                CommonSpinner branch = (CommonSpinner) parent.getItemAtPosition(position);
                asm_branch_id = branch.getId();
                asm_branchName = branch.getName();

                if (asm_branch_id < 0) {

                    CommonSpinner item = new CommonSpinner();
                    item.setName("Select ASM");
                    item.setId(-1);

                    ArrayList<CommonSpinner> list = new ArrayList<CommonSpinner>();
                    list.add(0, item);

                    CommonAdapter dAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, list);
                    asm_ASM_spinner.setAdapter(dAdapter);

                    CommonSpinner s_item = new CommonSpinner();
                    s_item.setName("Select SE");
                    s_item.setId(-1);

                    ArrayList<CommonSpinner> s_list = new ArrayList<CommonSpinner>();
                    s_list.add(s_item);
                    CommonAdapter sAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, s_list);
                    asm_SE_spinner.setAdapter(sAdapter);

                }
                break;

            }
            case R.id.se_spinner: {
                // A placeholder SE gives se_id -1; the SE is never validated, so the value is
                // copied as it is on submit.
                commonSpinner_se = (CommonSpinner) parent.getItemAtPosition(position);
                se_id = commonSpinner_se.getId();
                break;
            }

            case R.id.asm_spinner: {

                // The item is kept as well as its id, because the final submit reads its name.
                commonSpinner_asm = (CommonSpinner) parent.getItemAtPosition(position);
                asm_id = commonSpinner_asm.getId();

                break;
            }

            case R.id.mapping_pop_area: {

                // The area name is compared exactly, case included; only "Others" opens the
                // new-area dialog.
                mSelectedPopUpArea = (CommonSpinner) parent.getItemAtPosition(position);
                popup_area_id = mSelectedPopUpArea.getId();

                if (mSelectedPopUpArea.getName().equals("Others")) {
                    openNewAreaAddPopUp();
                }
                break;
            }

            case R.id.designation: {
                mDesignation = (CommonSpinner) parent.getItemAtPosition(position);
                popup_designation_id = mDesignation.getId();
                break;
            }

            default:
                break;
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fails while no branch has been reported (null) or the placeholder (-1) is chosen, and sets
     * the branch spinner as the field to focus.
     */
    public boolean asmse_location_field_validation() {

        boolean isValidate = true;

        error = "";

        if (asm_branch_id == null || asm_branch_id == -1) {

            error = error + "\n" + "Branch/Location is required!";

            focusView = asm_location_spinner;
            isValidate = false;

        }

        return isValidate;

    }

    /**
     * The else-if chain reports only the first missing value: a city or area id that is null or
     * -1, then an empty outlet name. The outlet name gets an inline error, while city and area get
     * toasts.
     */
    public boolean asmse_popup_field_validation() {

        boolean isValidate = true;

        error = "";

        if (popup_city_id == null || popup_city_id == -1) {

            error = error + "\n" + "City is required!";

            Toast.makeText(context, "City is required", Toast.LENGTH_SHORT).show();
            focusView = city_spinner;
            isValidate = false;

        } else if (popup_area_id == null || popup_area_id == -1) {

            error = error + "\n" + "Area is required!";

            Toast.makeText(context, "Area is required", Toast.LENGTH_SHORT).show();

            focusView = area_spinner;
            isValidate = false;

        } else if (TextUtils.isEmpty(retailer_name.getText().toString())) {

            retailer_name.setError("Enter your Outlet Name");
            focusView = retailer_name;

            isValidate = false;

        }

        return isValidate;

    }

    /**
     * Unlike the popup check, both conditions are tested independently, so error can collect two
     * lines and focusView ends on the last field that failed.
     */
    public boolean asm_field_validation() {

        boolean isValidate = true;

        error = "";

        if (asm_branch_id == null || asm_branch_id == -1) {

            error = error + "\n" + "Branch/Location is required!";

            focusView = asm_location_spinner;
            isValidate = false;
        }

        if (commonSpinner_asm == null || asm_id == -1) {

            error = error + "\n" + "ASM is required!";

            focusView = asm_ASM_spinner;
            isValidate = false;
        }

        return isValidate;

    }


    /**
     * Each of the three list callbacks only hides the progress dialog shown before the requests.
     */
    @Override
    public void onBranchServiceResponse() {

        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onAsmServiceResponse() {

        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onSEServiceResponse() {

        AppController.getInstance().hideProgressDialog();
    }


    @Override
    public void onUpdateClickActionResponse(int position) {

        // Stores the tapped row and its position, which put the popup into edit mode, then opens
        // it.
        currentEntityMapUpdatePosition = position;
        mCurrentEntityForUpdate = asm_selectedArrayList.get(position);
        openRetailerMappingPopUp();

    }

    @Override
    public void onDeleteClickActionResponse(ArrayList<ASM_SE_Mapping.CustomerEntityMapping> arrayList) {

        // The adapter hands back the list after the delete; the fragment adopts it and writes it
        // into the mapping and into the local customer details.
        asm_selectedArrayList = arrayList;

        asm_se_info.setCustomerEntityMappings(asm_selectedArrayList);

        selectedCustomerData.setAsm_se_mapping(asm_se_info);

    }

    @Override
    public void onBackPressedFragment(FragmentManager manager) {
        // Pops the back stack of the given manager; a null manager does nothing.
        if (manager != null) {
            manager.popBackStack();
        }
    }
}
