/*
 * Binds a DreamGiftActivity to its layout. The constructor finds each required view by id under a
 * root view, casts it and stores it in the activity's fields. For four of those views it also
 * installs a click listener that forwards to the activity's single onClick. The binding keeps
 * those four views in its own fields so that unbind can detach their listeners as well as null
 * every view field of the activity. The listeners capture the activity, so detaching them is what
 * stops the views from referring back to it. unbind works once per binding.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class DreamGiftActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here means the bindings are already gone.
   */
  private DreamGiftActivity target;

  /**
   * Keeps a view that received a listener so unbind can remove it. The three fields below serve
   * the same purpose for the other clickable views.
   */
  private View view7f0a0126;

  private View view7f0a0065;

  private View view7f0a0062;

  private View view7f0a0142;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the first required lookup throws.
   */
  public DreamGiftActivity_ViewBinding(DreamGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. The lookups run top to
   * bottom, so a missing view leaves every later field and listener unset.
   */
  public DreamGiftActivity_ViewBinding(final DreamGiftActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup is split into two steps. findRequiredView returns the plain
    // View that will hold the listener. castView then checks it and converts it to the field's
    // type, throwing if the layout has a different class at that id.
    view = Utils.findRequiredView(source, R.id.dreamGift_rv, "field 'mDreamGiftRV' and method 'onClick'");
    target.mDreamGiftRV = Utils.castView(view, R.id.dreamGift_rv, "field 'mDreamGiftRV'", RecyclerView.class);
    view7f0a0126 = view;
    // All four listeners pass the clicked view to the same onClick, so the activity has to tell
    // them apart, for example by the view's id. The debouncing base class drops a tap that arrives
    // while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDreamGiftHost = Utils.findRequiredViewAsType(source, R.id.dream_gift_host, "field 'mDreamGiftHost'", CoordinatorLayout.class);
    target.mAddDreamGiftLL = Utils.findRequiredViewAsType(source, R.id.add_dream_giftLL, "field 'mAddDreamGiftLL'", ConstraintLayout.class);
    target.mDreamGiftName = Utils.findRequiredViewAsType(source, R.id.dream_gift_name_et, "field 'mDreamGiftName'", EditText.class);
    target.mPointsReq = Utils.findRequiredViewAsType(source, R.id.points_required_et, "field 'mPointsReq'", EditText.class);
    // mExpiryDate is bound as a TextView rather than an EditText, and like the other clickable
    // views it reports to the shared onClick.
    view = Utils.findRequiredView(source, R.id.expiry_date_et, "field 'mExpiryDate' and method 'onClick'");
    target.mExpiryDate = Utils.castView(view, R.id.expiry_date_et, "field 'mExpiryDate'", TextView.class);
    view7f0a0142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_gift_btn, "field 'mSaveAddGift' and method 'onClick'");
    target.mSaveAddGift = Utils.castView(view, R.id.add_gift_btn, "field 'mSaveAddGift'", Button.class);
    view7f0a0065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored, with no listener, until add_btn at the end.
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError'", TextView.class);
    target.mActiveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_activeImg, "field 'mActiveStatusImg'", ImageView.class);
    target.mApproveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_verifyImg, "field 'mApproveStatusImg'", ImageView.class);
    target.mASM = Utils.findRequiredViewAsType(source, R.id.mem_list_asm, "field 'mASM'", TextView.class);
    target.mSE = Utils.findRequiredViewAsType(source, R.id.mem_list_se, "field 'mSE'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.mem_list_branch, "field 'mBranch'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.mem_list_createdby, "field 'mCreatedBy'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.mem_list_date, "field 'mDate'", TextView.class);
    target.mMembershipId = Utils.findRequiredViewAsType(source, R.id.mem_list_membershipId, "field 'mMembershipId'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.mem_list_point, "field 'mPoint'", TextView.class);
    target.mPointtext = Utils.findRequiredViewAsType(source, R.id.pointtext, "field 'mPointtext'", LinearLayout.class);
    target.mTier = Utils.findRequiredViewAsType(source, R.id.mem_list_tier, "field 'mTier'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mem_list_username, "field 'mUserName'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.mem_list_status, "field 'mStatusTxt'", TextView.class);
    target.mVerifyStatus = Utils.findRequiredViewAsType(source, R.id.mem_list_approve, "field 'mVerifyStatus'", TextView.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.general_profile_photo, "field 'mProfilePic'", ImageView.class);
    target.mDreamGiftDetail = Utils.findRequiredViewAsType(source, R.id.dreamgifdetail, "field 'mDreamGiftDetail'", ConstraintLayout.class);
    target.mremoveBtn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'mremoveBtn'", Button.class);
    target.mRedeemBtn = Utils.findRequiredViewAsType(source, R.id.redem_btn, "field 'mRedeemBtn'", Button.class);
    target.DreamGiftName = Utils.findRequiredViewAsType(source, R.id.dreamGiftName_tv, "field 'DreamGiftName'", TextView.class);
    target.PointsReq = Utils.findRequiredViewAsType(source, R.id.pointsRequired, "field 'PointsReq'", TextView.class);
    target.DreamGiftType = Utils.findRequiredViewAsType(source, R.id.dreamGiftType, "field 'DreamGiftType'", TextView.class);
    target.PointBalance = Utils.findRequiredViewAsType(source, R.id.pointBalance, "field 'PointBalance'", TextView.class);
    target.AveragePointOne = Utils.findRequiredViewAsType(source, R.id.avergaePointOne, "field 'AveragePointOne'", TextView.class);
    target.AveragePointTwo = Utils.findRequiredViewAsType(source, R.id.avergaePointTwo, "field 'AveragePointTwo'", TextView.class);
    target.AveragePointThree = Utils.findRequiredViewAsType(source, R.id.avergaePointThree, "field 'AveragePointThree'", TextView.class);
    target.PossibelDateOne = Utils.findRequiredViewAsType(source, R.id.PossibelDateOne, "field 'PossibelDateOne'", TextView.class);
    target.PossibelDateTwo = Utils.findRequiredViewAsType(source, R.id.PossibelDateTwo, "field 'PossibelDateTwo'", TextView.class);
    target.PossibelDateThree = Utils.findRequiredViewAsType(source, R.id.PossibelDateThree, "field 'PossibelDateThree'", TextView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'mHintText'", TextView.class);
    target.gift_status = Utils.findRequiredViewAsType(source, R.id.gift_status, "field 'gift_status'", TextView.class);
    target.gift_remark = Utils.findRequiredViewAsType(source, R.id.gift_remark, "field 'gift_remark'", TextView.class);
    // add_btn is bound last, so its listener is installed only if every earlier lookup has
    // succeeded.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'add_btn' and method 'onClick'");
    target.add_btn = Utils.castView(view, R.id.add_btn, "field 'add_btn'", Button.class);
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a repeated unbind throws IllegalStateException before
    // touching anything.
    DreamGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all forty view fields the constructor set, including the four clickable ones that are
    // also held by this binding.
    target.mDreamGiftRV = null;
    target.mDreamGiftHost = null;
    target.mAddDreamGiftLL = null;
    target.mDreamGiftName = null;
    target.mPointsReq = null;
    target.mExpiryDate = null;
    target.mSaveAddGift = null;
    target.mError = null;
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
    target.mDreamGiftDetail = null;
    target.mremoveBtn = null;
    target.mRedeemBtn = null;
    target.DreamGiftName = null;
    target.PointsReq = null;
    target.DreamGiftType = null;
    target.PointBalance = null;
    target.AveragePointOne = null;
    target.AveragePointTwo = null;
    target.AveragePointThree = null;
    target.PossibelDateOne = null;
    target.PossibelDateTwo = null;
    target.PossibelDateThree = null;
    target.mHintText = null;
    target.gift_status = null;
    target.gift_remark = null;
    target.add_btn = null;

    // Detaching uses this binding's own references, which is why those four views were stored
    // here. Without this step each view would keep a listener that still holds the activity after
    // its fields are cleared.
    view7f0a0126.setOnClickListener(null);
    view7f0a0126 = null;
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
  }
}
