/*
 * Supplies fixed-pattern DateTimeFormatter factories for several regional layouts, plus
 * notification helpers that share one channel id literal. Each factory call parses its pattern
 * again and returns a new immutable formatter, so callers can cache the result and share it across
 * threads.
 */
package app.inbox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.tencent.rtmp.video.TXScreenCapture;

import java.time.format.DateTimeFormatter;

public abstract class DateFormats {

    public static DateTimeFormatter isoDateTimeFormatter() {
        // The quoted T is printed literally between date and time, and there is no zone or offset
        // field, so parsing gives only local date-time values.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Slash-separated date-time pattern.
     */
    public static DateTimeFormatter slashDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Chinese date-time pattern.
     */
    public static DateTimeFormatter chineseDateTimeFormatter() {
        // Single-letter M and d print month and day without zero padding, while HH, mm and ss stay
        // two digits wide.
        return DateTimeFormatter.ofPattern("yyyy年M月d日 HH:mm:ss");
    }

    /**
     * Chinese date-time pattern with hour, minute and second units.
     */
    public static DateTimeFormatter chineseTimeFormatter() {
        // Every time field is single-letter here too, so hours, minutes and seconds print
        // unpadded, each followed by its unit character.
        return DateTimeFormatter.ofPattern("yyyy年M月d日 H时m分s秒");
    }

    /**
     * US-style month-day-year date pattern.
     */
    public static DateTimeFormatter usDateFormatter() {
        return DateTimeFormatter.ofPattern("MM/dd/yyyy");
    }

    /**
     * Korean date-time pattern.
     */
    public static DateTimeFormatter koreanDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy년M월d일 HH:mm:ss");
    }

    /**
     * Korean date pattern.
     */
    public static DateTimeFormatter koreanDateFormatter() {
        return DateTimeFormatter.ofPattern("yyyy년M월d일");
    }

    /**
     * Day-month-year slash-separated.
     */
    public static DateTimeFormatter dayMonthYearFormatter() {
        return DateTimeFormatter.ofPattern("dd/MM/yyyy");
    }

    /**
     * Dot-separated day-month-year.
     */
    public static DateTimeFormatter dotDateFormatter() {
        return DateTimeFormatter.ofPattern("dd.MM.yyyy");
    }

    /**
     * Dash-separated day-month-year.
     */
    public static DateTimeFormatter dashDayFirstFormatter() {
        return DateTimeFormatter.ofPattern("dd-MM-yyyy");
    }

    /**
     * Millisecond-precision date-time pattern.
     */
    public static DateTimeFormatter millisDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static void setChannelId(Notification.Builder notification) {
        // The id literal must equal the one in createNotificationChannel, or builders tagged here
        // point at a channel that was never created.
        notification.setChannelId("notification_id");
    }

    public static void startCaptureService(TXScreenCapture.TXScreenCaptureAssistantActivity txScreenCaptureAssistantActivity, Intent intent) {
        // Android expects a service started this way to call startForeground soon after, or the
        // system raises an error.
        txScreenCaptureAssistantActivity.startForegroundService(intent);
    }

    public static NotificationChannel createNotificationChannel() {
        // IMPORTANCE_LOW posts without sound; the channel takes effect only after it is passed to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
    }
}
