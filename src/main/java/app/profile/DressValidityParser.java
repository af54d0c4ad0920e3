/*
 * Turns an expiry string into a DressValidity. A string that cannot be parsed falls back to
 * "unknown" texts, year 9999 yields the permanent texts, and any other date gives a remaining-days
 * text plus the local expiry date.
 */
package app.profile;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

/**
 * 从服务端的到期时间字符串派生剩余天数与截止日期。
 * 格式 "2024-01-15T00:00:00"（无时区），按 {@link DressValidity#DEFAULT_ZONE} 解析。
 */
public final class DressValidityParser {

    public static DressValidity parse(String expireAt) {
        ZoneId zone = DressValidity.DEFAULT_ZONE;
        Instant now = Instant.now();
        ZonedDateTime expireTime;
        try {
            // A null input is parsed as the empty string, which fails, so null gets the same
            // "unknown" result as a malformed value.
            expireTime = LocalDateTime.parse(expireAt != null ? expireAt : "").atZone(zone);
        } catch (DateTimeParseException e) {
            return new DressValidity("剩余天数未知", "截止日期未知");
        }

        // 永久有效：年份为 9999 视为无截止日期，不算剩余天数
        if (expireTime.getYear() == 9999) {
            return new DressValidity("永久有效", "无截止日期");
        }

        Duration duration = Duration.between(now, expireTime.toInstant());
        String remaining;
        // A time at or before now counts as expired, and under 24 hours gives the "less than one
        // day" text.
        if (duration.isNegative() || duration.isZero()) {
            remaining = "已到期";
        } else if (duration.compareTo(Duration.ofDays(1)) < 0) {
            remaining = "剩余不足 1 天";
        } else {
            // Rounds up to whole days. Exactly 2 days minus 1 ns is 1 day, plus 1 gives 2. Two
            // days and one hour gives 2, plus 1 gives 3.
            long days = duration.minusNanos(1).toDays() + 1L;
            remaining = androidx.security.crypto.a_2.j(days, "剩余 ", " 天");
        }
        // Uses the expiry's date in DEFAULT_ZONE, not in the device zone.
        String deadline = "截止 " + expireTime.toLocalDate();

        return new DressValidity(remaining, deadline);
    }

}
