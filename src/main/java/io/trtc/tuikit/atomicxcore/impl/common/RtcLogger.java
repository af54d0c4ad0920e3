/*
 * Sends log lines tagged with a module and file name into the TRTC SDK log instead of Android's
 * Log. Each level method calls sendLog. sendLog wraps the text in a JSON command for
 * TRTCCloud.callExperimentalAPI. Android's Log is used only when building that JSON fails.
 */
package io.trtc.tuikit.atomicxcore.impl.common;

import android.content.Context;
import android.util.Log;

import com.tencent.liteav.base.ContextUtils;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * 内部日志打印工具类
 */
public final class RtcLogger {
    public final String moduleName;
    public final String fileName;

    /**
     * Both names are copied into every record, so a logger is usually created once per source
     * file.
     */
    public RtcLogger(String moduleName, String fileName) {
        this.moduleName = moduleName;
        this.fileName = fileName;
    }

    /**
     * Same level as warn (1). Only this overload rejects a null message up front.
     */
    public final void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Levels used here: info 0, warn 1, error 2.
        sendLog(1, message);
    }

    public static RtcLogger getLogger(String moduleName, String fileName) {
        return new RtcLogger(moduleName, fileName);
    }

    public final void info(String message) {
        sendLog(0, message);
    }

    public final void warn(String message) {
        sendLog(1, message);
    }

    public final void error(String message) {
        sendLog(2, message);
    }

    public final void log(int logLevel, String message) {
        sendLog(logLevel, message);
    }

    public final void sendLog(int logLevel, String log) {
        Context context = ContextUtils.getApplicationContext();
        if (context == null) {
            // If no application context is set yet, this tries to initialise one from native code
            // with "liteav" before giving up.
            ContextUtils.initContextFromNative("liteav");
            context = ContextUtils.getApplicationContext();
        }
        // With no context even after that retry, the message is dropped without notice.
        if (context != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("level", logLevel);
                params.put("message", log);
                params.put("module", moduleName);
                params.put("file", fileName);
                // No real line number is available here, so 0 is always sent.
                params.put("line", 0);

                JSONObject object = new JSONObject();
                object.put("api", "TuikitLog");
                object.put("params", params);
                // The command has the form {"api":"TuikitLog","params":{level, message, module,
                // file, line}}.
                TRTCCloud.sharedInstance(context).callExperimentalAPI(object.toString());
            } catch (JSONException e) {
                Log.e("TuikitLog-log", e.toString());
            }
        }
    }
}
