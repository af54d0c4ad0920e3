package io.trtc.tuikit.atomicxcore.api.view;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public abstract class ViewHandleFactory {
    /**
     * str and str2 go only to Intrinsics.f, str3 and str4 build the logger, and each call returns a new
     * RtcLogger.
     */
    public static RtcLogger createHandle(String str, String str2, String str3, String str4) {
        Intrinsics.checkNotNullParameter(str, str2);
        return new RtcLogger(str3, str4);
    }

    /** The name the live stores and layer views make their loggers under. */
    public static RtcLogger createLogger(String str, String str2, String str3, String str4) {
        return createHandle(str, str2, str3, str4);
    }
}
