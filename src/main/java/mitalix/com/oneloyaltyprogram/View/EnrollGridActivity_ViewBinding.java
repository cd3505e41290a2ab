/*
 * Binds the activity's enrollment host view. The constructors find the required CoordinatorLayout
 * by id in the given root, which defaults to the window's decor view; unbind clears the field.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class EnrollGridActivity_ViewBinding implements Unbinder {
    private EnrollGridActivity target;

    public EnrollGridActivity_ViewBinding(EnrollGridActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnrollGridActivity_ViewBinding(EnrollGridActivity target, View source) {
        this.target = target;

        target.mEnrollHost = Utils.findRequiredViewAsType(source, R.id.enroll_activity_host, "field 'mEnrollHost'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        EnrollGridActivity target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEnrollHost = null;
    }
}
