/*
 * Fills the filter and list view fields of a CustomerRedemptionRequestListActivity from its layout
 * and clears them again when unbind is called. The one-argument constructor searches the
 * activity's window decor view, so the layout must be set first. Each id must exist and be of the
 * given class, otherwise findRequiredViewAsType throws, naming the quoted field.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class CustomerRedemptionRequestListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as cleared.
   */
  private CustomerRedemptionRequestListActivity target;

  public CustomerRedemptionRequestListActivity_ViewBinding(CustomerRedemptionRequestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRedemptionRequestListActivity_ViewBinding(CustomerRedemptionRequestListActivity target, View source) {
    this.target = target;

    target.mFromEditDate = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'mFromEditDate'", TextView.class);
    target.mToEditDate = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'mToEditDate'", TextView.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'mFilterBtn'", Button.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.commonRecycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mHost = Utils.findRequiredViewAsType(source, R.id.transac_host, "field 'mHost'", CoordinatorLayout.class);
    target.mStatusSpinner = Utils.findRequiredViewAsType(source, R.id.status_spinner, "field 'mStatusSpinner'", Spinner.class);
    target.mVendorSpinner = Utils.findRequiredViewAsType(source, R.id.vendor_spinner, "field 'mVendorSpinner'", Spinner.class);
    target.mNoResultText = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mNoResultText'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerRedemptionRequestListActivity target = this.target;
    // A second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they cannot be used
    // through these fields after unbinding.
    target.mFromEditDate = null;
    target.mToEditDate = null;
    target.mFilterBtn = null;
    target.mCommonRecycler = null;
    target.mHost = null;
    target.mStatusSpinner = null;
    target.mVendorSpinner = null;
    target.mNoResultText = null;
  }
}
