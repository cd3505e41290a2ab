/*
 * Fills the twelve annotated view fields of a PromotionActivity by required, type-checked lookups
 * under a source view, and clears them again in unbind(). The one-argument constructor searches
 * the activity window's decor view, so the layout must already be set.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class PromotionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind(), which is how a second call is detected.
   */
  private PromotionActivity target;

  public PromotionActivity_ViewBinding(PromotionActivity target) {
    // Uses the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionActivity_ViewBinding(PromotionActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException when an id is missing
    // or the view has another class; the quoted field description appears in that message.
    target.mPromotionREcycler = Utils.findRequiredViewAsType(source, R.id.promotionRecycler, "field 'mPromotionREcycler'", RecyclerView.class);
    target.mErrorTxt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mErrorTxt'", TextView.class);
    target.promo_titl = Utils.findRequiredViewAsType(source, R.id.prom_txt_title, "field 'promo_titl'", TextView.class);
    target.promo_desc = Utils.findRequiredViewAsType(source, R.id.prom_txt_desc, "field 'promo_desc'", TextView.class);
    target.prom_image = Utils.findRequiredViewAsType(source, R.id.prom_image, "field 'prom_image'", ImageView.class);
    target.mPromotionPop = Utils.findRequiredViewAsType(source, R.id.prom_pop, "field 'mPromotionPop'", ScrollView.class);
    target.mPromotionHost = Utils.findRequiredViewAsType(source, R.id.promo_host, "field 'mPromotionHost'", CoordinatorLayout.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'mCommentBtn'", ImageButton.class);
    target.mCommentFld = Utils.findRequiredViewAsType(source, R.id.comment_fld, "field 'mCommentFld'", EditText.class);
    target.mCommentHost = Utils.findRequiredViewAsType(source, R.id.comment_host, "field 'mCommentHost'", LinearLayout.class);
    target.mClaimBtn = Utils.findRequiredViewAsType(source, R.id.claim_btn, "field 'mClaimBtn'", Button.class);
    target.mReserveBtn = Utils.findRequiredViewAsType(source, R.id.reserve_btn, "field 'mReserveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PromotionActivity target = this.target;
    // A repeated unbind() fails here because the reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them after unbind()
    // gets null.
    target.mPromotionREcycler = null;
    target.mErrorTxt = null;
    target.promo_titl = null;
    target.promo_desc = null;
    target.prom_image = null;
    target.mPromotionPop = null;
    target.mPromotionHost = null;
    target.mCommentBtn = null;
    target.mCommentFld = null;
    target.mCommentHost = null;
    target.mClaimBtn = null;
    target.mReserveBtn = null;
  }
}
