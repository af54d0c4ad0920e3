/*
 * Static helpers that each wrap a single platform call or build a fixed date formatter or zone id;
 * none of them keeps state.
 */
package app.gift.video;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

import io.trtc.tuikit.atomicx.common.FullScreenActivity;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public abstract class PlatformUtils {
    public static Intent registerReceiverSticky(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing stays registered: the call returns the current sticky
        // intent matching the filter, or null if none; this flags overload exists from API 33.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static void clearNewTaskFlag(Intent intent) {
        // Clears only FLAG_ACTIVITY_NEW_TASK and keeps every other flag.
        intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Readies a design-page intent for a start from an Activity: the page intents carry
     * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts, which an Activity start doesn't need.
     */
    public static void prepare(Intent intent) {
        clearNewTaskFlag(intent);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // Canvas.clipOutRect exists from API 26.
        canvas.clipOutRect(rectF);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // BitmapFactory.Options.inPreferredColorSpace exists from API 26.
        options.inPreferredColorSpace = colorSpace;
    }

    public static void enterPictureInPicture(FullScreenActivity fullScreenActivity, PictureInPictureParams pictureInPictureParams) {
        // The PictureInPictureParams overload of enterPictureInPictureMode exists from API 26.
        fullScreenActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static DateTimeFormatter getDayFormatter() {
        // A new formatter on each call: four-digit year, then two-digit month and day, joined by
        // dots.
        return DateTimeFormatter.ofPattern("yyyy.MM.dd");
    }

    public static DateTimeFormatter getMinuteFormatter() {
        // Dashes between the date parts, then the 24-hour hour and the minute.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    }

    public static ZoneId getChinaZoneId() {
        // A fixed region id, independent of the device's default zone.
        return ZoneId.of("Asia/Shanghai");
    }
}
