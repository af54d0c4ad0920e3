package app.text;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * The small text helpers that toString methods, labels and messages share: a value between a
 * prefix and a suffix, a builder ended with one more value and a closing text, and the current
 * live of a live list store.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Example: (5, "已连续签到", "天") gives "已连续签到5天". */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Example: (3, "财富等级") gives "财富等级3". */
    public static String format(int value, String prefix) {
        return prefix + value;
    }

    public static String e(int value, String prefix) {
        return format(value, prefix);
    }

    public static String wrap(int code, String prefix, String suffix) {
        return format(code, prefix, suffix);
    }

    public static String formatFailure(int code, String prefix, String suffix) {
        return format(code, prefix, suffix);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The builder with the value and the closing text appended, as a string. */
    public static String appendTail(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntAndClose(StringBuilder sb, int value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    public static String finish(StringBuilder sb, boolean value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    public static String formatProgress(StringBuilder sb, int value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    /** prefix + value + suffix, left open for more. */
    public static StringBuilder builder(long value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /** first + a + second + value + third, left open for more. */
    public static StringBuilder builderOf(String first, String a, String second, String third, int value) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(value);
        sb.append(third);
        return sb;
    }

    public static Map<String, String> mapOf(String key, String value) {
        return Collections.singletonMap(key, value);
    }

    /** The parent's inflater; the name is the parameter's, for the null check. */
    public static LayoutInflater requireLayoutInflater(ViewGroup parent, String name) {
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater inflaterOf(ViewGroup parent, String name) {
        return requireLayoutInflater(parent, name);
    }

    public static LayoutInflater inflaterFor(ViewGroup parent, String name) {
        return requireLayoutInflater(parent, name);
    }

    /** The store's current live (a LiveInfo). */
    public static Object currentLiveInfo(LiveListStore store) {
        return store.getLiveState().getCurrentLive().getValue();
    }

    public static Object currentLive(LiveListStore store) {
        return currentLiveInfo(store);
    }

    public static Object unwrap(LiveListStore store) {
        return currentLiveInfo(store);
    }
}
