package com.tencent.qcloud.tuikit.tuicontact.model;

import java.util.List;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

/** String steps of log lines, labels and paths, and the current live room and its seats. */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    /** The name of a flow's buffer overflow strategy, by its number (1 suspends). */
    public static String overflowName(int strategy) {
        switch (strategy) {
            case 1:
                return "SUSPEND";
            case 2:
                return "DROP_OLDEST";
            case 3:
                return "DROP_LATEST";
            default:
                return "null";
        }
    }

    public static String withSuffix(long value, String suffix) {
        return value + suffix;
    }

    public static String concat(Object value, String suffix) {
        return value + suffix;
    }

    public static Object currentLive(LiveListStore.Companion companion) {
        return companion.shared().getLiveState().getCurrentLive().getValue();
    }

    public static Object seatList(SelsaRaStore store) {
        return seatListOf(store);
    }

    public static List<SeatInfo> seatListOf(SelsaRaStore store) {
        return store.getSelsaRaState().getSeatList().getValue();
    }

    public static String appendAll(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String buildBasePath(StringBuilder sb, String baseDir, String child) {
        return sb.append(baseDir).append(child).toString();
    }

    public static String joinPath(String dir, String child) {
        return dir + child;
    }

    public static StringBuilder newBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
