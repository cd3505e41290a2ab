/*
 * Shows and saves a customer's address proof and identity proof inside the enrollment screens
 * hosted by EnrollGridActivity. When the view is created it fills the number fields and image
 * previews from the activity's selected customer data. It then fetches the proof type list
 * asynchronously and binds it to both spinners, preselecting saved types. Picking an attachment
 * goes through FileSelector, and the chosen bitmap is kept as Base64 text for whichever proof was
 * tapped. Submitting validates the form, writes it into the shared IdentificationProof object,
 * sends it with the customer's general info to SaveUpdateAndVerifyController, and leaves the
 * screen when the response arrives.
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

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Controller.GetAttributeDetailsController;
import mitalix.com.oneloyaltyprogram.Controller.SaveUpdateAndVerifyController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.GeneralInfo;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.IdentificationProof;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

public class IdentificationFragment extends ParentFragment  implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    @BindView(R.id.add_proof_attach)
   LinearLayout mAddAttchBtn;
    @BindView(R.id.idn_add_attched_img)
    ImageView mAddImage;
    @BindView(R.id.add_img_host)
    LinearLayout mAddImgHost;
    @BindView(R.id.idn_add_proof_fld)
    EditText mAddProofFld;
    @BindView(R.id.idn_add_proof_spinner)
    Spinner mAddProofSpinner;
    @BindView(R.id.idenity_img_host)
    LinearLayout mIdenityImgHost;
    @BindView(R.id.identity_proof_attach)
    LinearLayout mIdentityAttchBtn;
    @BindView(R.id.idn_identity_attched_img)
    ImageView mIdentityImage;
    @BindView(R.id.idn_identity_numb_fld)
    EditText mIdentityProofFld;
    @BindView(R.id.idn_identity_proof_spinner)
    Spinner mIdentitySpinner;
    @BindView(R.id.identification_submit)
    Button mSubmitBtn;

    static IdentificationFragment fragment;
    /**
     * Customer data taken from the host activity; when it is null the prefill in loadDataSaved is
     * skipped.
     */
    SelectedCustomerData mSelectedCustomerData;

    Context  context;
    /**
     * Last items the two spinners reported through onItemSelected; they stay null until a spinner
     * has an adapter and reports a selection, which validateNumber checks first.
     */
    CommonSpinner mSelectedProofAddress, mSelectedIdentity;
    /**
     * The customer's saved proof record from the activity, or a new one created on the first save;
     * it is the object the activity holds, so setting its fields here changes the activity's
     * customer data.
     */
    IdentificationProof identificationProof;
    /**
     * Sent along with the proof on save; stays null when no customer is selected.
     */
    GeneralInfo generalInfo=null;

    /**
     * Chooses which slot the next picked image fills: onClick sets it just before the picker
     * opens, and setProfilePhoto reads it later.
     */
    Boolean isAddressProofImgClicked = false;
    /**
     * The two "path" fields hold the Base64 text of a newly picked image, not a file path, and
     * stay empty until one is picked; errorMessage collects validation text that
     * saveAndUpdateIdentity shows and then resets.
     */
    String mAddressProoffilePath="", mIdentityProofFilePath ="", errorMessage="";

    /**
     * The bundle is stored as the fragment's arguments, which Android keeps when it re-creates the
     * fragment, unlike constructor parameters.
     */
    public static IdentificationFragment newInstance(Bundle bundle){
        IdentificationFragment fragment = new  IdentificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identification, container, false);
        context = getActivity();
        // Binding must come before the listener setup below, because the annotated view fields are
        // null until ButterKnife fills them from this view.
        ButterKnife.bind(this, view);
        // The host must be an EnrollGridActivity; any other activity makes this cast throw
        // ClassCastException.
        mSelectedCustomerData =((EnrollGridActivity)getActivity()).getSelectedCustomerDetails();
        mSubmitBtn.setOnClickListener(this);
        mIdentityAttchBtn.setOnClickListener(this);
        mAddAttchBtn.setOnClickListener(this);
        mAddProofSpinner.setOnItemSelectedListener(this);
        mIdentitySpinner.setOnItemSelectedListener(this);
        // Runs last so the views and listeners it relies on are already in place.
        loadDataSaved();

        return  view;
    }

    /**
     * Prefills the form from the saved customer, then requests the proof type list and fills both
     * spinners in a callback; the prefill needs no network, so it still happens when the
     * connectivity check stops the request.
     */
    private void loadDataSaved() {
        if(mSelectedCustomerData!=null) {
            identificationProof = ((EnrollGridActivity) getActivity()).getSelectedCustomerDetails().getIdentificationProof();
            generalInfo = ((EnrollGridActivity)getActivity()).getSelectedCustomerDetails().getGeneralInfo();
            if (identificationProof != null){
                mIdentityProofFld.setText(identificationProof.getIdentityProofNumber());
                mAddProofFld.setText(identificationProof.getAddressProofNumber());
                // Saved attachments are names, loaded through Picasso by appending them to a fixed
                // image base URL; a preview host becomes visible only when its name is non-empty.
                String addressAttachment = identificationProof.getAddressAttachment();
                String identityAttachment = identificationProof.getIdentityAttachment();
                if(!TextUtils.isEmpty(addressAttachment)){
                    Picasso.with(context).load("https://loyalty-images.example/" +addressAttachment).into(mAddImage);
                    mAddImgHost.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(identityAttachment)){
                    Picasso.with(context).load("https://loyalty-images.example/" + identityAttachment).into(mIdentityImage);
                    mIdenityImgHost.setVisibility(View.VISIBLE);
                }

            }


        }
        // Without a connection the spinners get no items, so mSelectedProofAddress and
        // mSelectedIdentity stay null and validateNumber later refuses to submit.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
            return ;
        }
        AppController.getInstance().showProgressDialog(context);
        // The request is asynchronous: the callback fills the spinners when the list arrives,
        // while the code after this call runs right away.
        GetAttributeDetailsController.getInstance().getProofTypeDetails(getActivity(), 23, new GetAttributeDetailsController.CustomerProofTypeCallback() {
            @Override
            public void getCustomerProofTypeSpinnerBindCallback(Boolean aBoolen, ArrayList<CommonSpinner> customerProofSpinnerList) {
                if(customerProofSpinnerList.size()>0) {
                    // One adapter over one list feeds both spinners, so both offer the same proof
                    // types in the same order.
                    CommonAdapter dataAdapter = new CommonAdapter(context, android.R.layout.simple_spinner_item, customerProofSpinnerList);
                    mIdentitySpinner.setAdapter(dataAdapter);
                    mAddProofSpinner.setAdapter(dataAdapter);
                    // With no saved proof there is nothing to preselect, and each spinner keeps
                    // its first item.
                    if(identificationProof == null){
                        AppController.getInstance().hideProgressDialog();
                        return;
                    }

                    // Preselect the proof types already saved for this customer
                    for (CommonSpinner item : customerProofSpinnerList) {
                        // getPosition gives the matching item's index in the adapter; a saved id
                        // that matches the third list item selects position 2, and an id with no
                        // match leaves that spinner unchanged.
                        if(item.getId().equals(identificationProof.getAddressProofId())){
                            mAddProofSpinner.setSelection(dataAdapter.getPosition(item));
                        }
                        if (item.getId().equals(identificationProof.getIdentityProofId())) {
                            mIdentitySpinner.setSelection(dataAdapter.getPosition(item));
                        }

                    }


                }
            }
        });


        AppController.getInstance().hideProgressDialog();

    }





    @Override
    public void onClick(View view) {
        // Each case first asks BlockMultipleClick and drops the tap when it returns true.
        switch (view.getId()) {
            case R.id.identification_submit:
                if (BlockMultipleClick.click()) {
                    return;
                }
                saveAndUpdateIdentity();
                break;
            case R.id.add_proof_attach:
                if (BlockMultipleClick.click()) {
                    return;
                }
                // The flag must be set before the picker opens, because the picker's callback
                // reads it to decide which image slot to fill.
                isAddressProofImgClicked =  true;
                showPictureDialog();
                break;
            case R.id.identity_proof_attach:
                if (BlockMultipleClick.click()) {
                    return;
                }
                isAddressProofImgClicked = false;
                showPictureDialog();
                break;

        }
    }

    /**
     * The messages depend on whether a proof record already existed, which tells a first save from
     * an update.
     */
    private void saveAndUpdateIdentity() {
       if(!validateNumber()){
           // validateNumber shows its own alert for a missing proof type and adds only the other
           // problems to errorMessage; an empty message here means a short number already flagged
           // on its field. Clearing it stops old text from joining the next attempt's message.
           if(!errorMessage.isEmpty()) {
               ConnectionAndDialogue.getInstance().setAlertMessage(getActivity(), errorMessage);
               errorMessage = "";
           }
           return;

       }

       if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
           AppController.getInstance().showToastMSG(context, "Please check your internet connection !");
           return ;
       }
       String successMessage,failureMessage;
       // A null record means nothing was saved yet, so a new one is created and the messages speak
       // of saving.
       if(identificationProof ==null){
           identificationProof = new IdentificationProof();
           successMessage = "Saved successfully.";
           failureMessage = "Saving failed.";

       }else{
           successMessage = "Updated successfully.";
           failureMessage = "Updating failed.";

       }
       if(mSelectedCustomerData==null){
           mSelectedCustomerData = new SelectedCustomerData();

       }
       // validateNumber has checked that both spinners have a selection.
       identificationProof.setAddressProofId(mSelectedProofAddress.getId());
       identificationProof.setAddressProofNumber(mAddProofFld.getText().toString());
       // An attachment is replaced only by a newly picked image; otherwise the saved attachment
       // name stays on the shared object and is sent back as it is.
       if(!mAddressProoffilePath.isEmpty())
           identificationProof.setAddressAttachment(mAddressProoffilePath);
       identificationProof.setIdentityProofId(mSelectedIdentity.getId());
       identificationProof.setIdentityProofNumber(mIdentityProofFld.getText().toString());
       if(!mIdentityProofFilePath.isEmpty())
           identificationProof.setIdentityAttachment(mIdentityProofFilePath);
       ((EnrollGridActivity)getActivity()).getSelectedCustomerDetails().setIdentificationProof(identificationProof);
       AppController.getInstance().showProgressDialog(context);

       String finalSuccessMessage = successMessage;
       String finalFailureMessage1 = failureMessage;
       // The callback hides the progress dialog, shows the outcome, and on success or failure
       // sends a back press to the activity, so the screen closes either way.
       SaveUpdateAndVerifyController.getInstance().onSaveUpdateIdentificationInfo(context, Constants.IDENTIFICATION_ACTION_TYPE, identificationProof, generalInfo, new SaveUpdateAndVerifyController.IdentificationSaveAndUpdateCallback() {
           @Override
           public void onIdentificationSavingResponse(Boolean aBoolean) {
               AppController.getInstance().hideProgressDialog();
               if(aBoolean){
                   AppController.getInstance().showToastMSG(context, finalSuccessMessage);
               }else{
                   AppController.getInstance().showToastMSG(context, finalFailureMessage1);
               }
               // The response can arrive after the fragment has left its activity, when
               // getActivity returns null.
               if(getActivity()!=null){
                   ((EnrollGridActivity)getActivity()).onBackPressed();
               }


           }
       });


    }

    /**
     * Returns true only when both proof types are chosen and, for each proof, there is a number or
     * a newly picked image, any number has at least 8 characters, and there is a new image or a
     * saved attachment. Missing items add text to errorMessage and return at once; a short number
     * marks its field, checking goes on, and the result is false. For example an address number of
     * 7 characters with a saved attachment gets a field error and returns false with errorMessage
     * empty.
     */
    private boolean validateNumber() {
        // No selection (the proof types never loaded) or an id of -1, the placeholder "none chosen"
        // item, both mean a proof type is missing.
        if(mSelectedProofAddress==null || mSelectedIdentity==null
                || mSelectedProofAddress.getId()==-1 || mSelectedIdentity.getId()==-1){
            ConnectionAndDialogue.getInstance().setAlertMessage(context,"Please add both of the identity proof and address proof.");
            return false;
        }
        String identityID = mIdentityProofFld.getText().toString();
        String addressID = mAddProofFld.getText().toString();
        Boolean isValidID =true;


            // An empty number passes only when a new image was picked; a saved attachment alone
            // does not satisfy this check.
            if( addressID.isEmpty() && mAddressProoffilePath.isEmpty()){
                errorMessage +="Please add address proof number and attachment.";

                return false;
            }else if(! TextUtils.isEmpty(addressID) ){
                // Only the character count is checked: 8 characters pass and 7 fail; passing
                // clears any earlier error on the field.
                if(addressID.length()<8) {
                    mAddProofFld.requestFocus();
                    mAddProofFld.setError("Enter valid address proof id");
                    isValidID = false;
                }else{
                    mAddProofFld.setError(null);
                }

            }
            // With no new image, the existing record must hold a non-empty attachment; with no
            // record there is nothing to fall back on.
            if(TextUtils.isEmpty(mAddressProoffilePath)) {
                if (identificationProof != null && TextUtils.isEmpty(identificationProof.getAddressAttachment())) {
                    errorMessage += "Please add address proof attachment.";
                    return false;
                } else if (identificationProof == null) {
                    errorMessage += "Please add address proof attachment.";
                    return false;
                }
            }


            // Same rules as the address checks above, applied to the identity proof.
            if( identityID.isEmpty() && mIdentityProofFilePath.isEmpty()){
                errorMessage +="Please add identity proof number and attachment.";

                return false;
            }else if(!TextUtils.isEmpty(identityID)){


                if(identityID.length()<8) {
                    mIdentityProofFld.requestFocus();
                    mIdentityProofFld.setError("Enter valid identity proof id");
                    isValidID =false;

                }else{
                    mIdentityProofFld.setError(null);

                }


            }
        if(TextUtils.isEmpty(mIdentityProofFilePath)) {
            if (identificationProof != null && TextUtils.isEmpty(identificationProof.getIdentityAttachment())) {
                errorMessage += "Please add identity proof attachment.";
                return false;
            } else if (identificationProof == null) {
                errorMessage += "Please add identity proof attachment.";
                return false;
            }
        }

        return  isValidID;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A spinner reports its initial item once it has an adapter, as well as each user choice,
        // so these fields get the first proof type even if the user never touches the spinner.
        switch (adapterView.getId()){

            case  R.id.idn_identity_proof_spinner:
                     mSelectedIdentity =(CommonSpinner)adapterView.getItemAtPosition(i);
            break;

            case R.id.idn_add_proof_spinner:
                mSelectedProofAddress =(CommonSpinner) adapterView.getItemAtPosition(i);

            break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows the picked bitmap in the preview chosen by isAddressProofImgClicked and keeps it as
     * Base64 text for the next save.
     */
    public void setProfilePhoto(Bitmap bmpImg) {
        byte[] bits=null;
        ByteArrayOutputStream stream=new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 does not change the bytes.
        bmpImg.compress(Bitmap.CompressFormat.PNG,90,stream);
        bits=stream.toByteArray();
        if(isAddressProofImgClicked) {
            mAddImage.setPadding(0,0,0,0);
            mAddImage.setImageBitmap(bmpImg);
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            mAddressProoffilePath = Base64.encodeToString(bits, Base64.NO_WRAP);
            mAddImgHost.setVisibility(View.VISIBLE);

        }else{
            mIdentityImage.setPadding(0,0,0,0);
            mIdentityImage.setImageBitmap(bmpImg);
            mIdentityProofFilePath = Base64.encodeToString(bits, Base64.NO_WRAP);
            mIdenityImgHost.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The callback runs after this method returns, so the target slot comes from the flag set in
     * onClick.
     */
    private void showPictureDialog() {

        FileSelector.INSTANCE.open(getActivity(), new FileSelectorCallBack() {
            @Override
            public void onResponse(FileSelectorData data) {
                setProfilePhoto(data.getImageBitmap());
            }
        });


    }

    /**
     * A null manager is ignored; otherwise the top back stack entry is popped.
     */
    @Override
    public void onBackPressedFragment(FragmentManager fragmentManager) {

            if(fragmentManager!=null){
                fragmentManager.popBackStack();
            }

    }
}
