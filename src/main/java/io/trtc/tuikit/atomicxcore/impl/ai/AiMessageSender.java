package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Intrinsics;

public abstract class AiMessageSender {
    /**
     * Sends str followed by str2 through rtcLogger, with i as the first sendLog argument.
     */
    public static void sendMessage(String str, String str2, RtcLogger rtcLogger, String str3, int i) {
        String message = new StringBuilder(str).append(str2).toString();
        // Throws NullPointerException if rtcLogger is null, so nothing is sent.
        rtcLogger.getClass();
        Intrinsics.checkNotNullParameter(message, str3);
        rtcLogger.sendLog(i, message);
    }

    /** sendMessage under the name the battle store uses. */
    public static void logWithPrefix(String str, String str2, RtcLogger rtcLogger, String str3, int i) {
        sendMessage(str, str2, rtcLogger, str3, i);
    }

    /** sendMessage under the name the seat request callbacks use. */
    public static void log(String str, String str2, RtcLogger rtcLogger, String str3, int i) {
        sendMessage(str, str2, rtcLogger, str3, i);
    }

    /** sendMessage under the name the take-seat callback uses. */
    public static void logJoined(String str, String str2, RtcLogger rtcLogger, String str3, int i) {
        sendMessage(str, str2, rtcLogger, str3, i);
    }
}
