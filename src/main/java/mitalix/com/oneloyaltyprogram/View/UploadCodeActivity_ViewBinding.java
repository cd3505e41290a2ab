/*
 * Connects UploadCodeActivity's three fields to their views: mCodeEditBox to the EditText with id
 * _code, mSubmitBtn to the Button with id submit, and mCoordinateLayout to the CoordinatorLayout
 * with id upload_code_host. Lookups search the decor view unless a source view is given. unbind
 * nulls all three, and a second call throws.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class UploadCodeActivity_ViewBinding implements Unbinder {
  private UploadCodeActivity target;

  @UiThread
  public UploadCodeActivity_ViewBinding(UploadCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadCodeActivity_ViewBinding(UploadCodeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or wrong type throws and names the field.
    target.mCodeEditBox = Utils.findRequiredViewAsType(source, R.id._code, "field 'mCodeEditBox'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmitBtn'", Button.class);
    target.mCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.upload_code_host, "field 'mCoordinateLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadCodeActivity target = this.target;
    // A null target shows that unbind has already run, so a repeated call fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditBox = null;
    target.mSubmitBtn = null;
    target.mCoordinateLayout = null;
  }
}
