package mitalix.com.oneloyaltyprogram.View;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.snackbar.Snackbar;

import mitalix.com.oneloyaltyprogram.Controller.UserDetailsController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CurrentLocation;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * Base of the screens that act for the selected customer: the customer's active check, alerts,
 * snackbars and the device's location, which scanned and uploaded codes are sent with.
 */
public abstract class MasterCustomerActionActivity extends AppCompatActivity {

    /**
     * Lets the screens pass alert callbacks under this class's name.
     */
    public interface CallBackAlerts extends ConnectionAndDialogue.CallBackAlerts {
    }

    protected Context mContext;
    protected CoordinatorLayout mCoordinateLayout;
    /* The alert of this screen while it shows, so that two alerts never stack */
    protected Dialog dialog;
    /* The address of the latest fix; null until one comes */
    protected CurrentLocation mLocationDetails;
    protected LocationCallback mLocationCallback;
    protected FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;

    /**
     * Called once the selected customer is found active, with the tag given to checkUserActiveStatus.
     */
    public abstract void onActiveMemberApprove(String tag);

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Must be set before showSnackbar, which builds its snackbar on this layout.
     */
    public void setCoordinateLayout(CoordinatorLayout coordinatorLayout) {
        mCoordinateLayout = coordinatorLayout;
    }

    /**
     * The screens call this before an active check. The check answers the screen that asked it
     * (see checkUserActiveStatus), so no reference is kept.
     */
    public void setMasterActivityWeakReference() {
    }

    /**
     * Asks the server whether the selected customer is active. If active,
     * onActiveMemberApprove(tag) runs and owns the progress dialog. If not, the dialog is hidden
     * and an alert closes the screen on dismiss.
     */
    public void checkUserActiveStatus(CoordinatorLayout host, String tag) {
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(host, "Please check your internet connection !");
        }
        UserDetailsController.getInstance().getUserActiveStatus(this, tag, new UserDetailsController.CheckIfUserActiveCallback() {
            @Override
            public void onUserActiveDeactiveStatusResponse(Boolean isActive, String API_NAME) {
                // The answer goes to the screen that asked, whichever screen is in front by then.
                if (isActive) {
                    onActiveMemberApprove(API_NAME);
                } else {
                    AppController.getInstance().hideProgressDialog();
                    showDeactivation("This customer's account has been deactivated! Kindly contact the administrator.", true);
                }
            }
        });
    }

    public void setAlertMessage(Context context, String message) {
        // Each new alert replaces dialog, which is cleared on dismiss.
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
        // Cleared before the alert, so the stored log-in is gone even if the alert is never
        // dismissed.
        AppController.getInstance().clearSharedPreference(this);
        showDeactivation(message, false);
    }

    private void showDeactivation(String message, boolean leave) {
        setAlertMessage(this, message);
        // Replaces the listener set in setAlertMessage, so it must clear dialog too.
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (leave) {
                finish();
            }
        });
    }

    protected void showSnackbar(int mainTextStringId, int actionStringId, View.OnClickListener listener) {
        // LENGTH_INDEFINITE: stays until its action is tapped or it is dismissed.
        Snackbar.make(mCoordinateLayout, getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    public boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        // Request code 101, apart from 100, which is used for the settings resolution.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
    }

    /**
     * Checks the location settings; when met, location updates start, otherwise the user is asked
     * to change them (request code 100).
     */
    public void startLocationUpdates() {
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(getmLocationRequest()).build())
                .addOnSuccessListener(this, response -> getUpdatedLocation())
                .addOnFailureListener(this, e -> {
                    // Only a resolvable failure asks the user. Any other failure leaves updates
                    // off with no message.
                    if (e instanceof ResolvableApiException && ((ResolvableApiException) e).getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(this, 100);
                        } catch (IntentSender.SendIntentException sie) {
                            sie.printStackTrace();
                        }
                    }
                });
    }

    public LocationRequest getmLocationRequest() {
        if (mLocationRequest == null) {
            // Made once and shared by the settings check and the updates, so both ask for a 10 s,
            // high-accuracy fix.
            mLocationRequest = LocationRequest.create().setInterval(10000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        return mLocationRequest;
    }

    /** Keeps mLocationDetails on the address of each new fix. */
    public void getUpdatedLocation() {
        // The same callback object is reused on every call.
        if (mLocationCallback == null) {
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult.getLastLocation() != null) {
                        mLocationDetails = AppController.getInstance().getAddress(MasterCustomerActionActivity.this,
                                locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                    }
                }
            };
        }
        // Fixes come on the looper of the calling thread. From startLocationUpdates this is the
        // main thread, where the activity-bound success listener runs.
        fusedLocationClient().requestLocationUpdates(getmLocationRequest(), mLocationCallback, Looper.myLooper());
    }

    /** Sets mLocationDetails from the last known fix, when there is one (asynchronously). */
    public void getLastKnownLocation() {
        // Bound to this activity, so the listener is dropped when the activity stops. A null
        // location (no fix yet) leaves mLocationDetails as it was.
        fusedLocationClient().getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) {
                mLocationDetails = AppController.getInstance().getAddress(this, location.getLatitude(), location.getLongitude());
            }
        });
    }

    private FusedLocationProviderClient fusedLocationClient() {
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        return mFusedLocationClient;
    }
}
