/*
 * Fills the view fields of a CustomerActionActivity from its layout and clears them again when
 * unbind is called. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set when it runs. The two-argument constructor accepts any root
 * view. Each lookup requires a view with that id and of the stated class; if it is missing or of
 * another type, findRequiredViewAsType throws, and the quoted field text names the field in that
 * error. unbind nulls every field the constructor assigned and works only once per binding.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class CustomerActionActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; unbind sets it to null, which also marks this
   * binding as already cleared.
   */
  private CustomerActionActivity target;

  public CustomerActionActivity_ViewBinding(CustomerActionActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActionActivity_ViewBinding(CustomerActionActivity target, View source) {
    this.target = target;

    // Every assignment below needs the id in the layout. One absent id makes the constructor
    // throw, and the fields after it stay unassigned.
    target.mActionHost = Utils.findRequiredViewAsType(source, R.id.action_host, "field 'mActionHost'", CoordinatorLayout.class);
    target.mPreviousCard = Utils.findRequiredViewAsType(source, R.id.previousCard, "field 'mPreviousCard'", CardView.class);
    target.mDreamGift = Utils.findRequiredViewAsType(source, R.id.dream_giftCard, "field 'mDreamGift'", CardView.class);
    target.mScanCard = Utils.findRequiredViewAsType(source, R.id.scanQRCard, "field 'mScanCard'", CardView.class);
    target.mPlannerCard = Utils.findRequiredViewAsType(source, R.id.plannerCard, "field 'mPlannerCard'", CardView.class);
    target.mRedeemCatalogueCard = Utils.findRequiredViewAsType(source, R.id.redemptionCatalogueCard, "field 'mRedeemCatalogueCard'", CardView.class);
    target.mRedemptionCard = Utils.findRequiredViewAsType(source, R.id.redemptionCard, "field 'mRedemptionCard'", CardView.class);
    target.mPromotionCard = Utils.findRequiredViewAsType(source, R.id.promotionCard, "field 'mPromotionCard'", CardView.class);
    target.mUploadCodeCard = Utils.findRequiredViewAsType(source, R.id.uploadCodeCard, "field 'mUploadCodeCard'", CardView.class);
    target.mRewardsCard = Utils.findRequiredViewAsType(source, R.id.rewardsCard, "field 'mRewardsCard'", CardView.class);
    target.v_ticketCard = Utils.findRequiredViewAsType(source, R.id.ticketCard, "field 'v_ticketCard'", CardView.class);
    target.mActiveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_activeImg, "field 'mActiveStatusImg'", ImageView.class);
    target.mApproveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_verifyImg, "field 'mApproveStatusImg'", ImageView.class);
    target.mASM = Utils.findRequiredViewAsType(source, R.id.mem_list_asm, "field 'mASM'", TextView.class);
    target.mSE = Utils.findRequiredViewAsType(source, R.id.mem_list_se, "field 'mSE'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.mem_list_branch, "field 'mBranch'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.mem_list_createdby, "field 'mCreatedBy'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.mem_list_date, "field 'mDate'", TextView.class);
    target.mMembershipId = Utils.findRequiredViewAsType(source, R.id.mem_list_membershipId, "field 'mMembershipId'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.mem_list_point, "field 'mPoint'", TextView.class);
    // This field is bound as a LinearLayout, unlike the TextViews around it, so the layout must
    // declare pointtext as a LinearLayout or a subclass.
    target.mPointtext = Utils.findRequiredViewAsType(source, R.id.pointtext, "field 'mPointtext'", LinearLayout.class);
    target.mTier = Utils.findRequiredViewAsType(source, R.id.mem_list_tier, "field 'mTier'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mem_list_username, "field 'mUserName'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.mem_list_status, "field 'mStatusTxt'", TextView.class);
    target.mVerifyStatus = Utils.findRequiredViewAsType(source, R.id.mem_list_approve, "field 'mVerifyStatus'", TextView.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.general_profile_photo, "field 'mProfilePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerActionActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means that any later unbind call stops at the check
    // above.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so no view is held through
    // these fields after unbinding.
    target.mActionHost = null;
    target.mPreviousCard = null;
    target.mDreamGift = null;
    target.mScanCard = null;
    target.mPlannerCard = null;
    target.mRedeemCatalogueCard = null;
    target.mRedemptionCard = null;
    target.mPromotionCard = null;
    target.mUploadCodeCard = null;
    target.mRewardsCard = null;
    target.v_ticketCard = null;
    target.mActiveStatusImg = null;
    target.mApproveStatusImg = null;
    target.mASM = null;
    target.mSE = null;
    target.mBranch = null;
    target.mCreatedBy = null;
    target.mDate = null;
    target.mMembershipId = null;
    target.mPoint = null;
    target.mPointtext = null;
    target.mTier = null;
    target.mUserName = null;
    target.mStatusTxt = null;
    target.mVerifyStatus = null;
    target.mProfilePic = null;
  }
}
