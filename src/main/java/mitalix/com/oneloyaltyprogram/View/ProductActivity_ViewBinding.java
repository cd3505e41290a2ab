/*
 * Fills a ProductActivity's view fields by finding each required id under a source view and
 * casting it to the field's widget type. unbind() later sets those same fields back to null. The
 * one-argument constructor uses the activity window's decor view as the search root. The target
 * reference is held until unbind() runs, and it also marks whether unbind() has already been
 * called, so a second call throws.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses a null value here to detect
   * a repeated call.
   */
  private ProductActivity target;

  /**
   * Delegates with the window's decor view as the search root, so the lookups cover the whole
   * window content; the activity's layout must already be inflated or the required lookups below
   * fail.
   */
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds with an explicit root; every id below must be present under source.
   */
  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException if the id is absent or
    // the view is not of the given class; the quoted field description is used in that error
    // message.
    target.mCategoryGrid = Utils.findRequiredViewAsType(source, R.id.category_gridView, "field 'mCategoryGrid'", GridView.class);
    target.mCategoryHorizontalScroll = Utils.findRequiredViewAsType(source, R.id.category_scroll, "field 'mCategoryHorizontalScroll'", HorizontalScrollView.class);
    target.mProductRecycler = Utils.findRequiredViewAsType(source, R.id.productRecycler, "field 'mProductRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.coordinate_parent, "field 'mHost'", CoordinatorLayout.class);
    target.mCatName = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'mCatName'", TextView.class);
    target.mListHost = Utils.findRequiredViewAsType(source, R.id.planner_list_host, "field 'mListHost'", LinearLayout.class);
    target.mDetailsHost = Utils.findRequiredViewAsType(source, R.id.planner_details_host, "field 'mDetailsHost'", CoordinatorLayout.class);
    target.mDetailsProdCategory = Utils.findRequiredViewAsType(source, R.id.details_prod_category, "field 'mDetailsProdCategory'", TextView.class);
    target.mRedemPointBal = Utils.findRequiredViewAsType(source, R.id.redem_point_bal, "field 'mRedemPointBal'", TextView.class);
    target.mDetailsDeliveryType = Utils.findRequiredViewAsType(source, R.id.details_delivery_type, "field 'mDetailsDeliveryType'", TextView.class);
    // The field name is spelled exactly as the activity declares it, since the assignment targets
    // that field directly.
    target.mDetailsMercahntname = Utils.findRequiredViewAsType(source, R.id.details_merchant_name, "field 'mDetailsMercahntname'", TextView.class);
    target.mDetailsProdCode = Utils.findRequiredViewAsType(source, R.id.details_prod_code, "field 'mDetailsProdCode'", TextView.class);
    target.mDetailsProdesc = Utils.findRequiredViewAsType(source, R.id.details_prod_description, "field 'mDetailsProdesc'", TextView.class);
    target.mDetailsProdImage = Utils.findRequiredViewAsType(source, R.id.details_prod_image, "field 'mDetailsProdImage'", ImageView.class);
    target.mDetailsProdName = Utils.findRequiredViewAsType(source, R.id.details_prod_name, "field 'mDetailsProdName'", TextView.class);
    target.mDetailsProdPnts = Utils.findRequiredViewAsType(source, R.id.details_prod_pnt, "field 'mDetailsProdPnts'", TextView.class);
    target.mDetailsProdTotponts = Utils.findRequiredViewAsType(source, R.id.details_prod_tot_pnt, "field 'mDetailsProdTotponts'", TextView.class);
    target.mDetailsProdTC = Utils.findRequiredViewAsType(source, R.id.details_prod_tc, "field 'mDetailsProdTC'", TextView.class);
    // The layout id prod_count feeds the details quantity field, while the plus and minus buttons
    // below are bound separately.
    target.mDetailsProdCount = Utils.findRequiredViewAsType(source, R.id.prod_count, "field 'mDetailsProdCount'", TextView.class);
    target.mPlusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'mPlusBtn'", Button.class);
    target.mDetailAddBtn = Utils.findRequiredViewAsType(source, R.id.details_add_cartBtn, "field 'mDetailAddBtn'", Button.class);
    target.mMinusBtn = Utils.findRequiredViewAsType(source, R.id.minus_btn, "field 'mMinusBtn'", Button.class);
    target.mCartTransactionHost = Utils.findRequiredViewAsType(source, R.id.cart_transaction_host, "field 'mCartTransactionHost'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local so the field can be cleared before the views are released.
    ProductActivity target = this.target;
    // A second unbind() finds the reference already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the bound views; any of these fields
    // used after unbind() will be null.
    target.mCategoryGrid = null;
    target.mCategoryHorizontalScroll = null;
    target.mProductRecycler = null;
    target.mHost = null;
    target.mCatName = null;
    target.mListHost = null;
    target.mDetailsHost = null;
    target.mDetailsProdCategory = null;
    target.mRedemPointBal = null;
    target.mDetailsDeliveryType = null;
    target.mDetailsMercahntname = null;
    target.mDetailsProdCode = null;
    target.mDetailsProdesc = null;
    target.mDetailsProdImage = null;
    target.mDetailsProdName = null;
    target.mDetailsProdPnts = null;
    target.mDetailsProdTotponts = null;
    target.mDetailsProdTC = null;
    target.mDetailsProdCount = null;
    target.mPlusBtn = null;
    target.mDetailAddBtn = null;
    target.mMinusBtn = null;
    target.mCartTransactionHost = null;
  }
}
