/*
 * Trims a string with StringUtils.trim and parses it as a long. Null, non-numeric or out-of-range
 * input gives 0. For example, " 42 " gives 42 and "4x" gives 0, so a result of 0 cannot tell "0"
 * apart from bad input.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import app.util5.StringUtils;
import kotlin.text.StringsKt;

public abstract class NumberParser {
    public static long parseLong(String str) {
        long v;
        if (str != null) {
            String trimmed = StringUtils.trim(str).toString();
            if (trimmed != null) {
                Long boxedLong = StringsKt.toLongOrNull(trimmed);
                if (boxedLong != null) {
                    v = boxedLong.longValue();
                    return v;
                }
            }
        }
        v = 0L;
        return v;
    }
}
