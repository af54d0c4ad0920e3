/*
 * Time helpers: a difference between now and a given timestamp, a clock-style duration formatter,
 * and a builder for prefix-plus-timestamp names. The three patterns are shared static
 * SimpleDateFormat instances using the default locale.
 */
package app.util6;

import app.report.ConfigUtils;
import app.task.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeUtils {

    public static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Formats now, keeps at most the first 10 characters, parses them back and returns the
     * absolute difference from timestamp; -1 means formatting or parsing threw.
     */
    public static int elapsedSeconds(long timestamp) {
        try {
            String current = ConfigUtils.formatTimestamp(System.currentTimeMillis());
            if (current.length() > 10) {
                current = current.substring(0, 10);
            }
            return (int) Math.abs(ConfigUtils.parseTimestamp(current) - timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String formatDuration(long millis) {
        // The sign is taken once up front, so -61000 formats as -01:01 rather than putting a sign
        // on each field.
        String sign = millis < 0 ? "-" : "";
        long totalSeconds = Math.abs(millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Hours are unpadded and minutes two digits: 3725000 ms gives 1:02:05, while 65000 ms,
        // under an hour, gives 01:05.
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%s%d:%02d:%02d", sign, hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%s%02d:%02d", sign, minutes, seconds);
        }
    }

    public static String withTimestamp(String prefix) {
        long millis = System.currentTimeMillis();
        // Appends the current time down to milliseconds as a 17-digit string, so names built this
        // way differ only when made in different milliseconds.
        return CommonUtils.newBuilderWith(prefix).append(compactFormat.format(millis)).toString();
    }
}
