/*
 * Loads and refreshes per-merchant SDK configuration. loadConfig returns a config from an
 * in-memory map or parses the JSON saved in shared preferences. queryConfig can first decide that
 * the stored config is still fresh; otherwise it posts device and order details on a new thread
 * and merges concurrent queries for the same order into one request. Callers waiting on a request
 * sit in pendingCallbacks until notifyCallbacks releases them with a success flag. Preferences are
 * opened once, from the context held by MomentUtils.activityRef.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

import app.ui.util.ViewUtils;

import app.voice.util.AppUtils;

import app.moment.comment.MomentUtils;

import app.util5.StringUtils2;

import kotlin.collections.CollectionsKt;

import app.background.BackgroundTask;

import app.ui.common.DispatchingLambda;

import kotlin.jvm.functions.Function1;

import app.request.IdSource;

import app.device.ContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfigLoader {
    /**
     * Opened by getPrefs on first need and then reused; it stays null while no context is
     * available, so every later call tries again.
     */
    public static SharedPreferences prefs;
    public static final SdkConfigLoader INSTANCE = new SdkConfigLoader();

    /**
     * Keyed by merchantId concatenated with appId; entries can be null, and loadConfig treats
     * those as misses.
     */
    public static final LinkedHashMap configCache = new LinkedHashMap();
    /**
     * Maps a request key to the callbacks waiting on it; read and changed only under the loader's
     * lock in queryConfig and notifyCallbacks.
     */
    public static final LinkedHashMap pendingCallbacks = new LinkedHashMap();
    public static boolean autoRefresh = true;

    /**
     * Returns the cached config, or else parses the JSON stored under merchantId + appId +
     * sdk_conf_info. A missing preference, an empty string or malformed JSON each give null.
     */
    public static SdkConfig loadConfig(String merchantId, String appId) {
        String str = merchantId.concat(appId);
        LinkedHashMap linkedHashMap = configCache;
        SdkConfig sdkConfig = (SdkConfig) linkedHashMap.get(str);
        if (sdkConfig != null) {
            return sdkConfig;
        }
        SharedPreferences prefs2 = getPrefs();
        String string = "";
        if (prefs2 != null) {
            String str2 = prefs2.getString(merchantId + appId + "sdk_conf_info", "");
            if (str2 != null) {
                string = str2;
            }
        }
        JSONObject jSONObject = null;
        try {
            // An empty stored string counts as nothing stored, so no parse is attempted.
            if (string.length() <= 0) {
                string = null;
            }
            if (string != null) {
                jSONObject = new JSONObject(string);
            }
        } catch (JSONException e) {
        }
        // Malformed JSON leaves jSONObject null, and the exception is swallowed without a trace.
        if (jSONObject != null) {
            sdkConfig = ViewUtils.parseSettings(jSONObject);
        }
        // A null result is stored too, but because a null read counts as a miss, the next call
        // reads preferences again.
        linkedHashMap.put(str, sdkConfig);
        return sdkConfig;
    }

    /**
     * Opens the dy_pay_settings preferences in mode 0 (Context.MODE_PRIVATE); returns null while
     * no activity context is held.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            Reference reference = MomentUtils.activityRef;
            Context context = reference != null ? (Context) reference.get() : null;
            prefs = context != null ? context.getSharedPreferences("dy_pay_settings", 0) : null;
        }
        return prefs;
    }

    /**
     * With z true, the freshness check runs first: if the stored SDK version equals this one and
     * the last update is within cacheSeconds, the callback gets true at once and no request is
     * made. Otherwise the callback is held in pendingCallbacks under the request key and the
     * request starts on a background thread.
     */
    public final void queryConfig(Activity activity, PayOrder payOrder, boolean z, DispatchingLambda dispatchingLambda) {
        try {
            long j;
            Intrinsics.checkParameterIsNotNull(activity, "context");
            if (z) {
                SharedPreferences prefs3 = getPrefs();
                if (prefs3 != null) {
                    j = prefs3.getLong(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder()
                            .append(payOrder.merchantId), payOrder.appId, "last_update_time"), 0L);
                } else {
                    j = 0;
                }
                SharedPreferences prefs4 = getPrefs();
                String string = "";
                if (prefs4 != null) {
                    String string2 = prefs4.getString(payOrder.merchantId + payOrder.appId + "last_sdk_version", "");
                    if (string2 != null) {
                        string = string2;
                    }
                }
                SdkConfig sdkConfigLoadConfig = loadConfig(payOrder.merchantId, payOrder.appId);
                // Without a stored config the lifetime defaults to 3600 seconds. For example,
                // cacheSeconds 600 gives 600000 ms, so an update 5 minutes (300000 ms) ago counts
                // as fresh and one 11 minutes ago does not.
                long j2 = (sdkConfigLoadConfig != null ? sdkConfigLoadConfig.cacheSeconds : 3600) * 1000L;
                long jCurrentTimeMillis = System.currentTimeMillis();
                // A missing last-update time reads as 0, which makes the age the whole epoch time
                // and fails the check; a missing or different stored version also forces a
                // request.
                if (string.equals("1.1.0.9") && jCurrentTimeMillis - j < j2) {
                    if (dispatchingLambda != null) {
                        dispatchingLambda.invoke(Boolean.TRUE);
                        return;
                    }
                    return;
                }
            }
            StringBuilder sb = new StringBuilder();
            String str = payOrder.scene;
            if (str == null) {
                str = "";
            }
            // The request key is merchantId_appId_prepayId_scene, with a null scene written as
            // empty (for example m1_a1_p1_). Two orders of the same merchant therefore query
            // separately, even though they share one config cache entry.
            String requestKey = sb.append(payOrder.merchantId).append('_').append(payOrder.appId).append('_')
                    .append(payOrder.prepayId).append('_').append(str).toString();
            // only the first caller for a key starts a request, later callers just wait for its result
            synchronized (this) {
                List list = (List) pendingCallbacks.get(requestKey);
                if (list != null) {
                    if (dispatchingLambda != null) {
                        list.add(dispatchingLambda);
                        return;
                    }
                    return;
                }
                // A list is registered even with no callback, so concurrent callers still see the
                // request as in flight and do not start another.
                List arrayList = new ArrayList();
                if (dispatchingLambda != null) {
                    arrayList.add(dispatchingLambda);
                }
                pendingCallbacks.put(requestKey, arrayList);
            }
            // The timestamp is in whole seconds; the sign input and the timestamp field both use
            // this one value.
            long jCurrentTimeMillis2 = System.currentTimeMillis() / 1000;
            // The sign input is the merchant id, the seconds timestamp and a fixed suffix,
            // concatenated in that order.
            String sign = com.ss.android.melrevan.miniapplog.a_2.g(payOrder.merchantId + jCurrentTimeMillis2 + "<SIGN_SALT>");
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            // The device fields sit in their own try, so a JSONException stops the remaining
            // device fields while the request still goes out with those already set.
            try {
                jSONObject2.put("platform", "android");
                String str2 = Build.MODEL;
                if (str2 == null) {
                    str2 = "";
                }
                jSONObject2.put("device_type", str2);
                jSONObject2.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
                String str3 = Build.BRAND;
                if (str3 == null) {
                    str3 = "";
                }
                jSONObject2.put("brand", str3);
                Resources resources = activity.getResources();
                // Resolution is width x height in pixels, for example 1080 x 2400; without
                // resources it reports 0 x 0.
                Point point = resources == null ? new Point(0, 0) : new Point(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
                jSONObject2.put("resolution", point.x + " x " + point.y);
                jSONObject2.put("device_id", AppUtils.getDeviceId());
                boolean zIsBrand;
                // Only the two brand branches below fill rom_os_version; any other device sends an
                // empty string.
                if (!ViewUtils.isBrand("honor")) {
                    zIsBrand = false;
                } else {
                    String systemProperty = ViewUtils.getSystemProperty("ro.build.version.magic");
                    if (systemProperty == null) {
                        systemProperty = "";
                    }
                    // The value read is kept in ViewUtils.cachedValue, and the branch below reads
                    // it back from there.
                    ViewUtils.cachedValue = systemProperty;
                    zIsBrand = !TextUtils.isEmpty(systemProperty);
                }
                String string3;
                if (zIsBrand) {
                    // Honor: version after the "MagicOS_" prefix
                    String magicVersion = ViewUtils.cachedValue;
                    string3 = null;
                    if (magicVersion != null && StringUtils2.startsWith(magicVersion, "MagicOS_", true)) {
                        // Drops the eight-character prefix matched above, so the prefix followed
                        // by 7.0 yields 7.0; a value without the prefix sends an empty string.
                        string3 = magicVersion.substring(8);
                        Intrinsics.checkExpressionValueIsNotNull(string3, "(this as java.lang.String).substring(startIndex)");
                    }
                    if (string3 == null) {
                        string3 = "";
                    }
                } else if (ViewUtils.isBrand("oppo") || ViewUtils.isManufacturer("oneplus") || ViewUtils.isBrand("oneplus")) {
                    // OPPO / OnePlus: version after the "V" prefix
                    String systemProperty2 = ViewUtils.getSystemProperty("ro.build.version.opporom");
                    if (systemProperty2 == null) {
                        systemProperty2 = "";
                    }
                    ViewUtils.cachedString = systemProperty2;
                    if (TextUtils.isEmpty(systemProperty2)) {
                        // Falls back to the second ROM property when the first one is empty.
                        String systemProperty3 = ViewUtils.getSystemProperty("ro.build.version.oplusrom");
                        ViewUtils.cachedString = systemProperty3 != null ? systemProperty3 : "";
                    }
                    String romVersion = ViewUtils.cachedString;
                    string3 = null;
                    if (romVersion != null && StringUtils2.startsWith(romVersion, "V", true)) {
                        // Drops the leading V or v, so V13.1 yields 13.1; any other value sends an
                        // empty string.
                        string3 = romVersion.substring(1);
                        Intrinsics.checkExpressionValueIsNotNull(string3, "(this as java.lang.String).substring(startIndex)");
                    }
                    if (string3 == null) {
                        string3 = "";
                    }
                } else {
                    string3 = "";
                }
                jSONObject2.put("rom_os_version", string3);
                jSONObject2.put("rom_version", ContextHolder.getRomVersion());
            } catch (JSONException e) {
            }
            // These puts are outside the inner try, so a JSONException here reaches the outer
            // catch and is rethrown.
            jSONObject.put("device_info", jSONObject2);
            jSONObject.put("merchant_id", payOrder.merchantId);
            jSONObject.put("app_id", payOrder.appId);
            Reference reference = MomentUtils.activityRef;
            Context context = reference != null ? (Context) reference.get() : null;
            String packageName;
            // With no live context, package_name is sent as an empty string.
            if (context == null || (packageName = context.getPackageName()) == null) {
                packageName = "";
            }
            jSONObject.put("package_name", packageName);
            jSONObject.put("sdk_version", "1.1.0.9");
            jSONObject.put("timestamp", String.valueOf(jCurrentTimeMillis2));
            jSONObject.put("sign", sign);
            jSONObject.put("prepayid", payOrder.prepayId);
            String scene = payOrder.scene;
            // Unlike in the request key, a null scene is left out of the body rather than sent
            // empty.
            if (scene != null) {
                jSONObject.put("scene", scene);
            }
            long jCurrentTimeMillis3 = System.currentTimeMillis();
            String string4 = jSONObject.toString();
            Intrinsics.checkExpressionValueIsNotNull(string4, "postData.toString()");
            // The order, request key and start time travel with the request in IdSource.
            IdSource idSource = new IdSource();
            idSource.order = payOrder;
            idSource.requestKey = requestKey;
            idSource.startTime = jCurrentTimeMillis3;
            // The request runs on a new plain thread, and queryConfig returns right away.
            new Thread(new BackgroundTask("https://cashier.example/pay/cashdesk_conf/v1/open_sdk_conf_query", string4, idSource, 1)).start();
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, propagates unchanged without a throws clause.
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Removes and copies the key's waiters under the lock, then calls each with z outside the
     * lock. A callback that queries again therefore starts a fresh request instead of joining the
     * finished one. An exception from one callback is swallowed so the rest still run, and an
     * unknown or already-notified key does nothing.
     */
    public final void notifyCallbacks(String key, boolean z) {
        Iterable callbacks;
        synchronized (this) {
            LinkedHashMap linkedHashMap = pendingCallbacks;
            List list = (List) linkedHashMap.remove(key);
            callbacks = list != null ? CollectionsKt.toList(list) : null;
        }
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                try {
                    ((Function1) it.next()).invoke(Boolean.valueOf(z));
                } catch (Exception e) {
                }
            }
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
