/*
 * Connects GeneralFragment's annotated fields to its layout: the constructor looks up each view by
 * resource id under the given root and assigns it to the target's field, and unbind clears all of
 * them. The two methods mirror each other field for field.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class GeneralFragment_ViewBinding implements Unbinder {
  private GeneralFragment target;

  public GeneralFragment_ViewBinding(GeneralFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.mBranchSpinner = Utils.findRequiredViewAsType(source, R.id.general_branch, "field 'mBranchSpinner'", Spinner.class);
    target.mMemshipHost = Utils.findRequiredViewAsType(source, R.id.general_mem_ship_host, "field 'mMemshipHost'", LinearLayout.class);
    target.mGradeSpinner = Utils.findRequiredViewAsType(source, R.id.general_grade_spinner, "field 'mGradeSpinner'", Spinner.class);
    target.mPrefixSpinner = Utils.findRequiredViewAsType(source, R.id.general_title_spinner, "field 'mPrefixSpinner'", Spinner.class);
    target.mCustTypeSpinner = Utils.findRequiredViewAsType(source, R.id.general_cus_type_spinner, "field 'mCustTypeSpinner'", Spinner.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.general_language, "field 'mLanguageSpinner'", Spinner.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.general_email, "field 'mEmail'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.general_mobile, "field 'mMobile'", EditText.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.general_first_nm, "field 'mFirstName'", EditText.class);
    target.mMembershipId = Utils.findRequiredViewAsType(source, R.id.general_mem_id, "field 'mMembershipId'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.general_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    GeneralFragment target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding holds no reference to the fragment
    // afterwards.
    this.target = null;

    // Nulling the fields means any view access after unbind fails with a NullPointerException
    // instead of touching detached views.
    target.mBranchSpinner = null;
    target.mMemshipHost = null;
    target.mGradeSpinner = null;
    target.mPrefixSpinner = null;
    target.mCustTypeSpinner = null;
    target.mLanguageSpinner = null;
    target.mEmail = null;
    target.mMobile = null;
    target.mFirstName = null;
    target.mMembershipId = null;
    target.mSubmitBtn = null;
  }
}
