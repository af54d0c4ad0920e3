/*
 * Parses decimal text into a boxed Integer or Long, returning null instead of throwing for empty
 * input, a lone sign, non-digit characters or values outside the type's range. Both methods share
 * one scheme. An optional leading '+' or '-' picks a negative limit, and digits are accumulated as
 * a negative number so the type's minimum fits. The sign is flipped at the end.
 */
package app.util5;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.c_2;

public abstract class NumericParser extends ParserBase {

    // 把十进制字符串解析为 Integer；为空、含非数字字符或溢出时返回 null。
    public static Integer parseIntOrNull(String s) {
        int radix = 10;
        Intrinsics.checkNotNullParameter(s, "<this>");
        c_2.k(radix);
        int length = s.length();
        if (length == 0) return null;
        int i = 0;
        char first = s.charAt(0);
        // Any first character below '0' (48), including '+' and '-', is treated as a possible
        // sign. Anything else goes straight to the digit loop, which rejects non-digits.
        int cmp = Intrinsics.compare((int) first, 48);
        boolean hasSign;
        int limit;
        const_false:
        do {
            if (cmp < 0) {
                if (length == 1) return null;
                i = 1;
                if (first == '-') {
                    hasSign = true;
                    // Negatives may reach MIN_VALUE. Positives stop at -2147483647, so negating
                    // the result never exceeds MAX_VALUE.
                    limit = Integer.MIN_VALUE;
                    break const_false;
                }
                if (first != '+') return null;
                hasSign = false;
                limit = -2147483647;
                break const_false;
            }
            limit = -2147483647;
            hasSign = false;
            break const_false;
        } while (false);
        // Integer.MIN_VALUE / 36
        int limitForMaxRadix = -59652323;
        int limitBeforeMul = limitForMaxRadix;
        int result = 0;
        while (i < length) {
            // Character.digit also accepts non-ASCII Unicode decimal digits, so those parse as
            // well.
            int digit = Character.digit((int) s.charAt(i), radix);
            if (digit < 0) return null;
            // The coarse bound is passed only for large values, for example after the eighth digit
            // of "99999999". It is then tightened once to limit / 10, which is -214748364, and a
            // second crossing means overflow.
            if (result < limitForMaxRadix) {
                if (limitForMaxRadix != limitBeforeMul) return null;
                limitForMaxRadix = limit / radix;
                if (result < limitForMaxRadix) return null;
            }
            int next = result * radix;
            // For "2147483648", result is -214748364 before the last digit. next is -2147483640,
            // and limit + 8 is -2147483639, so null is returned; with a leading '-' the limit
            // allows -2147483648.
            if (next < limit + digit) return null;
            result = next - digit;
            i = i + 1;
        }
        // With a '-' the negative accumulator is already the answer; otherwise it is negated.
        return hasSign ? Integer.valueOf(result) : Integer.valueOf(-result);
    }

    // 同上，long 版本。
    public static Long parseLongOrNull(String s) {
        int radix = 10;
        Intrinsics.checkNotNullParameter(s, "<this>");
        c_2.k(radix);
        int length = s.length();
        if (length == 0) return null;
        int i = 0;
        char first = s.charAt(0);
        int cmp = Intrinsics.compare((int) first, 48);
        boolean hasSign;
        long limit;
        const_false:
        do {
            if (cmp < 0) {
                if (length == 1) return null;
                i = 1;
                if (first == '-') {
                    hasSign = true;
                    limit = Long.MIN_VALUE;
                    break const_false;
                }
                if (first != '+') return null;
                hasSign = false;
                limit = -9223372036854775807L;
                break const_false;
            }
            limit = -9223372036854775807L;
            hasSign = false;
            break const_false;
        } while (false);
        // Long.MIN_VALUE / 36
        long limitForMaxRadix = -256204778801521550L;
        long limitBeforeMul = limitForMaxRadix;
        long result = 0L;
        while (i < length) {
            int digit = Character.digit((int) s.charAt(i), radix);
            if (digit < 0) return null;
            if (result < limitForMaxRadix) {
                if (limitForMaxRadix != limitBeforeMul) return null;
                limitForMaxRadix = limit / radix;
                if (result < limitForMaxRadix) return null;
            }
            long next = result * radix;
            // Same check for long: "9223372036854775808" returns null, while
            // "-9223372036854775808" yields Long.MIN_VALUE.
            if (next < limit + digit) return null;
            result = next - digit;
            i = i + 1;
        }
        return hasSign ? Long.valueOf(result) : Long.valueOf(-result);
    }

}
