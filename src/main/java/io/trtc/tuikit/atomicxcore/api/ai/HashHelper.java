package io.trtc.tuikit.atomicxcore.api.ai;

import app.obvaria.w_2;

public abstract class HashHelper {
    /**
     * Example: hashCode 7, i 3 and i2 31 give (7+3)*31 = 310; int overflow wraps.
     */
    public static int combineHash(w_2 value, int i, int i2) {
        return (value.hashCode() + i) * i2;
    }
}
