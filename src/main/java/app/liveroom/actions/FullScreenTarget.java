/*
 * Immutable pair of a FullScreenActivity and an int index, with no behavior.
 */
package app.liveroom.actions;

import io.trtc.tuikit.atomicx.common.FullScreenActivity;

public final class FullScreenTarget {
    public final FullScreenActivity activity;
    public final int index;
    public FullScreenTarget(FullScreenActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
