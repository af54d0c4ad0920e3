package app.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small shared helpers: stream copies, number parsing that falls back to zero, epoch-time text,
 * and the activity behind a context.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** Copies the whole input to the output through an 8 KiB buffer; returns the bytes copied. */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int read; (read = input.read(buffer)) >= 0; ) {
            output.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    /** The same copy, under the name the resource-to-file callers use. */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyStream(input, output);
    }

    /** A document id that is a number (a download's row id); throws on any other text. */
    public static long parseLongId(String id) {
        return Long.parseLong(id);
    }

    /** An int read from text, or 0 when the text is null or no number. */
    public static int parseIntOrZero(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A long read from text, or 0 when the text is null or no number. */
    public static long parseLongOrZero(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** An epoch time in milliseconds as its decimal digits (the first ten are the seconds). */
    public static String formatTimestamp(long millis) {
        return String.valueOf(millis);
    }

    /** The number that formatTimestamp's text (or a prefix of it) stands for. */
    public static long parseTimestamp(String text) {
        return Long.parseLong(text.trim());
    }

    /**
     * The activity a context is, or wraps; for the application's context (the chat kit's more menu, which the app
     * registers with it), the activity the app shows now; null when there is none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof android.app.Application) {
                return app.youth.YouthModeHelper.INSTANCE.getCurrentActivity();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The heartbeat round's failure entry (a reveal where nobody paired; the pair entries get the
     * couple badge instead): a plain card that says so, closes itself after 3.8 s like the badge,
     * and runs onDismissed once it is gone. Returns the dialog, already showing.
     */
    public static Dialog showFallback(Activity activity, kotlin.jvm.functions.Function0<?> onDismissed) {
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xE0222222);
        text.setTextSize(16f);
        text.setText("本轮没有嘉宾牵手成功");
        dialog.setContentView(text);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> onDismissed.invoke());
        dialog.show();
        text.postDelayed(dialog::dismiss, 3800L);
        return dialog;
    }
}
