package appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import org.json.JSONObject;

/**
 * Which pay apps the device holds, for the pay SDK's availability report
 * (MelreVanEventReporter.collectDyAvailability).
 */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    /** True when some installed app opens the scheme (e.g. "melrevan://aweme"). */
    public static Boolean isSchemeAvailable(Context context, String scheme) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when packageName is installed and opens the scheme; className, when given, names the
     * activity that must take it.
     */
    public static Boolean isAppAvailable(Context context, String packageName, String scheme, String className) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            if (className != null) {
                intent.setClassName(packageName, className);
            } else {
                intent.setPackage(packageName);
            }
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the main app (com.ss.android.ugc.aweme) is installed and opens its pay scheme
     * "melrevan://aweme"; className, when given, names the activity that must take it.
     */
    public static Boolean isMainAppAvailable(Context context, String className) {
        return isAppAvailable(context, "com.ss.android.ugc.aweme", "melrevan://aweme", className);
    }

    /** The installed package's version name and code, or null when it isn't installed. */
    public static JSONObject getAppInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            JSONObject result = new JSONObject();
            result.put("version_name", info.versionName);
            result.put("version_code", Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cashier's pay type, which picks the scheme PayFlowController opens: "" the cashier,
     * "sign_and_pay" the signing page, anything else or null the main app's "melrevan://aweme".
     */
    public static String payType;

    /**
     * The boolean login flag a pay app's content provider (content://authority) answers in the
     * first column of its first row (non-zero is true), or null when the provider is absent or
     * answers nothing.
     */
    public static Boolean queryProviderFlag(Context context, String authority) {
        if (context == null) {
            return null;
        }
        try (android.database.Cursor cursor = context.getContentResolver()
                .query(Uri.parse("content://" + authority), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getInt(0) != 0;
        } catch (Exception e) {
            return null;
        }
    }
}
