/*
 * Formats a millisecond epoch time as yyyy-MM-dd in the default time zone, so 0 gives "1970-01-01"
 * in UTC.
 */
package util.format;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentTimestamp = sdf.format(date);
        return currentTimestamp;
    }
}
