package app.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * {@link DatePickerDialog.OnDateSetListener} adapter that converts the
 * chosen year/month/day into a {@code yyyy-MM-dd} date string and the
 * age in years, and passes both to the callback.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final BirthdaySaver callback;

    public DateSetListener(BirthdaySaver callback) {
        this.callback = callback;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar chosen = Calendar.getInstance();
        // clear() drops the current time of day, so the chosen date sits at midnight.
        chosen.clear();
        // DatePicker months start at 0, as Calendar.set expects, so no conversion is needed.
        chosen.set(year, month, dayOfMonth);
        // Locale.US keeps the formatted digits ASCII whatever the device locale.
        String iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(chosen.getTime());

        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - chosen.get(Calendar.YEAR);
        // Adjust down a year if the birthday hasn't fallen yet
        // this calendar year.
        Calendar anniversary = Calendar.getInstance();
        anniversary.clear();
        anniversary.set(today.get(Calendar.YEAR),
                chosen.get(Calendar.MONTH),
                chosen.get(Calendar.DAY_OF_MONTH));
        // today carries the current time, so on the birthday itself it is already past the
        // midnight anniversary. Someone born June 10 is 23 on June 9 of their 24th year and 24 on
        // June 10.
        if (today.before(anniversary)) {
            age -= 1;
        }
        callback.invoke(iso, age);
    }
}
