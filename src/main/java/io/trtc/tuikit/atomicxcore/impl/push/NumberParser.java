package io.trtc.tuikit.atomicxcore.impl.push;

import app.util5.h_2;
import app.util5.o_2;

public abstract class NumberParser {
    /**
     * Returns 0 for null input or when the helper yields no value, so 0 also stands for a missing
     * id.
     */
    public static long parseLong(String str) {
        long v;
        if (str != null) {
            String trimmed = h_2.l0(str).toString();
            if (trimmed != null) {
                Long boxedLong = o_2.v(trimmed);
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
