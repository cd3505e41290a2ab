/*
 * Connects BusinessFragment's fields to the views of its inflated layout and disconnects them
 * again. The constructor looks up fourteen views by id: eight text fields, five spinners and the
 * submit button. It assigns each view directly to the fragment's package-visible field. unbind
 * sets the same fields back to null, after which the fragment must not use them.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or belongs to another view class, so
    // every view is required. The quoted text names the field in that error.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.buss_add, "field 'mAddress'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.buss_firm_email, "field 'mEmail'", EditText.class);
    target.mFirmPhone = Utils.findRequiredViewAsType(source, R.id.buss_firm_phone, "field 'mFirmPhone'", EditText.class);
    target.mFirmSize = Utils.findRequiredViewAsType(source, R.id.buss_firm_size, "field 'mFirmSize'", EditText.class);
    target.mFirmName = Utils.findRequiredViewAsType(source, R.id.buss_fname, "field 'mFirmName'", EditText.class);
    target.mFirmMobile = Utils.findRequiredViewAsType(source, R.id.buss_mobile, "field 'mFirmMobile'", EditText.class);
    target.mFirmPin = Utils.findRequiredViewAsType(source, R.id.buss_pincode, "field 'mFirmPin'", EditText.class);
    target.mFirmSTD = Utils.findRequiredViewAsType(source, R.id.buss_STD, "field 'mFirmSTD'", EditText.class);
    target.mCitySpinner = Utils.findRequiredViewAsType(source, R.id.buss_city, "field 'mCitySpinner'", Spinner.class);
    target.mStateSpinner = Utils.findRequiredViewAsType(source, R.id.buss_state, "field 'mStateSpinner'", Spinner.class);
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.buss_country, "field 'mCountrySpinner'", Spinner.class);
    target.mFirmType = Utils.findRequiredViewAsType(source, R.id.buss_firm_type, "field 'mFirmType'", Spinner.class);
    target.mJobType = Utils.findRequiredViewAsType(source, R.id.buss_job, "field 'mJobType'", Spinner.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.buss_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are reset, so a second unbind call throws
    // rather than repeating the work.
    BusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mEmail = null;
    target.mFirmPhone = null;
    target.mFirmSize = null;
    target.mFirmName = null;
    target.mFirmMobile = null;
    target.mFirmPin = null;
    target.mFirmSTD = null;
    target.mCitySpinner = null;
    target.mStateSpinner = null;
    target.mCountrySpinner = null;
    target.mFirmType = null;
    target.mJobType = null;
    target.mSubmitBtn = null;
  }
}
