/*
 * Shows the general-details form for one customer, either blank for a new customer or filled in
 * from the customer held by the hosting activity. After the views are bound, three attribute
 * lookups run in a chain: general attributes, then languages, then prefixes. Each callback fills
 * its spinners, restores the stored selection and starts the next request. onItemSelected caches
 * each spinner's chosen item in a field, and leaving the email or mobile field triggers a format
 * check and then an existence lookup. Submit validates the cached choices and the text fields,
 * copies them into a GeneralInfo and sends it to the save/update controller, whose callback stores
 * the record on the activity and navigates back. Update mode is signalled by the submit button's
 * text "UPDATE", which both loadAllData and onClick rely on.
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
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Objects;

import mitalix.com.oneloyaltyprogram.Controller.GetAttributeDetailsController;
import mitalix.com.oneloyaltyprogram.Controller.OTPController;
import mitalix.com.oneloyaltyprogram.Controller.SaveUpdateAndVerifyController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.LanguageAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Language;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

/**
 * One instance acts as the callback target for all three attribute lookups and the existence
 * check, and as the listener for focus, click and spinner events, so all results land in this
 * fragment's fields.
 */
public class GeneralFragment extends ParentFragment implements  GetAttributeDetailsController.GeneralAtrributeCallback,
			GetAttributeDetailsController.CustomerLanguageCallback,
			GetAttributeDetailsController.CustomerPrfixCallback,View.OnFocusChangeListener,OTPController.CheckEmailAndMobileExistencyCallback,View.OnClickListener,AdapterView.OnItemSelectedListener{
	@BindView(R.id.general_branch)
	Spinner mBranchSpinner;
	@BindView(R.id.general_mem_ship_host)
	LinearLayout mMemshipHost;
	@BindView(R.id.general_grade_spinner)
	Spinner mGradeSpinner;
	@BindView(R.id.general_title_spinner)
	Spinner mPrefixSpinner;
	@BindView(R.id.general_cus_type_spinner)
	Spinner mCustTypeSpinner;
	@BindView(R.id.general_language)
	Spinner mLanguageSpinner;
	@BindView(R.id.general_email)
	EditText mEmail;
	@BindView(R.id.general_mobile)
	EditText mMobile;
	@BindView(R.id.general_first_nm)
	EditText mFirstName;
	@BindView(R.id.general_mem_id)
	EditText mMembershipId;
	@BindView(R.id.general_submit)
	Button mSubmitBtn;
	/**
	 * These are set only by onItemSelected, so they stay null until a spinner has an adapter and
	 * reports a selection; isValidForm treats null or id -1 as not chosen.
	 */
	CommonSpinner mSelectedCustType,mSelectedGrade,mSelectedPrefix,mSelectedBranch;
	Language mSelectedLanguage;
	Context context;
	SelectedCustomerData mSelectedCustomerData;
	static GeneralFragment fragment;
	/**
	 * A null value means a new customer. A non-null value means edit mode and drives the
	 * preselection in every callback; onClick creates one when it is still null.
	 */
	GeneralInfo generalInfo;
	View focusView = null;
	/**
	 * isValidForm appends to this across all checks, and onClick resets it to empty after the
	 * alert shows it, so messages from one submit do not pile onto the next.
	 */
	String errorString = "";

	public static Fragment newInstance(Bundle argument) {
		GeneralFragment fragment = new GeneralFragment();
		fragment.setArguments(argument);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_general, container, false);
		context = getActivity();
		// Binding must come before the listener setup below, because the view fields are null
		// until ButterKnife fills them.
		ButterKnife.bind(this, view);
		mMobile.setOnFocusChangeListener(this);
		mEmail.setOnFocusChangeListener(this);
		mSubmitBtn.setOnClickListener(this);
		mCustTypeSpinner.setOnItemSelectedListener(this);
		mGradeSpinner.setOnItemSelectedListener(this);
		mPrefixSpinner.setOnItemSelectedListener(this);
		mLanguageSpinner.setOnItemSelectedListener(this);
		mBranchSpinner.setOnItemSelectedListener(this);

		// Runs after context is stored and views are bound, since it writes into the views and
		// uses context for the connectivity check and dialogs.
		loadAllData();

		return view;
	}

	private void loadAllData() {
		// Casts the host to EnrollGridActivity, so hosting this fragment in any other activity
		// throws ClassCastException here.
		mSelectedCustomerData = ((EnrollGridActivity)getActivity()).getSelectedCustomerDetails();
		if(mSelectedCustomerData != null)
		{
			generalInfo = mSelectedCustomerData.getGeneralInfo();
			// An existing record switches the form to edit mode: the membership row is shown, the
			// button reads "UPDATE" (onClick tests for this text), and membership id and mobile
			// are locked.
			if(generalInfo != null)
			{
				mMemshipHost.setVisibility(View.VISIBLE);
				mSubmitBtn.setText("UPDATE");
				mFirstName.setText(generalInfo.getFirstName());
				mMembershipId.setText(generalInfo.getMembershipId());
				mMembershipId.setClickable(false);
				mMembershipId.setEnabled(false);
				mEmail.setText(generalInfo.getMail());
				if(generalInfo.getMobile() != null)
					mMobile.setText(generalInfo.getMobile().toString());
				mMobile.setEnabled(false);
				mMobile.setClickable(false);
			}
		}
		// Only the first of three chained requests starts here. The progress dialog is shown once,
		// and each later callback hides it.
		if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
			AppController.getInstance().showProgressDialog(context);
			GetAttributeDetailsController.getInstance().getAttrubuteDetails(getActivity(),
					7, this);
		}
		else
		{
			AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
		}
	}


	/**
	 * First link of the chain. Each list is applied only if it is non-empty, and a stored id of -1
	 * means there is nothing to preselect. Example: stored custTypeId 3 with the item of id 3 at
	 * adapter position 2 gives setSelection(2), which in turn fires onItemSelected and fills
	 * mSelectedCustType.
	 */
	@Override
	public void getGeneralAttributeCallback(Boolean isSuccessfull, ArrayList<CommonSpinner> professionList, ArrayList<CommonSpinner> ageList, ArrayList<CommonSpinner> incomeList, ArrayList<CommonSpinner> customerTypeList, ArrayList<CommonSpinner> customerGradeList, ArrayList<CommonSpinner> customerLocationList)
	{

		if(isSuccessfull)
		{
			if(customerTypeList.size() > 0)
			{
				CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item,customerTypeList);
				mCustTypeSpinner.setAdapter(commonAdapter);
				if(generalInfo != null && generalInfo.getCustTypeId() != -1)
				{
					for(CommonSpinner commonSpinner : customerTypeList)
					{
						// Objects.equals compares the ids without unboxing, so a null id on either
						// side gives no match instead of an exception.
						if(Objects.equals(commonSpinner.getId(), generalInfo.getCustTypeId()))
						{
							mCustTypeSpinner.setSelection(commonAdapter.getPosition(commonSpinner));
							break;
						}
					}
				}
			}

			if(customerGradeList.size() > 0)
			{
				CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item,customerGradeList);
				mGradeSpinner.setAdapter(commonAdapter);
				if(generalInfo != null && generalInfo.getGradeId() != -1)
				{
					for(CommonSpinner commonSpinner : customerGradeList)
					{
						if(Objects.equals(commonSpinner.getId(), generalInfo.getGradeId()))
						{
							mGradeSpinner.setSelection(commonAdapter.getPosition(commonSpinner));
							break;
						}
					}
				}
			}

			if(customerLocationList.size() > 0)
			{
				CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item,customerLocationList);
				mBranchSpinner.setAdapter(commonAdapter);
				if(generalInfo != null && generalInfo.getGeneralLocationId() != -1)
				{
					for(CommonSpinner commonSpinner : customerLocationList)
					{
						if(Objects.equals(commonSpinner.getId(), generalInfo.getGeneralLocationId()))
						{
							mBranchSpinner.setSelection(commonAdapter.getPosition(commonSpinner));
							break;
						}
					}
				}
			}
		}

		// The language request is issued whether or not this step succeeded, so a failed general
		// lookup still lets languages and prefixes load.
		GetAttributeDetailsController.getInstance().getLanguageDetails(getActivity(), 24,this);
		AppController.getInstance().hideProgressDialog();
	}
	/**
	 * Second link. It follows the same pattern as the general callback but matches on
	 * getLanguageId, then chains to the prefix request.
	 */
	@Override
	public void getCustomerLanguageSpinnerBindCallback(Boolean isSuccess, ArrayList<Language> languageSpinnerList)
	{
		if(isSuccess)
		{
			if(languageSpinnerList.size() > 0)
			{
				LanguageAdapter commonAdapter = new LanguageAdapter(context, android.R.layout.simple_spinner_item,languageSpinnerList);
				mLanguageSpinner.setAdapter(commonAdapter);
				if(generalInfo != null && generalInfo.getGeneralLanguageId() != -1)
				{
					for(Language commonSpinner : languageSpinnerList)
					{
						if(Objects.equals(commonSpinner.getLanguageId(), generalInfo.getGeneralLanguageId()))
						{
							mLanguageSpinner.setSelection(commonAdapter.getPosition(commonSpinner));
							break;
						}
					}
				}
			}
		}

		GetAttributeDetailsController.getInstance().getPrefixDetails(getActivity(),15, this);
		AppController.getInstance().hideProgressDialog();
	}
	/**
	 * Last link. The title is matched by name containment rather than by id, and the first item
	 * whose name contains the stored title is selected. Example: a stored "Mr" matches an item
	 * named "Mr" and also one named "Mrs", whichever comes first.
	 */
	@Override
	public void getCustomerPrefixSpinnerBindCallback(Boolean isSuccessfull, ArrayList<CommonSpinner> customerPrefixSpinnerList)
	{
		if(isSuccessfull)
		{
			if(customerPrefixSpinnerList.size() > 0)
			{
				CommonAdapter commonAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item,customerPrefixSpinnerList);
				mPrefixSpinner.setAdapter(commonAdapter);
				if(generalInfo != null && !generalInfo.getTitle().isEmpty())
				{
					for(CommonSpinner commonSpinner : customerPrefixSpinnerList)
					{
						if(commonSpinner.getName().contains(generalInfo.getTitle()))
						{
							mPrefixSpinner.setSelection(commonAdapter.getPosition(commonSpinner));
							break;
						}
					}
				}
			}
		}
		AppController.getInstance().hideProgressDialog();
	}


	@Override
	public void onFocusChange(View view, boolean b) {
		String value = ((EditText)view).getText().toString();
		// Checks only when focus is lost (b is false) and the field has text, so tabbing through
		// empty fields triggers nothing.
		if(!b && !TextUtils.isEmpty(value))
		{
			switch (view.getId())
			{
				case R.id.general_email:
			if(!value.contains("@") || !value.contains(".") || value.length() <= 6 )
			{
				mEmail.setError("Invalid email Id");
			}
			else
			{
				if(ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
					AppController.getInstance().showProgressDialog(context);
					OTPController.getInstance()
							.checkEmailorMobileExistancy(context, Constants.ACTION_EMAIL_EXISTENCY,
									mEmail.getText().toString(), mEmail, this);
				}
				else
				{
					AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
				}
			}
			break;
				case R.id.general_mobile:

					// Only the length is checked here: exactly 10 characters passes to the
					// existence lookup, and anything else is flagged on the field.
					if(value.length() != 10)
					{
						mMobile.setError("Invalid Mobile Number");
					}
					else {
						if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {

							AppController.getInstance().showProgressDialog(context);
							OTPController.getInstance()
									.checkEmailorMobileExistancy(context, Constants.ACTION_MOBILE_EXISTENCY,
											mMobile.getText().toString(), mMobile, this);
						} else {
							AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
						}
					}
					break;
			}
		}
	}
	/**
	 * The existence result only dismisses the dialog opened in onFocusChange; nothing else is
	 * changed by it.
	 */
	@Override
	public void onExistencyResponse(Boolean Success)
	{
		AppController.getInstance().hideProgressDialog();
	}

	@Override
	public void onClick(View view) {
		// When BlockMultipleClick.click() reports a repeat tap, the event is dropped before any
		// validation or request.
		if(BlockMultipleClick.click())
			return; // block multiple click events

		switch (view.getId())
		{

			case R.id.general_submit:
				if(isValidForm())
				{
					focusView = null;
					String successMessage = "";
					String failureMessage = "";
					// A new record starts with active flag "0" and customer id 0, and uses the
					// mobile number as its membership id.
					if(generalInfo == null)
					{
						generalInfo = new GeneralInfo();
						generalInfo.setIsActive("0");
						generalInfo.setCustomerId(0);
						generalInfo.setMembershipId(mMobile.getText().toString());
						successMessage = "Saved successfully.";
						failureMessage = "Saving failed.";

					}
					else
					{
						successMessage = "Updated successfully.";
						failureMessage = "Updating failed.";
					}
					// Every cached selection is non-null here, because isValidForm has already
					// rejected null ones.
					generalInfo.setTitle(mSelectedPrefix.getName());
					generalInfo.setCustTypeId(mSelectedCustType.getId());
					generalInfo.setCustTypeName(mSelectedCustType.getName());
					generalInfo.setGeneralLanguageId(mSelectedLanguage.getLanguageId());
					generalInfo.setGeneralLanguageName(mSelectedLanguage.getLanguageValue());
					// An empty email field leaves any existing mail untouched, so clearing the
					// field in edit mode keeps the old address.
					if (!mEmail.getText().toString().isEmpty()){
						generalInfo.setMail(mEmail.getText().toString());
					}
					generalInfo.setMobile(mMobile.getText().toString());
					generalInfo.setFirstName(mFirstName.getText().toString());
					generalInfo.setGradeId(mSelectedGrade.getId());
					generalInfo.setGradeName(mSelectedGrade.getName());
					generalInfo.setGeneralLocationId(mSelectedBranch.getId());
					generalInfo.setGeneralLocationName(mSelectedBranch.getName());
					// A new record reaches the activity only once the server has saved it.
					if (mSubmitBtn.getText().toString().contains("UPDATE"))
						((EnrollGridActivity)getActivity()).getSelectedCustomerDetails().setGeneralInfo(generalInfo);
					if( ConnectionAndDialogue.getInstance().checkInternetConnection(context))
					{
						AppController.getInstance().showProgressDialog(context);
					// Copies the messages into effectively final locals so the anonymous callback
					// below can capture them.
					String finalSuccessMessage = successMessage;
					String finalFailureMessage = failureMessage;
					SaveUpdateAndVerifyController.getInstance().onSaveUpdateGeneralInfo(context, Constants.GENERAL_ACTION_TYPE, generalInfo, new SaveUpdateAndVerifyController.GeneralSaveAndUpdateCallback() {
							@Override
							public void onGeneralSavingResponse(Boolean isSuccessfull, String userId,String detailsId)
							{
							if(isSuccessfull)
							{
								// Only new records take the server-issued ids. userId must be a
								// numeric string, or Integer.parseInt throws
								// NumberFormatException.
								if (!mSubmitBtn.getText().toString().contains("UPDATE")){
								generalInfo.setCustomerDetailsId(detailsId);
								generalInfo.setCustomerUserId(Integer.parseInt(userId));
								}
								EnrollGridActivity activity = (EnrollGridActivity)getActivity();
								activity.mSelectedCustomerDetails.setGeneralInfo(generalInfo);
								AppController.getInstance().showToastMSG(context,finalSuccessMessage);
							}
							else
							{
								AppController.getInstance().showToastMSG(context,finalFailureMessage);
							}
							// On both success and failure the dialog is hidden and the form closes
							// through the activity's back handling.
							AppController.getInstance().hideProgressDialog();
							if(getActivity() != null)
								((EnrollGridActivity)getActivity()).onBackPressed();
							}
						});
					}
					else
					{
						AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
					}
				}
				else
				{
					if (focusView != null) {
						// There was an error; focus the first
						// form field with an error.
						focusView.requestFocus();
					}
					// Only messages added to errorString raise the alert. An email error is shown
					// on the field alone, so it can fail validation without an alert.
					if(!TextUtils.isEmpty(errorString))
					{
				ConnectionAndDialogue.getInstance().setAlertMessage(context,errorString);
				errorString = "";
				}
				}
				break;
		}
	}

	/**
	 * Runs every check instead of stopping at the first failure, so one alert lists all problems.
	 * Example: an empty mobile adds only "Enter mobile number." and skips the length check, while
	 * "12345" adds "Enter valid mobile number.".
	 */
	private boolean isValidForm() {
		boolean isValid = true;
		String mobile = mMobile.getText().toString();
		String email= mEmail.getText().toString();

		// An id of -1 marks a placeholder item, which counts as not chosen in the same way as
		// null.
		if(mSelectedCustType == null || mSelectedCustType.getId() == -1) {
			errorString = errorString + "Customer type is required.\n";
			isValid = false;
		}
		if(mSelectedGrade == null || mSelectedGrade.getId() == -1) {
			errorString = errorString + "Customer grade is required.\n";
			isValid = false;
		}

		if(mSelectedPrefix == null || mSelectedPrefix.getId() == -1) {
			errorString = errorString + "Title is required.\n";
			isValid = false;
		}
		if(TextUtils.isEmpty(mFirstName.getText().toString())) {
			errorString = errorString + "Enter name.\n";
			isValid = false;
		}
		else
		{
			mFirstName.setError(null);
		}
		if(TextUtils.isEmpty(mobile)) {
			errorString = errorString + "Enter mobile number.\n";
			isValid = false;
		}
		else
		{
			mMobile.setError(null);
		}
		if(!TextUtils.isEmpty(mMobile.getText().toString()))
		{
			if(mobile.length() != 10) {
				errorString = errorString + "Enter valid mobile number.\n";
				isValid = false;
			}
			else {
				mMobile.setError(null);
			}
		}
		if(!TextUtils.isEmpty(mEmail.getText().toString()))
		{
			if(email.contains("@") && email.contains(".") && email.length() > 6) {
				mEmail.setError(null);
			}
			else {
				mEmail.setError("Enter valid email Id.\n");
				isValid = false;
			}
		}
		if(mSelectedBranch == null || mSelectedBranch.getId() == -1) {
			errorString = errorString + "Branch is required.\n";
			isValid = false;
		}
		if(mSelectedLanguage == null || mSelectedLanguage.getLanguageId() == -1) {
			errorString = errorString + "Language is required.\n";
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Dispatches on the spinner's id and caches the chosen item in the matching field.
	 * Programmatic setSelection calls from the attribute callbacks reach the fields through here
	 * as well.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		switch (((Spinner)adapterView).getId())
		{
			case R.id.general_grade_spinner:
				mSelectedGrade = (CommonSpinner) adapterView.getItemAtPosition(i);
			break;
			case R.id.general_title_spinner:
				mSelectedPrefix = (CommonSpinner) adapterView.getItemAtPosition(i);
				break;
			case R.id.general_cus_type_spinner:
				mSelectedCustType = (CommonSpinner) adapterView.getItemAtPosition(i);
				break;
			case R.id.general_branch:
				mSelectedBranch = (CommonSpinner) adapterView.getItemAtPosition(i);
				break;
			case R.id.general_language:
				mSelectedLanguage = (Language) adapterView.getItemAtPosition(i);
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * Pops this fragment's back stack entry when a manager is supplied; a null manager does
	 * nothing.
	 */
	@Override
	public void onBackPressedFragment(FragmentManager manager) {
		if (manager != null)
			manager.popBackStack();
	}


}
