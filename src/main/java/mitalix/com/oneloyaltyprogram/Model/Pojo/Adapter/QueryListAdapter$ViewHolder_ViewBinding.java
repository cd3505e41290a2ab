/*
 * Connects a query row's five TextViews to a ViewHolder's fields, and later disconnects them. The
 * constructor looks up each TextView by id in the row view and stores it on the holder. unbind
 * nulls those fields and the held reference.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class QueryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryListAdapter.ViewHolder target;

  public QueryListAdapter$ViewHolder_ViewBinding(QueryListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not a TextView.
    target._queryRefNo = Utils.findRequiredViewAsType(source, R.id.row_query_ref_no, "field '_queryRefNo'", TextView.class);
    target._queryStatus = Utils.findRequiredViewAsType(source, R.id.row_query_status, "field '_queryStatus'", TextView.class);
    target._queryMsg = Utils.findRequiredViewAsType(source, R.id.row_query_text, "field '_queryMsg'", TextView.class);
    target._queryDate = Utils.findRequiredViewAsType(source, R.id.row_query_date, "field '_queryDate'", TextView.class);
    target._queryTime = Utils.findRequiredViewAsType(source, R.id.row_query_time, "field '_queryTime'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._queryRefNo = null;
    target._queryStatus = null;
    target._queryMsg = null;
    target._queryDate = null;
    target._queryTime = null;
  }
}
