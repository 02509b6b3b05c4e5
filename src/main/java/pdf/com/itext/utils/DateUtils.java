/*
 * Does calendar arithmetic on dates written as dd/MM/yyyy strings, parsing and formatting them
 * with one shared SimpleDateFormat. findMondayInNextHisWeek chains getDayName, the week_days index
 * and two getCalculatedDate steps to reach the Monday after a given date. The other methods derive
 * a day name, month, year, week of year or days elapsed from a Date. parseDate returns null for
 * text that does not match the pattern.
 */
package pdf.com.itext.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public final String format = "dd/MM/yyyy";
    public final String TAG = "WeeklyReportUtils";
    /**
     * Order matters: a day's index here is its offset from Monday, which findMondayInNextHisWeek
     * uses to reach Sunday.
     */
    public final String[] week_days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    public Context context;
    SimpleDateFormat sdf;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public DateUtils(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        this.context = context;
        sdf = new SimpleDateFormat(format);
    }

    public Date findMondayInNextHisWeek(String date) {

        String day_name = getDayName(date);
        int week_day_index = 0;

        for (int i = 0; i < week_days.length; i++) {
            if (day_name.equals(week_days[i])) {
                week_day_index = i;
                break;
            }
        }

        // Adds the days left until Sunday, then one more: a Wednesday has index 2, so 7-2-1 = 4
        // days reach Sunday and the next step reaches Monday. A Monday input gives the Monday a
        // week later, and a name not found keeps index 0, as for Monday.
        String last_day_of_week = getCalculatedDate(date, (week_days.length - week_day_index - 1));
        String first_day_of_next_week = getCalculatedDate(last_day_of_week, 1);

        return parseDate(first_day_of_next_week);
    }

    public String getCalculatedDate(String old_date, int days) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(old_date));
        // Calendar.add rolls over month and year ends, and a negative count moves backwards.
        calendar.add(Calendar.DATE, days);
        return sdf.format(calendar.getTime());
    }

    public String getDayName(String date_as_string) {
        Date date = null;
        try {
            date = sdf.parse(date_as_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The English locale makes the name match week_days whatever the device language is.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely, in English as week_days
        return simpleDateformat.format(date);
    }

    public int getDifferenceInDays(Date last_sent_date) {

        Date today = new Date();
        long diff = today.getTime() - last_sent_date.getTime();
        // Counts whole days truncated toward zero: 47 hours gives 1, and a later date gives zero
        // or a negative count.
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public Date parseDate(String date) {
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getDayName(Date date) {
        // This overload uses the default locale, so its names follow the device language and may
        // not match week_days.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        return simpleDateformat.format(date);
    }

    public int getMonth(Date date) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM"); // the month as a two-digit number
        return Integer.parseInt(simpleDateformat.format(date));
    }

    public int getYear(Date date) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy"); // the year as a number
        return Integer.parseInt(simpleDateformat.format(date));
    }

    public int weekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // WEEK_OF_YEAR follows the default locale's rules for the first day of the week and
        // minimal days in the first week.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public int weekOfYear(String date_text) {
        Date date = parseDate(date_text);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }
}
