package androidx.appcompat.app;

import android.content.Context;

/**
 * Reaches appcompat's package-private locale sync for DelayedUiTask kind 2: on API 33 and above it
 * hands the locales the app stored to the platform locale service, once.
 */
public final class LocalesSync {
    private LocalesSync() {
    }

    public static void syncToFramework(Context context) {
        AppLocalesStorageHelper.syncLocalesToFramework(context);
    }
}
