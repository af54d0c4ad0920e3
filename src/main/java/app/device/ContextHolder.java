package app.device;

import android.os.Build;

/** The device facts the pay SDK's requests carry. */
public final class ContextHolder {
    private ContextHolder() {
    }

    /** The ROM's build as the system shows it (Build.DISPLAY). */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
