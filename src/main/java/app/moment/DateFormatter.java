/*
 * Time helpers for moments. They format durations as clock text, parse server timestamps with
 * several fallbacks, compute remaining time against a server clock, and render relative times.
 * parseTime feeds remainingMillis, while formatRelativeTime uses its own two-step parse.
 */
package app.moment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateFormatter {
   public static String formatDuration(long millis) {
      // Negative input clamps to 0. Example: 3725000 ms gives 3725 s, so h=1, m=2, s=5 and the
      // result is "1:02:05"; 65000 ms gives "01:05".
      long totalSec = Math.max(millis / 1000L, 0L);
      long h = totalSec / 3600L;
      long m = totalSec % 3600L / 60L;
      long s = totalSec % 60;
      if(h > 0L) {
         return String.format(Locale.CHINA, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(h), Long.valueOf(m), Long.valueOf(s)}, 3));
      } else {
         return String.format(Locale.CHINA, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(m), Long.valueOf(s)}, 2));
      }
   }

   public static Long parseTime(String text) {
      if(text != null && !text.trim().isEmpty()) {
         // A space between the date and the time becomes 'T' so the ISO parsers accept it.
         String normalized = text.replace(' ', 'T');
         try {
            // Text without an offset is read as UTC.
            return LocalDateTime.parse(normalized).toInstant(ZoneOffset.UTC).toEpochMilli();
         } catch (Throwable e) {
            try {
               return OffsetDateTime.parse(normalized).toInstant().toEpochMilli();
            } catch (Throwable e2) {
               // Not an offset timestamp either.
            }

            // Fall back to the first 19 characters parsed as a UTC timestamp.
            if(normalized.length() >= 19) {
               // Truncating drops any fractional seconds or zone suffix after the seconds field.
               normalized = normalized.substring(0, 19);
            }

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
               Date date = df.parse(normalized);
               if(date != null) {
                  return Long.valueOf(date.getTime());
               }

               return null;
            } catch (Throwable e1) {
               // Null, blank or unparsable input all end in null.
               return null;
            }
         }
      } else {
         return null;
      }
   }

   public static long remainingMillis(String expireAt, String serverEpoch) {
      Long expireMs = parseTime(expireAt);
      if(expireMs != null) {
         long expiryStamp = expireMs.longValue();
         Long serverMs = parseTime(serverEpoch);
         long localEpoch = System.currentTimeMillis();
         // skew is how far the local clock runs ahead of the server. Subtracting it makes
         // adjustedEpoch equal the server time when serverEpoch parses, and the local time
         // otherwise. Example: expiry 10000, server 4000 and local 7000 give skew 3000, adjusted
         // 4000 and result 6000.
         long skew = serverMs != null?localEpoch - serverMs.longValue():0L;
         long adjustedEpoch = localEpoch - skew;
         // An expiry already passed clamps to 0, and so does an expiry that cannot be parsed.
         return Math.max(expiryStamp - adjustedEpoch, 0L);
      } else {
         return 0L;
      }
   }

   /** formatRelativeTime under the name the moment detail calls. */
   public static String format(String text) {
      return formatRelativeTime(text);
   }

   public static String formatRelativeTime(String text) {
      Instant instant;
      try {
         // Text with an offset is tried first, and plain local text falls back to UTC. A null or
         // unparsable text yields "".
         instant = OffsetDateTime.parse(text).toInstant();
      } catch (Throwable e) {
         try {
            instant = LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
         } catch (Throwable e1) {
            instant = null;
         }
      }

      if(instant == null) {
         return "";
      } else {
         Instant now = Instant.now();
         // Instants in the future clamp to 0 seconds.
         long sec = Math.max(Duration.between(instant, now).getSeconds(), 0L);
         // Under 60 s gives the just-now text, under an hour whole minutes, and under a day whole
         // hours; otherwise the date in the Asia/Shanghai zone is shown. Example: 125 s gives 2
         // with the minutes suffix.
         return sec < 60L?"刚刚":(sec < 3600L?sec / 60 + "分钟前":(sec < 86400L?sec / 3600 + "小时前":instant.atZone(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))));
      }
   }
}
