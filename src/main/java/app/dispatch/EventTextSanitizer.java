/*
 * Scrubs free text before it enters crash events. truncateAndRedact cuts the text to a length,
 * masks secrets and personal numbers, strips URL query strings and cuts again. describeThrowable
 * renders a cause chain and passes it through the same scrubber. Both are static and hold no
 * state.
 */
package app.dispatch;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public abstract class EventTextSanitizer {
    /**
     * Case-insensitive. Matches bearer values, key=value pairs for token, password, authorization,
     * secret, mobile or phone, three-part dot-separated strings starting eyJ, 11-digit numbers
     * starting 1 then 3–9, and 17 digits plus a digit or X. The numeric alternatives must not
     * touch other digits. The whole match, key included, is replaced, so "token=abc" becomes
     * "[REDACTED]".
     */
    public static final Regex secretPattern = new Regex("(?i)(bearer\\s+)[^\\s,;]+|((?:access[_-]?token|refresh[_-]?token|token|password|authorization|secret|mobile|phone)\\s*[\"']?\\s*[:=]\\s*[\"']?)[^\\s\"',;&}]+|eyJ[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+|(?<!\\d)1[3-9]\\d{9}(?!\\d)|(?<!\\d)\\d{17}[\\dXx](?!\\d)");
    /**
     * Group 1 is everything before the first ?; the query runs to the next whitespace.
     */
    public static final Regex urlQueryPattern = new Regex("(https?://[^\\s?]+)\\?[^\\s]+");

    public static String truncateAndRedact(int maxLength, String text) {
        // Null becomes an empty string, and truncating first bounds the regex work.
        String truncate = StringsKt.take(text == null ? "" : text, maxLength);
        String replaceAll2 = secretPattern.replace(truncate, "[REDACTED]");
        Intrinsics.checkNotNullExpressionValue(replaceAll2, "replaceAll(...)");
        // Keep the URL of each match but replace its query string
        MatchResult match = urlQueryPattern.find(replaceAll2, 0);
        String sb;
        if (match != null) {
            int length = replaceAll2.length();
            StringBuilder builder = new StringBuilder(length);
            int position = 0;
            do {
                IntRange range = match.getRange();
                // range.first is the match start and range.last + 1 is its end, so text
                // between matches is copied unchanged.
                builder.append(replaceAll2, position, range.getFirst());
                builder.append(match.getGroupValues().get(1) + "?[REDACTED]");
                position = range.getLast() + 1;
                match = match.next();
            } while (position < length && match != null);
            if (position < length) {
                builder.append(replaceAll2, position, length);
            }
            sb = builder.toString();
            Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        } else {
            sb = replaceAll2.toString();
        }
        return StringsKt.take(sb, maxLength);
    }

    public static String describeThrowable(Throwable error) {
        List list;
        Intrinsics.checkNotNullParameter(error, "error");
        StringBuilder sb = new StringBuilder();
        Set<Throwable> newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        int i = 0;
        // Walks at most 8 throwables. The identity set ends the walk when a cause points back to
        // an earlier one, and output stops once it reaches 32768 characters.
        while (error != null && i < 8 && newSetFromMap.add(error) && sb.length() < 32768) {
            i++;
            if (sb.length() > 0) {
                // Each throwable after the first is prefixed so the chain reads like a standard
                // stack trace.
                sb.append("Caused by: ");
            }
            sb.append(error.getClass().getName());
            sb.append(": ");
            sb.append(truncateAndRedact(512, error.getMessage()));
            sb.append('\n');
            StackTraceElement[] stackTrace = error.getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            int i2 = 0;
            // Only the first 128 frames of each throwable are kept.
            if (128 >= stackTrace.length) {
                list = ArraysKt.toList(stackTrace);
            } else {
                ArrayList arrayList = new ArrayList(128);
                int length = stackTrace.length;
                while (true) {
                    if (i2 >= length) {
                        break;
                    }
                    Object obj = stackTrace[i2];
                    arrayList.add(obj);
                    if (arrayList.size() == 128) {
                        break;
                    }
                    i2++;
                }
                list = arrayList;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                sb.append("\tat ");
                sb.append(it.next());
                sb.append('\n');
            }
            if (sb.length() >= 32768) {
                break;
            }
            error = error.getCause();
        }
        // Class names and frame text are scrubbed as well, and the total is capped at 32768.
        return truncateAndRedact(32768, sb.toString());
    }
}
