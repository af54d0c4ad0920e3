package app.beauty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * The beauty extension's shared state: its logger and main-thread handler, whether the kit is
 * up, the beauty parameters saved when the kit was last destroyed (handed back when the panel is
 * rebuilt), and the panel holder on screen. Every call goes through TUICore's TEBeautyExtension
 * service.
 */
public final class LoginStep {
    public static final String SERVICE = "TEBeautyExtension";
    public static final Logger2 logger = new Logger2("Beauty", "BeautyKit");
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True once the kit was initialised; the video frame listener does nothing before that. */
    public static boolean enabled;
    /** Set when the resource check answered. */
    public static boolean serviceReady;
    /** The parameters exported before the last destroy. */
    public static String lastParam = "";
    /** Weak reference to the BeautyHolder of the panel on screen. */
    public static Reference holderRef;

    private LoginStep() {
    }

    /** The kit's parameters in use, exported as text; empty when the extension gives none. */
    public static String getClientId() {
        Object params = TUICore.callService(SERVICE, "exportParam", null);
        return params != null ? params.toString() : "";
    }

    public static void checkBeautyResource(Context context, TUIServiceCallback callback) {
        logger.info("checkBeautyResource");
        Map<String, Object> param = new HashMap<>();
        param.put("context", context);
        TUICore.callService(SERVICE, "checkBeautyResource", param, callback);
    }

    /** Initialises the kit; with showAfterInit the panel is put in the holder once it is up. */
    public static void initBeautyKit(Context context, boolean showAfterInit) {
        logger.info("initBeautyKit");
        enabled = TUICore.getService(SERVICE) != null;
        Map<String, Object> param = new HashMap<>();
        param.put("context", context);
        param.put("lastParamList", lastParam);
        TUICore.callService(SERVICE, "initBeautyKit", param, new BeautyInitCallback(context, showAfterInit));
    }
}
