/*
 * Wires the views of the transaction listing screen into fields of a ListingTransactionActivity
 * and later releases them. The constructor looks up each view by its layout ID under a root view
 * and stores it, already cast, in the matching activity field. unbind() clears those same fields
 * and the stored target. Construction has to happen after the activity's content view is set,
 * because every lookup is required, and unbind() can succeed only once per binding.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class ListingTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind() has run, which is how a second
   * unbind() is detected.
   */
  private ListingTransactionActivity target;

  public ListingTransactionActivity_ViewBinding(ListingTransactionActivity target) {
    // Uses the window's decor view as the search root, so each ID is looked up anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ListingTransactionActivity_ViewBinding(ListingTransactionActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws an
    // IllegalStateException, with the quoted field description in its message, when the ID is
    // absent under source or the view is not of the given class.
    target.mFromEditDate = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'mFromEditDate'", TextView.class);
    target.mToEditDate = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'mToEditDate'", TextView.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'mFilterBtn'", Button.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.commonRecycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.transac_host, "field 'mHost'", CoordinatorLayout.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError'", TextView.class);
    target.infoLL = Utils.findRequiredViewAsType(source, R.id.infoLL, "field 'infoLL'", LinearLayout.class);
    // The product detail and cart views from here down are looked up under the same root as the
    // list and filter views, so that layout has to contain all of them.
    target.mDetailsHost = Utils.findRequiredViewAsType(source, R.id.planner_details_host, "field 'mDetailsHost'", CoordinatorLayout.class);
    target.mDetailsDeliveryType = Utils.findRequiredViewAsType(source, R.id.details_delivery_type, "field 'mDetailsDeliveryType'", TextView.class);
    target.mDetailsMercahntname = Utils.findRequiredViewAsType(source, R.id.details_merchant_name, "field 'mDetailsMercahntname'", TextView.class);
    target.mDetailsProdCode = Utils.findRequiredViewAsType(source, R.id.details_prod_code, "field 'mDetailsProdCode'", TextView.class);
    target.mDetailsProdesc = Utils.findRequiredViewAsType(source, R.id.details_prod_description, "field 'mDetailsProdesc'", TextView.class);
    target.mDetailsProdImage = Utils.findRequiredViewAsType(source, R.id.details_prod_image, "field 'mDetailsProdImage'", ImageView.class);
    target.mDetailsProdName = Utils.findRequiredViewAsType(source, R.id.details_prod_name, "field 'mDetailsProdName'", TextView.class);
    target.mDetailsProdPnts = Utils.findRequiredViewAsType(source, R.id.details_prod_pnt, "field 'mDetailsProdPnts'", TextView.class);
    target.mDetailsProdTotponts = Utils.findRequiredViewAsType(source, R.id.details_prod_tot_pnt, "field 'mDetailsProdTotponts'", TextView.class);
    target.mDetailsProdTC = Utils.findRequiredViewAsType(source, R.id.details_prod_tc, "field 'mDetailsProdTC'", TextView.class);
    target.mDetailsProdCategory = Utils.findRequiredViewAsType(source, R.id.details_prod_category, "field 'mDetailsProdCategory'", TextView.class);
    target.mDetailsRefNo = Utils.findRequiredViewAsType(source, R.id.details_prod_ref, "field 'mDetailsRefNo'", TextView.class);
    target.mProdQuanity = Utils.findRequiredViewAsType(source, R.id.details_prod_qty, "field 'mProdQuanity'", TextView.class);
    target.mDetailAddBtn = Utils.findRequiredViewAsType(source, R.id.details_add_cartBtn, "field 'mDetailAddBtn'", Button.class);
    target.mCartTransactionHost = Utils.findRequiredViewAsType(source, R.id.cart_transaction_host, "field 'mCartTransactionHost'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListingTransactionActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity after this
    // call.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views; any use of these
    // fields after unbind() sees null.
    target.mFromEditDate = null;
    target.mToEditDate = null;
    target.mFilterBtn = null;
    target.mCommonRecycler = null;
    target.mHost = null;
    target.mError = null;
    target.infoLL = null;
    target.mDetailsHost = null;
    target.mDetailsDeliveryType = null;
    target.mDetailsMercahntname = null;
    target.mDetailsProdCode = null;
    target.mDetailsProdesc = null;
    target.mDetailsProdImage = null;
    target.mDetailsProdName = null;
    target.mDetailsProdPnts = null;
    target.mDetailsProdTotponts = null;
    target.mDetailsProdTC = null;
    target.mDetailsProdCategory = null;
    target.mDetailsRefNo = null;
    target.mProdQuanity = null;
    target.mDetailAddBtn = null;
    target.mCartTransactionHost = null;
  }
}
