/*
 * Appends value's toString, or "null", then c, and returns everything in sb, including any text
 * already there.
 */
package io.trtc.tuikit.atomicxcore.api.ai;

import kotlinx.coroutines.flow.StateFlow;

public abstract class StringAppendHelper {
    public static String appendAndBuild(StringBuilder sb, StateFlow value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }
}
