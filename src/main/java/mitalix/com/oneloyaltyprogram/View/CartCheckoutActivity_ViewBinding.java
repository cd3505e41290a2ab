/*
 * Copies view references from an inflated layout into the fields of a CartCheckoutActivity, and
 * clears them again on unbind. The one-argument constructor searches from the activity window's
 * decor view, so the content view must already be set before it is called. The two-argument form
 * accepts any root that holds all the ids. Every binding is required, so construction fails at the
 * first id that is absent or is of another widget class. After unbind the instance holds no target
 * and cannot be unbound again.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class CartCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private CartCheckoutActivity target;

  public CartCheckoutActivity_ViewBinding(CartCheckoutActivity target) {
    // Delegates with the decor view, the top of the window's view tree, so every id in the
    // activity's content is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source in turn and assigns the result straight to the target's field,
   * so those fields must be visible to this class.
   */
  public CartCheckoutActivity_ViewBinding(CartCheckoutActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message if the lookup fails; the class argument
    // checks the found view's type and casts it.
    target.mCartRecycler = Utils.findRequiredViewAsType(source, R.id.cart_recycler, "field 'mCartRecycler'", RecyclerView.class);
    target.mCheckOutBtn = Utils.findRequiredViewAsType(source, R.id.checkout_btn, "field 'mCheckOutBtn'", Button.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    // The id resource name ends with an underscore, and the field binds to that id exactly as
    // written.
    target.mCartView = Utils.findRequiredViewAsType(source, R.id.cart_view_, "field 'mCartView'", LinearLayout.class);
    target.mCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mCoordinateLayout'", CoordinatorLayout.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.delivery_info_text, "field 'mAddressTxt'", TextView.class);
    target.mAddressEditBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'mAddressEditBtn'", ImageButton.class);
    // Address editing views: a scroll container, several text inputs, and two spinners for city
    // and state.
    target.mEditAdressScroll = Utils.findRequiredViewAsType(source, R.id.edit_address_scroll, "field 'mEditAdressScroll'", ScrollView.class);
    target.mSavedAdd = Utils.findRequiredViewAsType(source, R.id.saved_address, "field 'mSavedAdd'", EditText.class);
    target.mSavedCity = Utils.findRequiredViewAsType(source, R.id.saved_city, "field 'mSavedCity'", Spinner.class);
    target.mSavedState = Utils.findRequiredViewAsType(source, R.id.saved_state, "field 'mSavedState'", Spinner.class);
    target.mSavedMail = Utils.findRequiredViewAsType(source, R.id.saved_mail, "field 'mSavedMail'", EditText.class);
    target.mSavedMob = Utils.findRequiredViewAsType(source, R.id.saved_mobile, "field 'mSavedMob'", EditText.class);
    target.mSavedName = Utils.findRequiredViewAsType(source, R.id.saved_name, "field 'mSavedName'", EditText.class);
    target.mSavedZip = Utils.findRequiredViewAsType(source, R.id.saved_zip, "field 'mSavedZip'", EditText.class);
    // Same widget class as mCoordinateLayout but a distinct id, so the two fields point at
    // separate containers.
    target.mSavedAddressPop = Utils.findRequiredViewAsType(source, R.id.saved_address_view, "field 'mSavedAddressPop'", CoordinatorLayout.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_txt, "field 'mTimer'", TextView.class);
    // Views for the OTP step: timer text, host layout, submit button, input field, and a resend
    // layout.
    target.mOTPHost = Utils.findRequiredViewAsType(source, R.id.submit_otp_host, "field 'mOTPHost'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_redemption, "field 'mSubmitBtn'", Button.class);
    target.mOTPFld = Utils.findRequiredViewAsType(source, R.id.otp_edit, "field 'mOTPFld'", EditText.class);
    target.mProceedToRedemBtn = Utils.findRequiredViewAsType(source, R.id.proceedBtn, "field 'mProceedToRedemBtn'", Button.class);
    target.mSavedProceedBtn = Utils.findRequiredViewAsType(source, R.id._savedproceedBtn, "field 'mSavedProceedBtn'", Button.class);
    target.mResendBtn = Utils.findRequiredViewAsType(source, R.id.resend_view, "field 'mResendBtn'", LinearLayout.class);
    // Result screen views: a container, hint and status text, an image, and a further text view.
    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.success_screen, "field 'mSuccessView'", LinearLayout.class);
    target.mResultHint = Utils.findRequiredViewAsType(source, R.id.result_hints, "field 'mResultHint'", TextView.class);
    target.mResultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'mResultStatus'", TextView.class);
    target.mResultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'mResultImage'", ImageView.class);
    target.mResultCall = Utils.findRequiredViewAsType(source, R.id.result_misscall, "field 'mResultCall'", TextView.class);
  }

  @Override
  public void unbind() {
    CartCheckoutActivity target = this.target;
    // Reading target into a local first lets the check and the clearing below use one reference
    // after the field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views makes any later unbind throw the exception above
    // instead of running twice.
    this.target = null;

    // Nulls the same set of fields the constructor assigned, so the activity keeps no references
    // to these views after unbinding.
    target.mCartRecycler = null;
    target.mCheckOutBtn = null;
    target.mEmptyView = null;
    target.mCartView = null;
    target.mCoordinateLayout = null;
    target.mAddressTxt = null;
    target.mAddressEditBtn = null;
    target.mEditAdressScroll = null;
    target.mSavedAdd = null;
    target.mSavedCity = null;
    target.mSavedState = null;
    target.mSavedMail = null;
    target.mSavedMob = null;
    target.mSavedName = null;
    target.mSavedZip = null;
    target.mSavedAddressPop = null;
    target.mTimer = null;
    target.mOTPHost = null;
    target.mSubmitBtn = null;
    target.mOTPFld = null;
    target.mProceedToRedemBtn = null;
    target.mSavedProceedBtn = null;
    target.mResendBtn = null;
    target.mSuccessView = null;
    target.mResultHint = null;
    target.mResultStatus = null;
    target.mResultImage = null;
    target.mResultCall = null;
  }
}
