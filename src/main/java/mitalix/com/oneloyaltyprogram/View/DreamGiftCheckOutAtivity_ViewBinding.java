/*
 * Binds a DreamGiftCheckOutAtivity to its layout. It finds each required view by id under a root
 * view and stores it, cast to the declared class, in the activity's fields. unbind then sets all
 * of those fields back to null. All twenty-five views are looked up together in the constructor,
 * whichever part of the screen they belong to. No click listeners are installed here, so unbind
 * has only references to clear.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class DreamGiftCheckOutAtivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already cleared.
   */
  private DreamGiftCheckOutAtivity target;

  /**
   * Searches from the window's decor view, so it works only after the activity's content view has
   * been set.
   */
  public DreamGiftCheckOutAtivity_ViewBinding(DreamGiftCheckOutAtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, when the id is absent or
   * the view has another class. One failure stops the constructor and leaves later fields null.
   */
  public DreamGiftCheckOutAtivity_ViewBinding(DreamGiftCheckOutAtivity target, View source) {
    this.target = target;

    target.mCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mCoordinateLayout'", CoordinatorLayout.class);
    target.mSavedAddress = Utils.findRequiredViewAsType(source, R.id.saved_address_view, "field 'mSavedAddress'", CoordinatorLayout.class);
    target.mDeliveryInfoText = Utils.findRequiredViewAsType(source, R.id.delivery_info_text, "field 'mDeliveryInfoText'", TextView.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'mEditAddress'", ImageView.class);
    // mProceedBtn and proceedBtn (bound below) are two distinct Buttons, from the ids
    // _savedproceedBtn and proceedBtn. Their names differ only by the prefix, so check which one
    // the code refers to.
    target.mProceedBtn = Utils.findRequiredViewAsType(source, R.id._savedproceedBtn, "field 'mProceedBtn'", Button.class);
    target.mEditAddressSV = Utils.findRequiredViewAsType(source, R.id.edit_address_scroll, "field 'mEditAddressSV'", ScrollView.class);
    target.mSavedName_et = Utils.findRequiredViewAsType(source, R.id.saved_name, "field 'mSavedName_et'", EditText.class);
    target.mSavedMob_et = Utils.findRequiredViewAsType(source, R.id.saved_mobile, "field 'mSavedMob_et'", EditText.class);
    target.mSavedEmail_et = Utils.findRequiredViewAsType(source, R.id.saved_mail, "field 'mSavedEmail_et'", EditText.class);
    target.mSavedAddress_et = Utils.findRequiredViewAsType(source, R.id.saved_address, "field 'mSavedAddress_et'", EditText.class);
    // State and city are Spinners, while the other address fields are EditTexts, so their values
    // come from a selection rather than typed text.
    target.mSavedState_sn = Utils.findRequiredViewAsType(source, R.id.saved_state, "field 'mSavedState_sn'", Spinner.class);
    target.mSavedCity_sn = Utils.findRequiredViewAsType(source, R.id.saved_city, "field 'mSavedCity_sn'", Spinner.class);
    target.mSavedZip_et = Utils.findRequiredViewAsType(source, R.id.saved_zip, "field 'mSavedZip_et'", EditText.class);
    target.proceedBtn = Utils.findRequiredViewAsType(source, R.id.proceedBtn, "field 'proceedBtn'", Button.class);
    target.edit_address_scrollLL = Utils.findRequiredViewAsType(source, R.id.edit_address_scrollLL, "field 'edit_address_scrollLL'", LinearLayout.class);
    target.submitOtpLL = Utils.findRequiredViewAsType(source, R.id.submit_otp_host, "field 'submitOtpLL'", LinearLayout.class);
    target.mOtp_et = Utils.findRequiredViewAsType(source, R.id.otp_edit, "field 'mOtp_et'", EditText.class);
    target.mResendOtp = Utils.findRequiredViewAsType(source, R.id.resend_view, "field 'mResendOtp'", LinearLayout.class);
    target.msubmitRedemption = Utils.findRequiredViewAsType(source, R.id.submit_redemption, "field 'msubmitRedemption'", Button.class);
    target.mTimer_tv = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'mTimer_tv'", TextView.class);
    target.mSuccessLL = Utils.findRequiredViewAsType(source, R.id.success_screen, "field 'mSuccessLL'", LinearLayout.class);
    target.mResultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'mResultImage'", ImageView.class);
    target.mResultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'mResultStatus'", TextView.class);
    target.mResultHint = Utils.findRequiredViewAsType(source, R.id.result_hints, "field 'mResultHint'", TextView.class);
    target.mResultMiscall = Utils.findRequiredViewAsType(source, R.id.result_misscall, "field 'mResultMiscall'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears target before the view fields, so a second unbind throws instead of repeating the
    // work.
    DreamGiftCheckOutAtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field is null, so any code that runs later on the activity, such as a
    // delayed callback, must not assume these views are still present.
    target.mCoordinateLayout = null;
    target.mSavedAddress = null;
    target.mDeliveryInfoText = null;
    target.mEditAddress = null;
    target.mProceedBtn = null;
    target.mEditAddressSV = null;
    target.mSavedName_et = null;
    target.mSavedMob_et = null;
    target.mSavedEmail_et = null;
    target.mSavedAddress_et = null;
    target.mSavedState_sn = null;
    target.mSavedCity_sn = null;
    target.mSavedZip_et = null;
    target.proceedBtn = null;
    target.edit_address_scrollLL = null;
    target.submitOtpLL = null;
    target.mOtp_et = null;
    target.mResendOtp = null;
    target.msubmitRedemption = null;
    target.mTimer_tv = null;
    target.mSuccessLL = null;
    target.mResultImage = null;
    target.mResultStatus = null;
    target.mResultHint = null;
    target.mResultMiscall = null;
  }
}
