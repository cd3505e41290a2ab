/*
 * Finds each view the planner screen uses by resource id and stores it in the matching field of a
 * PlannerActivity, then sets those fields back to null when unbind is called. All lookups run
 * once, in the constructor, through Utils.findRequiredViewAsType. An instance holds the activity
 * only from construction until the first unbind, and a second unbind throws.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class PlannerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; unbind sets it to null, which marks this binding as
   * released.
   */
  private PlannerActivity target;

  public PlannerActivity_ViewBinding(PlannerActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this runs, or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public PlannerActivity_ViewBinding(PlannerActivity target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id and casts the view to the given class;
    // the quoted field name only appears in the exception message when the view is missing or has
    // another type.
    target.mPlannerAvgMsg = Utils.findRequiredViewAsType(source, R.id.planner_avg_msg, "field 'mPlannerAvgMsg'", TextView.class);
    target.mPlannerBalanceMsg = Utils.findRequiredViewAsType(source, R.id.planner_balance_msg, "field 'mPlannerBalanceMsg'", TextView.class);
    target.mPlannerRedemMsg = Utils.findRequiredViewAsType(source, R.id.planner_redem_msg, "field 'mPlannerRedemMsg'", TextView.class);
    target.mPlannerProdName = Utils.findRequiredViewAsType(source, R.id.planner_prod_name, "field 'mPlannerProdName'", TextView.class);
    target.mPlannerProdPnts = Utils.findRequiredViewAsType(source, R.id.planner_prod_pnts, "field 'mPlannerProdPnts'", TextView.class);
    target.mPlannerImg = Utils.findRequiredViewAsType(source, R.id.planner_image, "field 'mPlannerImg'", ImageView.class);
    target.mPlannerRemove = Utils.findRequiredViewAsType(source, R.id.planner_remove_btn, "field 'mPlannerRemove'", Button.class);
    target.mPlannerHint = Utils.findRequiredViewAsType(source, R.id.planner_hint_text, "field 'mPlannerHint'", TextView.class);
    target.mRedeemablePoint = Utils.findRequiredViewAsType(source, R.id.planner_redeemable_prod_pnts, "field 'mRedeemablePoint'", TextView.class);
    target.mEmptyHost = Utils.findRequiredViewAsType(source, R.id.empty_planner_host, "field 'mEmptyHost'", LinearLayout.class);
    target.mPlannerHost = Utils.findRequiredViewAsType(source, R.id.planner_host, "field 'mPlannerHost'", ScrollView.class);
    target.mAddtoPlannerBtn = Utils.findRequiredViewAsType(source, R.id.addPlanner_btn, "field 'mAddtoPlannerBtn'", Button.class);
    target.mPlannerErrorMsg = Utils.findRequiredViewAsType(source, R.id.planner_error_msg, "field 'mPlannerErrorMsg'", TextView.class);
    target.mPlannerCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_planner_host, "field 'mPlannerCoordinateLayout'", CoordinatorLayout.class);
    target.mRedeemBtn = Utils.findRequiredViewAsType(source, R.id.planner_redeem_btn, "field 'mRedeemBtn'", Button.class);
    target.mPlannerRecylerView = Utils.findRequiredViewAsType(source, R.id.plannerRecylerView, "field 'mPlannerRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlannerActivity target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity even though the
    // fields are cleared afterwards.
    this.target = null;

    // Nulling every view field releases the activity's hold on the view tree; any later read of
    // these fields in the activity yields null.
    target.mPlannerAvgMsg = null;
    target.mPlannerBalanceMsg = null;
    target.mPlannerRedemMsg = null;
    target.mPlannerProdName = null;
    target.mPlannerProdPnts = null;
    target.mPlannerImg = null;
    target.mPlannerRemove = null;
    target.mPlannerHint = null;
    target.mRedeemablePoint = null;
    target.mEmptyHost = null;
    target.mPlannerHost = null;
    target.mAddtoPlannerBtn = null;
    target.mPlannerErrorMsg = null;
    target.mPlannerCoordinateLayout = null;
    target.mRedeemBtn = null;
    target.mPlannerRecylerView = null;
  }
}
