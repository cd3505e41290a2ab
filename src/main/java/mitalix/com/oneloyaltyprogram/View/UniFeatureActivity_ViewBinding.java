/*
 * Connects UniFeatureActivity's mWebHost field to the WebView with id feature_view, searching the
 * window's decor view unless a source view is given. unbind nulls the field, and a second call
 * throws IllegalStateException.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class UniFeatureActivity_ViewBinding implements Unbinder {
  private UniFeatureActivity target;

  @UiThread
  public UniFeatureActivity_ViewBinding(UniFeatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniFeatureActivity_ViewBinding(UniFeatureActivity target, View source) {
    this.target = target;

    // The required lookup fails with an exception naming field 'mWebHost' if the view is absent or
    // is not a WebView.
    target.mWebHost = Utils.findRequiredViewAsType(source, R.id.feature_view, "field 'mWebHost'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniFeatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebHost = null;
  }
}
