/*
 * Passes its three ints unchanged, in order, to A.a_2.d and returns that result.
 */
package io.trtc.tuikit.atomicxcore.api.call;

public abstract class CallValueCombiner {
    public static int combineValues(int i, int i2, int i3) {
        return A.a_2.d(i, i2, i3);
    }
}
