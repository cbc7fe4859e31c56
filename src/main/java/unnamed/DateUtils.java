package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on SimpleDateFormat patterns. Reformatting and parsing return null when the value
 * does not match its pattern; callers test for null.
 */
public class DateUtils {
    /** The app's display form of a posted date, as its detail screens show it. */
    private static final String DISPLAY_PATTERN = "hh:mm a 'on' dd MMM yyyy";

    public static Date parseDate(String pattern, String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** Reformats value from inPattern to outPattern. */
    public static String convertDate(String inPattern, String outPattern, String value) {
        return formatDate(outPattern, parseDate(inPattern, value));
    }

    /** Display text of a value given in pattern. */
    public static String formatDate(String pattern, String value) {
        return convertDate(pattern, DISPLAY_PATTERN, value);
    }

    /** The current moment in pattern. */
    public static String getCurrentDate(String pattern) {
        return formatDate(pattern, new Date());
    }

    /** A server date-time as the yyyyMMdd system date the tables sort on. */
    public static String formatSystemDate(String value) {
        return convertDate("yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd", value);
    }

    /** month is 0-based, as the date picker gives it. */
    public static Date toDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static String formatDate(String pattern, int year, int month, int day) {
        return formatDate(pattern, toDate(year, month, day));
    }

    /** Below zero when a is before b, above zero when after; 0 when equal or either does not parse. */
    public static int compare(String a, String b, String pattern) {
        Date first = parseDate(pattern, a);
        Date second = parseDate(pattern, b);
        if (first == null || second == null) {
            return 0;
        }
        return first.compareTo(second);
    }

    /** Whether value (in valuePattern) lies between start and end (in rangePattern), both included. */
    public static boolean isDateInRange(String value, String start, String end, String valuePattern, String rangePattern) {
        Date date = parseDate(valuePattern, value);
        Date from = parseDate(rangePattern, start);
        Date to = parseDate(rangePattern, end);
        if (date == null || from == null || to == null) {
            return false;
        }
        return !date.before(from) && !date.after(to);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 0-based, as the date picker takes it. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
