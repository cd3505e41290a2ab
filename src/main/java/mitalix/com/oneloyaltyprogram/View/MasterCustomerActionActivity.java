package mitalix.com.oneloyaltyprogram.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

import mitalix.com.oneloyaltyprogram.Controller.UserDetailsController;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * Base of the screens that act for the selected customer: the customer's active check, alerts
 * and snackbars.
 */
public abstract class MasterCustomerActionActivity extends AppCompatActivity {

    public interface CallBackAlerts extends ConnectionAndDialogue.CallBackAlerts {
    }

    protected static WeakReference<MasterCustomerActionActivity> masterActivityWeakReference;

    protected Context mContext;
    protected CoordinatorLayout mCoordinateLayout;
    /* The alert of this screen while it shows, so that two alerts never stack */
    protected Dialog dialog;

    /**
     * Called once the selected customer is found active, with the tag given to checkUserActiveStatus.
     */
    public abstract void onActiveMemberApprove(String tag);

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCoordinateLayout(CoordinatorLayout coordinatorLayout) {
        mCoordinateLayout = coordinatorLayout;
    }

    public void setMasterActivityWeakReference() {
        masterActivityWeakReference = new WeakReference<>(this);
    }

    public void checkUserActiveStatus(CoordinatorLayout host, String tag) {
        setMasterActivityWeakReference();
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(host, "Please check your internet connection !");
        }
        UserDetailsController.getInstance().getUserActiveStatus(this, tag, new UserDetailsController.CheckIfUserActiveCallback() {
            @Override
            public void onUserActiveDeactiveStatusResponse(Boolean isActive, String API_NAME) {
                MasterCustomerActionActivity activity = masterActivityWeakReference == null ? null : masterActivityWeakReference.get();
                if (activity == null) {
                    activity = MasterCustomerActionActivity.this;
                }
                if (isActive) {
                    activity.onActiveMemberApprove(API_NAME);
                } else {
                    AppController.getInstance().hideProgressDialog();
                    activity.showDeactivation("This customer's account has been deactivated! Kindly contact the administrator.", true);
                }
            }
        });
    }

    public void setAlertMessage(Context context, String message) {
        dialog = ConnectionAndDialogue.getInstance().setAlertMessage(context, message);
        dialog.setOnDismissListener(d -> dialog = null);
    }

    public void setAlertMessages(Context context, boolean flag, String message, CallBackAlerts callBackAlerts) {
        dialog = ConnectionAndDialogue.getInstance().setAlertMessages(context, flag, message, callBackAlerts);
        dialog.setOnDismissListener(d -> dialog = null);
    }

    /**
     * Tells a deactivated SE so; the log-in stored before his status was known is cleared.
     */
    public void deActivateDialog(String message) {
        AppController.getInstance().clearSharedPreference(this);
        showDeactivation(message, false);
    }

    private void showDeactivation(String message, boolean leave) {
        setAlertMessage(this, message);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (leave) {
                finish();
            }
        });
    }

    protected void showSnackbar(int mainTextStringId, int actionStringId, View.OnClickListener listener) {
        Snackbar.make(mCoordinateLayout, getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }
}
