/*
 * Connects the views of the identification layout to IdentificationFragment's fields and clears
 * them again. The constructor looks up each view by id under the given root and stores it in the
 * matching field; unbind sets those fields back to null and can succeed only once.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class IdentificationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null to mark the binding as cleared.
   */
  private IdentificationFragment target;

  public IdentificationFragment_ViewBinding(IdentificationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with this id is missing or has another type, and
    // the quoted text names the field in that error.
    target.mAddImage = Utils.findRequiredViewAsType(source, R.id.idn_add_attched_img, "field 'mAddImage'", ImageView.class);
    target.mIdentityImage = Utils.findRequiredViewAsType(source, R.id.idn_identity_attched_img, "field 'mIdentityImage'", ImageView.class);
    target.mAddProofSpinner = Utils.findRequiredViewAsType(source, R.id.idn_add_proof_spinner, "field 'mAddProofSpinner'", Spinner.class);
    target.mIdentitySpinner = Utils.findRequiredViewAsType(source, R.id.idn_identity_proof_spinner, "field 'mIdentitySpinner'", Spinner.class);
    target.mIdentityProofFld = Utils.findRequiredViewAsType(source, R.id.idn_identity_numb_fld, "field 'mIdentityProofFld'", EditText.class);
    target.mAddProofFld = Utils.findRequiredViewAsType(source, R.id.idn_add_proof_fld, "field 'mAddProofFld'", EditText.class);
    target.mAddImgHost = Utils.findRequiredViewAsType(source, R.id.add_img_host, "field 'mAddImgHost'", LinearLayout.class);
    target.mIdenityImgHost = Utils.findRequiredViewAsType(source, R.id.idenity_img_host, "field 'mIdenityImgHost'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.identification_submit, "field 'mSubmitBtn'", Button.class);
    target.mAddAttchBtn = Utils.findRequiredViewAsType(source, R.id.add_proof_attach, "field 'mAddAttchBtn'", LinearLayout.class);
    target.mIdentityAttchBtn = Utils.findRequiredViewAsType(source, R.id.identity_proof_attach, "field 'mIdentityAttchBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IdentificationFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the old view hierarchy after unbind.
    target.mAddImage = null;
    target.mIdentityImage = null;
    target.mAddProofSpinner = null;
    target.mIdentitySpinner = null;
    target.mIdentityProofFld = null;
    target.mAddProofFld = null;
    target.mAddImgHost = null;
    target.mIdenityImgHost = null;
    target.mSubmitBtn = null;
    target.mAddAttchBtn = null;
    target.mIdentityAttchBtn = null;
  }
}
