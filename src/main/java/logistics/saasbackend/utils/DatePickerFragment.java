/*
 * Shows a date picker dialog and hands the chosen day back as formatted text and as epoch
 * milliseconds. The setters must run before the dialog is built, since onCreateDialog reads the
 * start date and both enable flags. The pattern and the listener are read again only when a day is
 * picked.
 */
package logistics.saasbackend.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment {

    /**
     * Day the picker opens on; null opens it at the current date.
     */
    private Date currentDate;
    private DateListener listener = null;
    private boolean futureDateEnable = true;
    private boolean pastDateEnable = true;
    /**
     * Used when setInputDate is never called.
     */
    private String currentDateFormat = "MM/dd/yyyy";

    public interface DateListener {

        /**
         * timestamp is the chosen day in epoch milliseconds, written as a decimal string.
         */
        void onDateSelected(String formattedDate, String timestamp);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        if (currentDate != null) {
            cal.setTime(currentDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSetListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // Both bounds are measured from this one moment.
        long now = System.currentTimeMillis();
        if (!futureDateEnable) {
            // The latest pickable moment is now, so today is the last day that can be chosen.
            dialog.getDatePicker().setMaxDate(now);
        }
        if (!pastDateEnable) {
            // The earliest pickable moment is one second before now.
            dialog.getDatePicker().setMinDate(now - 1000);
        }
        return dialog;
    }

    /**
     * The pattern also renders the selected date. An empty or unparseable date opens the picker at today.
     */
    public void setInputDate(String date, String dateFormat) {
        // Stored even when parsing fails, so the output pattern still changes.
        this.currentDateFormat = dateFormat;
        try {
            currentDate = new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            currentDate = null;
        }
    }

    public void setFutureDateEnable(boolean futureDateEnable) {
        this.futureDateEnable = futureDateEnable;
    }

    public void setPastDateEnable(boolean pastDateEnable) {
        this.pastDateEnable = pastDateEnable;
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }

    private final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // With no listener set, the selection is dropped.
            if (listener != null) {
                Calendar c = Calendar.getInstance();
                // DatePicker months are 0-based like Calendar's, so they pass straight through.
                // Hour, minute and second stay at the current time, so the timestamp is the chosen
                // day at the time of day the pick was made.
                c.set(year, month, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat(currentDateFormat, Locale.getDefault());
                listener.onDateSelected(sdf.format(c.getTime()), String.valueOf(c.getTimeInMillis()));
            }
        }
    };
}
