/*
 * Returns androidx.security.crypto.a_2.n called with sb, str and c in that order.
 */
package io.trtc.tuikit.atomicxcore.api.barrage;

public abstract class BarrageTextBuilder {
    public static String appendSeparated(StringBuilder sb, String str, char c) {
        return androidx.security.crypto.a_2.n(sb, str, c);
    }
}
