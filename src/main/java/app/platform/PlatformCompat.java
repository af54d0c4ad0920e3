/*
 * Static one-line wrappers that forward to Android platform calls with fixed arguments:
 * notification channel setup and queries, content resolver queries with a Bundle, configuration
 * color mode, autofill and auto-size text settings, and starting a foreground service.
 */
package app.platform;

import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.cloud.tuikit.roomkit.ConferenceMainActivity;

public abstract class PlatformCompat {
    public static void enableBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }

    public static void setLockscreenVisibilityPrivate(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(0);
    }

    public static NotificationChannel createDefaultChannel(String str) {
        // Every channel made here gets the same fixed name string and importance 4, whereas
        // createChannel takes the name from the caller and uses importance 2.
        return new NotificationChannel(str, "com.luck.picture.lib", 4);
    }

    public static NotificationChannel createChannel(String str, String str2) {
        return new NotificationChannel(str, str2, 2);
    }

    public static Cursor queryWithArgs(ContentResolver contentResolver, Uri uri, Bundle bundle) {
        // Uses the ContentResolver overload that takes a Bundle of query arguments and no
        // cancellation signal; the returned cursor may be null.
        return contentResolver.query(uri, null, bundle, null);
    }

    public static Cursor queryWithProjection(ContentResolver contentResolver, Uri uri, String[] strArr, Bundle bundle) {
        return contentResolver.query(uri, strArr, bundle, null);
    }

    public static void noOp() {
    }

    public static void setLightColorBlue(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-16776961);
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void disableAutofill(EditText editText) {
        editText.setImportantForAutofill(2);
    }

    public static void setAutoSizeUniform(TextView textView, int i) {
        // Auto-size text ranges from 10 to i in steps of 1, in the unit given by the constant 2.
        textView.setAutoSizeTextTypeUniformWithConfiguration(10, i, 1, 2);
    }

    public static void startForegroundService(ConferenceMainActivity conferenceMainActivity, Intent intent) {
        // startForegroundService exists only from API 26, so callers must be running on that level
        // or above.
        conferenceMainActivity.startForegroundService(intent);
    }

    public static void queryBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.canBypassDnd();
    }
}
