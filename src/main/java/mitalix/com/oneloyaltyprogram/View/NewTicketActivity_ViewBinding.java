/*
 * Wires the views of a NewTicketActivity into its fields and later clears those fields. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root view it is given. Each Utils.findRequiredViewAsType call looks up an id under
 * that root and casts the view to the expected class, and the quoted field name is used in the
 * error if the view is missing or of another type. unbind drops every reference and can run only
 * once for each binding.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class NewTicketActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, held until unbind. It is set to null at that point, which is how a
   * second unbind call is detected.
   */
  private NewTicketActivity target;

  public NewTicketActivity_ViewBinding(NewTicketActivity target) {
    // The decor view holds the whole window, so any id in the content layout can be found; the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewTicketActivity_ViewBinding(NewTicketActivity target, View source) {
    this.target = target;

    target.mHost = Utils.findRequiredViewAsType(source, R.id.ticket_host, "field 'mHost'", CoordinatorLayout.class);
    target.mQueryDetails = Utils.findRequiredViewAsType(source, R.id.query_details, "field 'mQueryDetails'", EditText.class);
    target.mQuerySummary = Utils.findRequiredViewAsType(source, R.id.query_summary, "field 'mQuerySummary'", EditText.class);
    target.mTopicSpinner = Utils.findRequiredViewAsType(source, R.id.help_topic_spinner, "field 'mTopicSpinner'", Spinner.class);
    target.mQueryPostBtn = Utils.findRequiredViewAsType(source, R.id.query_submit, "field 'mQueryPostBtn'", Button.class);
    // These member-list ids are looked up just like the ticket-form ids, so they must also be
    // present under the same root or binding fails.
    target.mActiveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_activeImg, "field 'mActiveStatusImg'", ImageView.class);
    target.mApproveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_verifyImg, "field 'mApproveStatusImg'", ImageView.class);
    target.mASM = Utils.findRequiredViewAsType(source, R.id.mem_list_asm, "field 'mASM'", TextView.class);
    target.mSE = Utils.findRequiredViewAsType(source, R.id.mem_list_se, "field 'mSE'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.mem_list_branch, "field 'mBranch'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.mem_list_createdby, "field 'mCreatedBy'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.mem_list_date, "field 'mDate'", TextView.class);
    target.mMembershipId = Utils.findRequiredViewAsType(source, R.id.mem_list_membershipId, "field 'mMembershipId'", TextView.class);
    target.pointtext = Utils.findRequiredViewAsType(source, R.id.pointtext, "field 'pointtext'", LinearLayout.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.mem_list_point, "field 'mPoint'", TextView.class);
    target.mTier = Utils.findRequiredViewAsType(source, R.id.mem_list_tier, "field 'mTier'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mem_list_username, "field 'mUserName'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.mem_list_status, "field 'mStatusTxt'", TextView.class);
    target.mVerifyStatus = Utils.findRequiredViewAsType(source, R.id.mem_list_approve, "field 'mVerifyStatus'", TextView.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.general_profile_photo, "field 'mProfilePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewTicketActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so it no longer keeps the activity alive.
    this.target = null;

    // Nulling the activity's view fields releases its references to the views, so they are not
    // held after unbinding.
    target.mHost = null;
    target.mQueryDetails = null;
    target.mQuerySummary = null;
    target.mTopicSpinner = null;
    target.mQueryPostBtn = null;
    target.mActiveStatusImg = null;
    target.mApproveStatusImg = null;
    target.mASM = null;
    target.mSE = null;
    target.mBranch = null;
    target.mCreatedBy = null;
    target.mDate = null;
    target.mMembershipId = null;
    target.pointtext = null;
    target.mPoint = null;
    target.mTier = null;
    target.mUserName = null;
    target.mStatusTxt = null;
    target.mVerifyStatus = null;
    target.mProfilePic = null;
  }
}
