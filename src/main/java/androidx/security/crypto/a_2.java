package androidx.security.crypto;

import android.widget.TextView;

import io.trtc.tuikit.atomicxcore.api.call.CallStore;

import logging.Logger2;

/**
 * Small shared helpers that callers across the app reach under this name: text built from a
 * number and fixed parts, an error line for a failed call, and the current call's state read
 * from the shared CallStore.
 */
public final class a_2 {
    private a_2() {
    }

    /** The number followed by the suffix, e.g. 3 and "人" give "3人". */
    public static String h(int value, String suffix) {
        return value + suffix;
    }

    /** prefix, number, middle, then tail: 5, "level_", "_", 2 give "level_5_2". */
    public static String i(int value, String prefix, String middle, Object tail) {
        return prefix + value + middle + tail;
    }

    /** The number between prefix and suffix, e.g. 7, "剩余 ", " 天" give "剩余 7 天". */
    public static String j(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the class's canonical name to the message begun in builder. */
    public static String l(Class type, StringBuilder builder) {
        builder.append(type.getCanonicalName());
        return builder.toString();
    }

    /** Appends text and then the closing character. */
    public static String n(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }

    /** A builder holding first, a, middle, b, then last, ready for more appends. */
    public static StringBuilder o(int a, int b, String first, String middle, String last) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(a);
        builder.append(middle);
        builder.append(b);
        builder.append(last);
        return builder;
    }

    /** Logs a failed call as an error: prefix, code, middle, then the message. */
    public static void t(String prefix, int code, String middle, String message, Logger2 logger) {
        logger.error(prefix + code + middle + message);
    }

    /** Shows the number followed by the suffix in view. */
    public static void p(int value, String suffix, TextView view) {
        view.setText(value + suffix);
    }

    /** The call now active on the shared CallStore, or null when there is none. */
    public static Object g(CallStore.Companion companion) {
        return companion.getShared().getObserverState().getActiveCall().getValue();
    }

    /** This user's own participant info in the shared CallStore. */
    public static Object B(CallStore.Companion companion) {
        return companion.getShared().getObserverState().getSelfInfo().getValue();
    }
}
