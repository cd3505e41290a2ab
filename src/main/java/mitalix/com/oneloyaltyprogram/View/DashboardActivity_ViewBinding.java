/*
 * Connects a DashboardActivity to the views of its layout. The constructor looks up each view by
 * resource id under a root view and stores it, typed, in the activity's fields. unbind later sets
 * those same fields back to null. The binding holds the activity in target between those two
 * calls, and unbind can succeed only once per binding. It attaches no listeners.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mitalix.com.oneloyaltyprogram.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null afterwards, which is how unbind
   * detects a second call.
   */
  private DashboardActivity target;

  /**
   * Searches from the window's decor view, so it can only find views once the activity's content
   * view has been set. Calling it earlier makes the first required lookup throw.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing under source, or the view there is not of the
   * named class, Butterknife throws IllegalStateException with the quoted field text in its
   * message. The fields after the failing one stay unset.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.mMemberRecycler = Utils.findRequiredViewAsType(source, R.id.memberlist_recyler, "field 'mMemberRecycler'", RecyclerView.class);
    target.mDashHost = Utils.findRequiredViewAsType(source, R.id.dash_host, "field 'mDashHost'", CoordinatorLayout.class);
    target.mFilterPopUp = Utils.findRequiredViewAsType(source, R.id.filter_pop_up, "field 'mFilterPopUp'", CoordinatorLayout.class);
    target.mFromEdit = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'mFromEdit'", TextView.class);
    target.mToEdit = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'mToEdit'", TextView.class);
    target.mActiveStatus = Utils.findRequiredViewAsType(source, R.id.active_status, "field 'mActiveStatus'", Spinner.class);
    target.mVerifyStatus = Utils.findRequiredViewAsType(source, R.id.verify_status, "field 'mVerifyStatus'", Spinner.class);
    target.mMinPoint = Utils.findRequiredViewAsType(source, R.id.min_range, "field 'mMinPoint'", EditText.class);
    target.mMaxPoint = Utils.findRequiredViewAsType(source, R.id.max_range, "field 'mMaxPoint'", EditText.class);
    target.mFilterOkBtn = Utils.findRequiredViewAsType(source, R.id.filter_ok_btn, "field 'mFilterOkBtn'", Button.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'mFilterBtn'", ImageButton.class);
    target.mSeachFld = Utils.findRequiredViewAsType(source, R.id.seach_fld, "field 'mSeachFld'", EditText.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'mSearchBtn'", Button.class);
    target.mNoResultText = Utils.findRequiredViewAsType(source, R.id.noResult_txt, "field 'mNoResultText'", TextView.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.filter_reset_btn, "field 'mResetBtn'", Button.class);
    target.mAddNewMemBtn = Utils.findRequiredViewAsType(source, R.id.add_new_member, "field 'mAddNewMemBtn'", FloatingActionButton.class);
    target.mSignOutBtn = Utils.findRequiredViewAsType(source, R.id.d_signout, "field 'mSignOutBtn'", LinearLayout.class);
    target.mCustRedemListBtn = Utils.findRequiredViewAsType(source, R.id.d_customer_redem_request, "field 'mCustRedemListBtn'", LinearLayout.class);
    target.mCustQueryListBtn = Utils.findRequiredViewAsType(source, R.id.d_customer_query_request, "field 'mCustQueryListBtn'", LinearLayout.class);
    target.mUniFeatureBtn = Utils.findRequiredViewAsType(source, R.id.d_unifeature, "field 'mUniFeatureBtn'", LinearLayout.class);
    // mASM and mSE are Spinners here, while DreamGiftActivity binds fields with the same names to
    // TextViews from other ids.
    target.mASM = Utils.findRequiredViewAsType(source, R.id.asm_spinner, "field 'mASM'", Spinner.class);
    target.mSE = Utils.findRequiredViewAsType(source, R.id.se_spinner, "field 'mSE'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local and clears the field before nulling any view, so a repeated
    // unbind finds null and throws instead of running twice.
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even if the activity object lives on.
    // Any read of these fields after unbind gets null.
    target.mMemberRecycler = null;
    target.mDashHost = null;
    target.mFilterPopUp = null;
    target.mFromEdit = null;
    target.mToEdit = null;
    target.mActiveStatus = null;
    target.mVerifyStatus = null;
    target.mMinPoint = null;
    target.mMaxPoint = null;
    target.mFilterOkBtn = null;
    target.mFilterBtn = null;
    target.mSeachFld = null;
    target.mSearchBtn = null;
    target.mNoResultText = null;
    target.mResetBtn = null;
    target.mAddNewMemBtn = null;
    target.mSignOutBtn = null;
    target.mCustRedemListBtn = null;
    target.mCustQueryListBtn = null;
    target.mUniFeatureBtn = null;
    target.mASM = null;
    target.mSE = null;
  }
}
