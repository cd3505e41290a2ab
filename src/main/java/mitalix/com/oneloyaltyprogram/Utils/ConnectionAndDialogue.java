package mitalix.com.oneloyaltyprogram.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

/**
 * Connectivity check and the app's alert dialogs.
 */
public class ConnectionAndDialogue {

    /**
     * Created lazily; getInstance is synchronized so two threads never create two instances.
     */
    private static ConnectionAndDialogue instance;

    public interface CallBackAlerts {
        void onOKResponse();

        void onCancelResponse();
    }

    public static synchronized ConnectionAndDialogue getInstance() {
        if (instance == null) {
            instance = new ConnectionAndDialogue();
        }
        return instance;
    }

    public boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows a message with one OK button and returns the dialog that shows it.
     */
    public AlertDialog setAlertMessage(Context context, String message) {
        // Not cancelable, so only OK closes it; the dialog is returned already showing.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (d, which) -> d.dismiss())
                .show();
    }

    /**
     * Asks for a confirmation: OK and Cancel reach the callback. The flag makes it cancelable.
     */
    public AlertDialog setAlertMessages(Context context, boolean flag, String message, final CallBackAlerts callBackAlerts) {
        // Each button closes the dialog after running its callback. When flag is true, back or an
        // outside touch closes it without calling either callback.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(flag)
                .setPositiveButton("OK", (d, which) -> callBackAlerts.onOKResponse())
                .setNegativeButton("Cancel", (d, which) -> callBackAlerts.onCancelResponse())
                .show();
    }
}
