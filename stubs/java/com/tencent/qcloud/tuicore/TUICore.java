// Stand-in for the chat UI kit core (com.tencent.qcloud.tuicore): the registry of services, events and extensions.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.imsdk.common.IMContext;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICore {
    private static final String TAG = "TUICore";
    // The kit packages where a page named by startActivity is looked for.
    private static final String[] PAGE_PACKAGES = {
        "com.tencent.qcloud.tuikit.tuichat.classicui.page.",
        "com.tencent.qcloud.tuikit.tuichat.minimalistui.page.",
    };

    private static final Map<String, ITUIService> services = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUINotification>> events = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUIExtension>> extensions = new ConcurrentHashMap<>();

    public static void registerService(String serviceName, ITUIService service) {
        if (serviceName != null && service != null) services.put(serviceName, service);
    }

    public static ITUIService getService(String serviceName) {
        return serviceName == null ? null : services.get(serviceName);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = getService(serviceName);
        if (service == null) {
            Log.w(TAG, "callService: no service " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param, TUIServiceCallback callback) {
        ITUIService service = getService(serviceName);
        if (service == null) {
            Log.w(TAG, "callService: no service " + serviceName);
            if (callback != null) callback.onServiceCallback(-1, "no service " + serviceName, null);
            return null;
        }
        return service.onCall(method, param, callback);
    }

    /** An object factory is a service named after the factory, asked for the object by name. */
    public static Object createObject(String factoryName, String objectName, Map<String, Object> param) {
        ITUIService factory = getService(factoryName);
        return factory == null ? null : factory.onCall(objectName, param);
    }

    private static String eventKey(String key, String subKey) {
        return key + "\u0000" + subKey;
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) return;
        List<ITUINotification> list = events.computeIfAbsent(eventKey(key, subKey), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(notification)) list.add(notification);
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        List<ITUINotification> list = events.get(eventKey(key, subKey));
        if (list != null) list.remove(notification);
    }

    public static void unRegisterEvent(ITUINotification notification) {
        for (List<ITUINotification> list : events.values()) list.remove(notification);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list = events.get(eventKey(key, subKey));
        if (list == null) return;
        for (ITUINotification n : list) n.onNotifyEvent(key, subKey, param);
    }

    public static void registerExtension(String extensionID, ITUIExtension extension) {
        if (extensionID == null || extension == null) return;
        List<ITUIExtension> list = extensions.computeIfAbsent(extensionID, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(extension)) list.add(extension);
    }

    public static List<TUIExtensionInfo> getExtensionList(String extensionID, Map<String, Object> param) {
        List<TUIExtensionInfo> out = new ArrayList<>();
        List<ITUIExtension> list = extensions.get(extensionID);
        if (list == null) return out;
        for (ITUIExtension e : list) {
            List<TUIExtensionInfo> got = e.onGetExtension(extensionID, param == null ? new HashMap<>() : new LinkedHashMap<>(param));
            if (got != null) out.addAll(got);
        }
        return out;
    }

    /** Opens a kit page by its class name, from the application context. */
    public static void startActivity(String activityName, Bundle param) {
        Context context = IMContext.getInstance().getApplicationContext();
        // Before the IM SDK is started there is no context to start a page from.
        if (context == null) {
            Log.w(TAG, "startActivity: IM not started, no page " + activityName);
            return;
        }
        for (String pkg : PAGE_PACKAGES) {
            try {
                Class<?> page = Class.forName(pkg + activityName);
                Intent intent = new Intent(context, page);
                if (param != null) intent.putExtras(param);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (ClassNotFoundException e) {
                // look in the next package
            }
        }
        Log.w(TAG, "startActivity: no page " + activityName);
    }
}
