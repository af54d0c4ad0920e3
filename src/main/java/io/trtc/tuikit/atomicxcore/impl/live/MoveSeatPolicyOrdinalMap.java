/*
 * Builds a table from each MoveSeatPolicy ordinal to a small case number: ABORT_WHEN_OCCUPIED is
 * 1, FORCE_REPLACE is 2 and SWAP_POSITION is 3.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy;

public abstract class MoveSeatPolicyOrdinalMap {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$live$MoveSeatPolicy;

    static {
        // The table is sized from values(), so any other constant keeps the value 0.
        int[] ordinals = new int[MoveSeatPolicy.values().length];
        // Each NoSuchFieldError is caught on its own, so a constant missing at runtime leaves its
        // slot at 0 while the other entries still load.
        try {
            ordinals[MoveSeatPolicy.ABORT_WHEN_OCCUPIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MoveSeatPolicy.FORCE_REPLACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MoveSeatPolicy.SWAP_POSITION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$live$MoveSeatPolicy = ordinals;
    }
}
