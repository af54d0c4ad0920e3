package facemodel;

import android.os.SystemClock;

/**
 * How the current face check was launched: the moment it began (elapsed realtime), taken when
 * the loading page is created and kept on app.face.controller.BaseActivity.launchInfo.
 */
public final class LaunchInfo {
    public final long startedAt;

    private LaunchInfo(long startedAt) {
        this.startedAt = startedAt;
    }

    /** The launch info of a check that begins now. */
    public static LaunchInfo get() {
        return new LaunchInfo(SystemClock.elapsedRealtime());
    }
}
