/*
 * Static wrappers around Android 8.0 (API level 26) platform calls for notification channels,
 * foreground services, picture-in-picture, audio focus, media seeking and vibration. Two factories
 * build channels with fixed IDs, and the setter helpers then adjust a channel before the caller
 * registers it. The builder factories return unfinished builders, so callers add their own
 * settings and call build themselves.
 */
package com.tencent.cloud.tuikit.seltario.view.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;

import androidx.fragment.app.FragmentActivity;

public abstract class ConferenceSystemUtils {

    public static NotificationChannel createForegroundServiceChannel(String channelName) {
        // The ID is fixed, so every channel made here shares it; registering one again with
        // NotificationManager updates the existing channel instead of adding another.
        String channelId = "rtc_uikit_foreground_service";
        // IMPORTANCE_LOW shows the notification without sound.
        NotificationChannel channel =
                new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        return channel;
    }

    public static NotificationChannel createCallKitChannel(String channelName) {
        String channelId = "CallKitChannelId";
        // IMPORTANCE_HIGH lets the channel play sound and appear as a heads-up notification.
        NotificationChannel channel =
                new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    public static NotificationChannelGroup createChannelGroup(String groupID, String groupName) {
        return new NotificationChannelGroup(groupID, groupName);
    }

    public static void showBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void doNothing() {}

    public static void seekPlayerTo(MediaPlayer mediaPlayer, long period) {
        // SEEK_CLOSEST lands on the frame nearest the given time in milliseconds rather than the
        // nearest sync frame, which can take longer.
        mediaPlayer.seekTo(period, MediaPlayer.SEEK_CLOSEST);
    }

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void muteSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }

    public static void showOnLockscreen(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void enableChannelVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void launchForegroundService(Context context, Intent intent) {
        // The started service must call startForeground soon after, or the system stops it and
        // reports an error.
        context.startForegroundService(intent);
    }

    public static void enterPipMode(FragmentActivity activity, PictureInPictureParams pipParams) {
        activity.enterPictureInPictureMode(pipParams);
    }

    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        // Transient gain asks for focus for a short time only; the caller still sets attributes
        // and a listener, then builds.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Example: with {0, 400, 200} the device waits 0 ms, vibrates 400 ms and pauses 200 ms, then
     * returns to the 400 ms vibration until cancelled.
     */
    public static VibrationEffect createWaveformEffect(long[] pattern) {
        // The second argument is the repeat index: the pattern loops from index 1.
        return VibrationEffect.createWaveform(pattern, 1);
    }

    public static AudioFocusRequest.Builder enableWillPauseWhenDucked(
            AudioFocusRequest.Builder builder) {
        // With this flag the system does not lower the volume itself when ducking; the focus
        // listener is told instead and must pause playback.
        return builder.setWillPauseWhenDucked(true);
    }
}
