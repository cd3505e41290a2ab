package mitalix.com.oneloyaltyprogram.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands every incoming SMS to the screens that wait for an OTP: local broadcast "otp", extra "message".
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // There is one SmsMessage per PDU, so a long text goes out as several broadcasts, one per
        // part.
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("otp").putExtra("message", sms.getMessageBody()));
        }
    }
}
