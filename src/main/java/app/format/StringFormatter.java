package app.format;

import java.util.ArrayList;

/**
 * String and list helpers the compiled data classes and callbacks share: the tail of a
 * toString() (a last value and the closing text), a prefixed code and a one-item list.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends [value] and [suffix] to [sb] and returns the whole text. */
    public static String concat(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        return concat(sb, value, suffix);
    }

    public static String format(StringBuilder sb, int value, String suffix) {
        return concat(sb, value, suffix);
    }

    public static String appendWithSuffix(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** [prefix] followed by the code, e.g. "ApplicationExitInfo.10". */
    public static String formatReason(int code, String prefix) {
        return prefix + code;
    }

    public static <T> ArrayList<T> arrayListOf(T item) {
        ArrayList<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }
}
