/*
 * Shows a date dialog that opens on the date already written in the caller's field and reports the
 * pick through CalenderCallBack. The constructor stores the callback, an action tag and the field
 * text. onCreateDialog reads that text to pick the starting date, and onDateSet formats the chosen
 * date twice and hands both strings back with the tag, so one callback can serve several fields.
 */
package mitalix.com.oneloyaltyprogram.Utils;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker opened on the date shown in a field; the chosen date goes back as dd/MM/yyyy for
 * display and yyyy-MM-dd for the server, with the caller's action tag.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface CalenderCallBack {
        void OnCalenderClickResult(String displayDate, String serverDate, Integer action) throws ParseException;
    }

    private CalenderCallBack callBack;
    private int action;
    private String currentText;

    public DatePickerFragment() {
    }

    public DatePickerFragment(CalenderCallBack callBack, int action, String currentText) {
        this.callBack = callBack;
        this.action = action;
        this.currentText = currentText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentText));
        } catch (Exception e) {
            // a placeholder such as "From Date": open on today
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so no future date can be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1. For example, day 5 with month index 0
        // gives 05/01/ then the year for display, and the year then -01-05 for the server.
        String display = String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year);
        String server = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        try {
            callBack.OnCalenderClickResult(display, server, action);
        } catch (ParseException e) {
            Log.d("DatePickerFragment", e.toString());
        }
    }
}
