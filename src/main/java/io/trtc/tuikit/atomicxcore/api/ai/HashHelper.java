/*
 * Computes (value.hashCode() + i) * i2 with wrapping int math; a hash of 10, i of 3 and i2 of 31
 * give 403.
 */
package io.trtc.tuikit.atomicxcore.api.ai;

import kotlinx.coroutines.flow.StateFlow;

public abstract class HashHelper {
    public static int combineHash(StateFlow value, int i, int i2) {
        return (value.hashCode() + i) * i2;
    }
}
