/*
 * Butter Knife view binding for a planner list row holder. The constructor looks up the row's
 * eight views by id and stores them in the holder's fields. unbind clears them and releases the
 * holder. Each binding can be unbound only once.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class PlannerListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private PlannerListAdapter.RecyclerViewHolder target;

  @UiThread
  public PlannerListAdapter$RecyclerViewHolder_ViewBinding(PlannerListAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
    // the row layout or the view has another type, so the layout must contain all eight ids.
    target.mProdName = Utils.findRequiredViewAsType(source, R.id.prod_name, "field 'mProdName'", TextView.class);
    target.mProdCategory = Utils.findRequiredViewAsType(source, R.id.prod_category, "field 'mProdCategory'", TextView.class);
    target.mProdPnts = Utils.findRequiredViewAsType(source, R.id.prod_pnts, "field 'mProdPnts'", TextView.class);
    target.mRedemDate = Utils.findRequiredViewAsType(source, R.id.redem_date, "field 'mRedemDate'", TextView.class);
    target.mRedeem = Utils.findRequiredViewAsType(source, R.id.redeem, "field 'mRedeem'", Button.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.details, "field 'mDetails'", Button.class);
    target.mProdImage = Utils.findRequiredViewAsType(source, R.id.prod_image, "field 'mProdImage'", ImageView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlannerListAdapter.RecyclerViewHolder target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so this binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    target.mProdName = null;
    target.mProdCategory = null;
    target.mProdPnts = null;
    target.mRedemDate = null;
    target.mRedeem = null;
    target.mDetails = null;
    target.mProdImage = null;
    target.mCancel = null;
  }
}
