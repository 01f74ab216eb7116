/*
 * Shows a 12-hour TimePickerDialog that starts at the time given to setInputTime, or at the
 * current time when none was set or parsing failed. When the user confirms, the chosen hour and
 * minute are applied to today's date and sent to the TimeListener, both formatted with the input
 * pattern and as epoch milliseconds. setInputTime and setListener take effect only if called
 * before the dialog is created or confirmed.
 */
package logistics.saasbackend.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerFragment extends DialogFragment {

    private Date currentDate;
    private TimeListener listener = null;
    private static final String TIME_FORMAT = "hh:mm a";

    private String currentDateFormat = TIME_FORMAT;


    public interface TimeListener{

        void onTimeSelected(String formateddate, String timestamp);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();

        // A time parsed with a pattern like "hh:mm a" falls on 1 January 1970, but only its hour
        // and minute are read below.
        if(currentDate!=null){
            cal.setTime(currentDate);
        }
        // Use the current time as the default values for the time picker
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), onTimeSetListener, hour, minute, false);
    }

    public void setInputTime(String date){
        setInputTime(date, TIME_FORMAT);
    }

    /**
     * The pattern is kept for output too, so "HH:mm" input yields 24-hour output such as "14:05".
     * On a parse failure any earlier time is dropped and the dialog opens at the current time.
     */
    public void setInputTime(String date, String dateFormat){
        this.currentDateFormat = dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            currentDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            currentDate = null;
        }
    }

    public void setListener(TimeListener listener){
        this.listener = listener;
    }

    /**
     * hourOfDay arrives as 0–23 even in 12-hour mode, matching what HOUR_OF_DAY expects.
     */
    private final TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if(TimePickerFragment.this.listener!=null) {
                // Seconds and milliseconds stay those of now, so picking 09:30 at 14:05:42.123
                // gives today at 09:30:42.123.
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                SimpleDateFormat sdf = new SimpleDateFormat(currentDateFormat, Locale.getDefault());
                TimePickerFragment.this.listener.onTimeSelected(sdf.format(c.getTime()), String.valueOf(c.getTimeInMillis()));
            }
        }
    };
}
