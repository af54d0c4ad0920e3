/*
 * Parses local date-time strings, treats them as UTC and formats them in a fixed zone with two
 * formatters. parseDateTime is the shared step: it trims, cuts off a bracketed zone suffix and
 * returns null on empty or unparsable input. formatFull turns that null into an empty string,
 * while formatShort falls back to a cleaned-up form of the input and returns an em dash for blank
 * input.
 */
package app.ui;

import app.gift.video.PlatformUtils;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import kotlin.ResultKt;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import kotlin.Result.Failure;

public abstract class TimeFormats {
    /**
     * The zone and both formatters are built once, when the class is first loaded.
     */
    public static final ZoneId zone = PlatformUtils.getChinaZoneId();
    public static final DateTimeFormatter displayFormatter = PlatformUtils.getMinuteFormatter();
    public static final DateTimeFormatter detailFormatter = PlatformUtils.getDayFormatter();

    public static String formatFull(String str) {
        ZonedDateTime parseDateTime = parseDateTime(str);
        String timeFormats = parseDateTime != null ? parseDateTime.format(detailFormatter) : null;
        return timeFormats == null ? "" : timeFormats;
    }

    public static ZonedDateTime parseDateTime(String str) {
        String trimmed;
        if (str != null) {
            trimmed = StringUtils.trim(str).toString();
        } else {
            trimmed = null;
        }
        // Null and whitespace-only input both become the empty string, which leads straight to the
        // null result.
        String text = trimmed == null ? "" : trimmed;
        if (!(text.length() == 0)) {
            Object parsed;
            try {
                // a bracketed zone suffix is cut off before parsing
                parsed = LocalDateTime.parse(StringUtils.substringBefore(text, '['));
            } catch (Throwable th) {
                // Any parse error is kept as a failure value and mapped to null below, so no
                // exception leaves this method.
                parsed = ResultKt.createFailure(th);
            }
            LocalDateTime localDateTime = (LocalDateTime) (parsed instanceof Failure ? null : parsed);
            if (localDateTime != null) {
                // the value is read as UTC and shown in the display zone
                return localDateTime.atZone((ZoneId) ZoneOffset.UTC).withZoneSameInstant(zone);
            }
        }
        return null;
    }

    public static String formatShort(String str) {
        String trimmed;
        if (str != null) {
            trimmed = StringUtils.trim(str).toString();
        } else {
            trimmed = null;
        }
        String text = trimmed == null ? "" : trimmed;
        if (!(text.length() == 0)) {
            // The text is already trimmed here, so the trim inside parseDateTime changes nothing.
            ZonedDateTime parseDateTime = parseDateTime(text);
            if (parseDateTime == null) {
                // Unparsable text is not rejected: a cleaned-up form of the trimmed input is
                // returned instead of the em dash.
                return StringUtils.substringBefore(StringUtils2.replace('T', text, ' '), '.');
            }
            return parseDateTime.format(displayFormatter);
        }
        // Blank or null input shows an em dash, unlike formatFull, which returns an empty string.
        return "\u2014";
    }
}
