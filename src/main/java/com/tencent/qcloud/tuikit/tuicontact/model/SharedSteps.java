package com.tencent.qcloud.tuikit.tuicontact.model;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;

/**
 * Small shared steps of the app's value classes and messages: the hash steps of equals/hashCode
 * pairs, string building, and the current live room and its seats.
 */
public final class SharedSteps {
    private SharedSteps() {
    }

    /** One hash step: (result + value.hashCode()) * multiplier. */
    public static int combineString(int result, int multiplier, String value) {
        return (result + value.hashCode()) * multiplier;
    }

    public static int combineLong(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    public static int combineObject(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    /** The live room the user is in now. */
    public static Object currentLive(LiveListStore.Companion companion) {
        return companion.shared().getLiveState().getCurrentLive().getValue();
    }

    /** The seats of the room the store belongs to. */
    public static Object seatList(SelsaRaStore store) {
        return store.getSelsaRaState().getSeatList().getValue();
    }

    public static String suffixed(long value, String suffix) {
        return value + suffix;
    }

    public static String messageFor(Class<?> type, String message) {
        return message + type;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String appendToString(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
