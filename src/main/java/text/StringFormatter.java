package text;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

/**
 * Text helpers of the toString methods and labels that name them here: a number between a prefix
 * and a suffix, a builder closed with one more value, and the live list store's current live.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Example: (3, "充值成功 ", " 天后到账") gives "充值成功 3 天后到账". */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Example: (1, 2, "what=", " extra=") gives "what=1 extra=2". */
    public static String format(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    public static String surround(int value, String prefix, String suffix) {
        return format(value, prefix, suffix);
    }

    /** Example: (2, "快捷礼物 ") gives "快捷礼物 2". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return concat(value, prefix);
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

    public static String appendWithSuffix(StringBuilder sb, int value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    public static String finish(StringBuilder sb, boolean value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    /** The store's current live (a LiveInfo). */
    public static Object requireValue(LiveListStore store) {
        return store.getLiveState().getCurrentLive().getValue();
    }
}
