/*
 * Looks up each view field of QueryListingSeActivity by its layout id in a source view, and clears
 * the fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, and the two-argument one does the lookups. Each lookup fails with an exception if
 * the id is absent or the view has another type. unbind may run only once: it drops target first,
 * so a second call throws.
 */
package mitalix.com.oneloyaltyprogram.View.CustomerQuerySE;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class QueryListingSeActivity_ViewBinding implements Unbinder {
  private QueryListingSeActivity target;

  public QueryListingSeActivity_ViewBinding(QueryListingSeActivity target) {
    // The decor view is the root of the activity window, so views set by setContentView are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public QueryListingSeActivity_ViewBinding(QueryListingSeActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message of a failed lookup.
    target.mSeachFld = Utils.findRequiredViewAsType(source, R.id.seach_fld, "field 'mSeachFld'", EditText.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'mSearchBtn'", Button.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'mFilterBtn'", ImageButton.class);
    target.mDashHost = Utils.findRequiredViewAsType(source, R.id.dash_host, "field 'mDashHost'", CoordinatorLayout.class);
    target.mQueryLstRecycler = Utils.findRequiredViewAsType(source, R.id.contactus_rv, "field 'mQueryLstRecycler'", RecyclerView.class);
    target.mQueryErrorTxt = Utils.findRequiredViewAsType(source, R.id.no_contactus_tv, "field 'mQueryErrorTxt'", TextView.class);
    target.filter_pop_up = Utils.findRequiredViewAsType(source, R.id.filter_pop_up, "field 'filter_pop_up'", CoordinatorLayout.class);
    target.fromDateEdt = Utils.findRequiredViewAsType(source, R.id.fromDateEdt, "field 'fromDateEdt'", TextView.class);
    target.toDateEdt = Utils.findRequiredViewAsType(source, R.id.toDateEdt, "field 'toDateEdt'", TextView.class);
    target.status_spinner = Utils.findRequiredViewAsType(source, R.id.status_spinner, "field 'status_spinner'", Spinner.class);
    target.filter_topic_spinner = Utils.findRequiredViewAsType(source, R.id.filter_topic_spinner, "field 'filter_topic_spinner'", Spinner.class);
    target.filter_type_spinner = Utils.findRequiredViewAsType(source, R.id.filter_type_spinner, "field 'filter_type_spinner'", Spinner.class);
    target.filter_reset_btn = Utils.findRequiredViewAsType(source, R.id.filter_reset_btn, "field 'filter_reset_btn'", Button.class);
    target.filter_ok_btn = Utils.findRequiredViewAsType(source, R.id.filter_ok_btn, "field 'filter_ok_btn'", Button.class);
  }

  @Override
  public void unbind() {
    QueryListingSeActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the activity no longer holds these views.
    target.mSeachFld = null;
    target.mSearchBtn = null;
    target.mFilterBtn = null;
    target.mDashHost = null;
    target.mQueryLstRecycler = null;
    target.mQueryErrorTxt = null;
    target.filter_pop_up = null;
    target.fromDateEdt = null;
    target.toDateEdt = null;
    target.status_spinner = null;
    target.filter_topic_spinner = null;
    target.filter_type_spinner = null;
    target.filter_reset_btn = null;
    target.filter_ok_btn = null;
  }
}
