/*
 * Connects a VerificationFragment's view fields to the views of an inflated layout, and later lets
 * go of them. The constructor looks up each id under the given root view, checks it against the
 * expected class, and writes the result straight into the fragment's field. It keeps the fragment
 * so that unbind can later set those same fields, and its own reference, back to null. The needed
 * order is to construct once the layout exists, then call unbind at most once. A second unbind
 * call throws.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

/**
 * Implements Unbinder so whoever holds it can drop all of the fragment's view references with one
 * unbind call.
 */
public class VerificationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it both to reach the fields and as the
   * sign that the bindings are still live.
   */
  private VerificationFragment target;

  /**
   * source must be the root of the inflated layout, since every lookup searches beneath it; this
   * has to run before the fragment reads any of these fields.
   */
  public VerificationFragment_ViewBinding(VerificationFragment target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class; a missing id or a view
    // of another type makes it throw, and the quoted field name goes into that error message. One
    // absent view stops binding partway, leaving the earlier fields already set.
    target.v_generalCard = Utils.findRequiredViewAsType(source, R.id.generalCard, "field 'v_generalCard'", CardView.class);
    target.v_personalCard = Utils.findRequiredViewAsType(source, R.id.personalCard, "field 'v_personalCard'", CardView.class);
    target.v_identificationCard = Utils.findRequiredViewAsType(source, R.id.identificationCard, "field 'v_identificationCard'", CardView.class);
    target.v_businessCard = Utils.findRequiredViewAsType(source, R.id.businessCard, "field 'v_businessCard'", CardView.class);
    target.v_mappingCard = Utils.findRequiredViewAsType(source, R.id.mappingCard, "field 'v_mappingCard'", CardView.class);
    target.v_nextCard = Utils.findRequiredViewAsType(source, R.id.nextCard, "field 'v_nextCard'", CardView.class);
    target.mVerificationHost = Utils.findRequiredViewAsType(source, R.id._verification_host, "field 'mVerificationHost'", LinearLayout.class);
    target.mGridViewVerfiy = Utils.findRequiredViewAsType(source, R.id.gridViewVerfiy, "field 'mGridViewVerfiy'", LinearLayout.class);
    // Field name and id differ here (mSubmitOTP vs submit_no), so renaming the id in the layout
    // means changing this line, not the field.
    target.mSubmitOTP = Utils.findRequiredViewAsType(source, R.id.submit_no, "field 'mSubmitOTP'", Button.class);
    target.mOTPtxt = Utils.findRequiredViewAsType(source, R.id.otp_edit, "field 'mOTPtxt'", EditText.class);
    target.mSubmit_otp_host = Utils.findRequiredViewAsType(source, R.id.submit_otp_host, "field 'mSubmit_otp_host'", LinearLayout.class);
    target.v_prevCard = Utils.findRequiredViewAsType(source, R.id.previousCard, "field 'v_prevCard'", CardView.class);
    target.v_verifyCard = Utils.findRequiredViewAsType(source, R.id.verifyCard, "field 'v_verifyCard'", CardView.class);
    target.mInfoHost = Utils.findRequiredViewAsType(source, R.id.info_host, "field 'mInfoHost'", LinearLayout.class);
    target.mPersonalStatus = Utils.findRequiredViewAsType(source, R.id.personal_complete_status, "field 'mPersonalStatus'", ImageView.class);
    target.mGeneralStatus = Utils.findRequiredViewAsType(source, R.id.general_complete_status, "field 'mGeneralStatus'", ImageView.class);
    target.mBussinessStatus = Utils.findRequiredViewAsType(source, R.id.bussiness_complete_status, "field 'mBussinessStatus'", ImageView.class);
    target.mIdentityStatus = Utils.findRequiredViewAsType(source, R.id.identity_complete_status, "field 'mIdentityStatus'", ImageView.class);
    target.mASMSEStatus = Utils.findRequiredViewAsType(source, R.id.asm_se_complete_status, "field 'mASMSEStatus'", ImageView.class);
    target.mVerifyStatusImage = Utils.findRequiredViewAsType(source, R.id.verify_complete_status, "field 'mVerifyStatusImage'", ImageView.class);
    target.mNextStatusImg = Utils.findRequiredViewAsType(source, R.id.next_status_img, "field 'mNextStatusImg'", ImageView.class);
    target.mPhotoStatusImg = Utils.findRequiredViewAsType(source, R.id.photo_complete_status, "field 'mPhotoStatusImg'", ImageView.class);
    // Bound as a CardView rather than an ImageView, so the fragment's field must be declared with
    // a type that a CardView can be assigned to.
    target.v_profile_image = Utils.findRequiredViewAsType(source, R.id.general_photo_btn, "field 'v_profile_image'", CardView.class);
    target.mActiveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_activeImg, "field 'mActiveStatusImg'", ImageView.class);
    target.mApproveStatusImg = Utils.findRequiredViewAsType(source, R.id.mem_list_verifyImg, "field 'mApproveStatusImg'", ImageView.class);
    target.mASM = Utils.findRequiredViewAsType(source, R.id.mem_list_asm, "field 'mASM'", TextView.class);
    target.mSE = Utils.findRequiredViewAsType(source, R.id.mem_list_se, "field 'mSE'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.mem_list_branch, "field 'mBranch'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.mem_list_createdby, "field 'mCreatedBy'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.mem_list_date, "field 'mDate'", TextView.class);
    target.mMembershipId = Utils.findRequiredViewAsType(source, R.id.mem_list_membershipId, "field 'mMembershipId'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.mem_list_point, "field 'mPoint'", TextView.class);
    // mPointtext is a LinearLayout container, unlike the TextViews bound around it, so it must be
    // used as a layout, not as text.
    target.mPointtext = Utils.findRequiredViewAsType(source, R.id.pointtext, "field 'mPointtext'", LinearLayout.class);
    target.mTier = Utils.findRequiredViewAsType(source, R.id.mem_list_tier, "field 'mTier'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mem_list_username, "field 'mUserName'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.mem_list_status, "field 'mStatusTxt'", TextView.class);
    target.mVerifyStatus = Utils.findRequiredViewAsType(source, R.id.mem_list_approve, "field 'mVerifyStatus'", TextView.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.general_profile_photo, "field 'mProfilePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be reached after this.target is
    // reset below.
    VerificationFragment target = this.target;
    // A second unbind reaches this check and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, which marks this binding as spent.
    this.target = null;

    // Every field the constructor sets is nulled here; a lookup added to the constructor needs a
    // matching line in this list, or the fragment keeps that view after unbind.
    target.v_generalCard = null;
    target.v_personalCard = null;
    target.v_identificationCard = null;
    target.v_businessCard = null;
    target.v_mappingCard = null;
    target.v_nextCard = null;
    target.mVerificationHost = null;
    target.mGridViewVerfiy = null;
    target.mSubmitOTP = null;
    target.mOTPtxt = null;
    target.mSubmit_otp_host = null;
    target.v_prevCard = null;
    target.v_verifyCard = null;
    target.mInfoHost = null;
    target.mPersonalStatus = null;
    target.mGeneralStatus = null;
    target.mBussinessStatus = null;
    target.mIdentityStatus = null;
    target.mASMSEStatus = null;
    target.mVerifyStatusImage = null;
    target.mNextStatusImg = null;
    target.mPhotoStatusImg = null;
    target.v_profile_image = null;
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
    // From here on the fragment's view fields are all null, so fragment code that reads them after
    // unbind gets null.
    target.mProfilePic = null;
  }
}
