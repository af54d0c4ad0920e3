/*
 * Reflection bridge to whichever of two optional device-security SDKs is on the classpath. init
 * looks up the device and listener classes once and caches the getInstance singleton plus the lx,
 * lp and getVersion methods in static fields, then initialises the SDK with the context and app
 * key on each call where all parts resolved. invokeLp forwards to the cached lp method. Lookup and
 * call failures are reported through SgomInfoManager.sReportCrash when a reporter is set, rather
 * than thrown.
 */
package security.device;

import android.content.Context;

import com.alipay.zoloz.toyger.SgomInfoManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class SecurityDeviceBridge {

    /**
     * Set after the first discovery pass even when no SDK was found, so later init calls skip
     * discovery and reuse the cached fields.
     */
    public static boolean initialized = false;

    // "0": no SDK found, "1": face.security SDK, "2": net.security SDK
    public static String sdkSource = "0";

    public static Class deviceClass;

    public static Class listenerClass;

    public static Object instance;

    public static Method lxMethod;

    public static Method lpMethod;

    public static Method versionMethod;


    public static void init(Context context, boolean ipv6) {
        SgomInfoManager.IReport iReport = SgomInfoManager.sReportCrash;
        if (!initialized) {
            Class deviceCandidate = null;
            Class listenerCandidate = null;
            sdkSource = "0";
            try{
                deviceCandidate = Class.forName("face.security.device.api.FaceSecDevice");
                listenerCandidate = Class.forName("face.security.device.api.FaceSecInitListener");
                sdkSource = "1";
            } catch (ClassNotFoundException e) {
                // Fall back to the net.security SDK
                try{
                    deviceCandidate = Class.forName("net.security.device.api.SecurityDevice");
                    listenerCandidate = Class.forName("net.security.device.api.SecurityInitListener");
                    sdkSource = "2";
                }catch (ClassNotFoundException ex){
                    if (iReport != null) {
                        iReport.onReport("securityDevcie", "initError", ex);
                    }
                }
            }
            // If the first device class loads but its listener does not, the second SDK is tried;
            // if that also fails, deviceCandidate still holds the first device class, so
            // deviceClass is set while listenerClass stays null and sdkSource is "0".
            deviceClass = deviceCandidate;
            listenerClass = listenerCandidate;
            if (deviceClass != null) {
                try {
                    // getInstance is static, hence the null receiver; if one lookup fails, the
                    // fields after it stay null.
                    instance = deviceClass.getMethod("getInstance").invoke(null);
                    lxMethod = deviceClass.getMethod("lx");
                    lpMethod = deviceClass.getMethod("lp", new Class[]{int.class, String.class});
                    versionMethod = deviceClass.getMethod("getVersion");
                } catch (Throwable th) {
                    if (iReport != null) {
                        iReport.onReport("securityDevcie", "initError", th);
                    }
                }
            }
            initialized = true;
        }
        // Runs on every call, not only the first, and needs all four values; with listenerClass
        // null the SDK is never initialised.
        if (deviceClass != null && listenerClass != null && context != null && instance != null) {
            try {
                Method method = deviceClass.getMethod("initWithOptions", new Class[]{Context.class, String.class, Map.class, listenerClass});
                // The options map stays null unless ipv6 is requested, when it holds the single
                // entry IPv6 -> 1; the listener argument is always null.
                Map TreehashmapMap = null;
                if (ipv6) {
                    TreehashmapMap = new HashMap<>();
                    TreehashmapMap.put("IPv6", "1");
                }
                method.invoke(instance, new Object[]{context, "YOUR_APP_KEY",TreehashmapMap, null});
            }catch (Throwable ignored){
                // Older SDKs only offer init without options
                try {
                    Method method2 = deviceClass.getMethod("init", new Class[]{Context.class, String.class, listenerClass});
                    method2.invoke(instance, new Object[]{context, "YOUR_APP_KEY", null});
                }catch (Throwable th2){
                    if (iReport != null) {
                        iReport.onReport("securityDevcie", "initError", th2);
                    }
                }
            }
        }
    }

    public static void invokeLp(int i, String str) {
        SgomInfoManager.IReport iReport = SgomInfoManager.sReportCrash;
        Object obj = instance;
        if (obj != null){
            Method method = lpMethod;
            if (method != null){
                try {
                    // i is boxed to match the int parameter looked up in init; with instance or
                    // lpMethod null the call is skipped without a report.
                    method.invoke(obj, new Object[]{Integer.valueOf(i), str});
                } catch (Throwable th) {
                    if (iReport != null) {
                        iReport.onReport("securityDevcie", "lpError", th);
                    }
                }
            }
        }
    }
}
