package format;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

/** Small text and inflater helpers: a data class's toString ending, labels with a number, padding. */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends [value] and [suffix] to [sb] and returns the whole text. */
    public static String build(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendInt(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    public static String endWithInt(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    public static String appendWithSuffix(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    public static String endWithBoolean(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** [prefix] followed by the count, e.g. "粉丝：12". */
    public static String formatLabel(int value, String prefix) {
        return prefix + value;
    }

    /** [pad] before the number, e.g. leftPad(7, "0") is "07". */
    public static String leftPad(int value, String pad) {
        return pad + value;
    }

    /** first + firstValue + second + secondValue + third, left open for more text. */
    public static StringBuilder appendParts(String first, String firstValue, String second, String third, int secondValue) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(firstValue);
        sb.append(second);
        sb.append(secondValue);
        sb.append(third);
        return sb;
    }

    /** The inflater of [parent]'s context; [name] names the parameter checked for null. */
    public static LayoutInflater inflaterFor(ViewGroup parent, String name) {
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater inflaterOf(ViewGroup parent, String name) {
        return inflaterFor(parent, name);
    }

    public static LayoutInflater inflaterFrom(ViewGroup parent, String name) {
        return inflaterFor(parent, name);
    }
}
