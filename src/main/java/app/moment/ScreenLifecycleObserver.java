/*
 * Lifecycle observer for the moment detail screen. On resume it sets the host activity's status
 * bar to light appearance through WindowInsetsControllerCompat. On stop it halts and releases the
 * media player held in AudioPlayer and clears the stored URL, so nothing keeps playing after the
 * screen stops.
 */
package app.moment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.inbox.MomentDetailController;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.ResultKt;

public final class ScreenLifecycleObserver implements DefaultLifecycleObserver {
    public final MomentDetailController $fragment;

    public ScreenLifecycleObserver(MomentDetailController momentDetailController) {
        this.$fragment = momentDetailController;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Activity activity = this.$fragment.fragment.getActivity();
        // A fragment with no activity leaves the status bar untouched.
        if (activity != null) {
            Window window = activity.getWindow();
            View decorView = activity.getWindow().getDecorView();
            androidx.core.view.SoftwareKeyboardControllerCompat listener = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
            int sdkInt = Build.VERSION.SDK_INT;
            WindowInsetsControllerCompat insetsController;
            // Picks the window insets controller matching the API level.
            if (sdkInt >= 30) {
                WindowInsetsControllerCompat controllerApi30 = new WindowInsetsControllerCompat(window, decorView);
                insetsController = controllerApi30;
            } else {
                insetsController = sdkInt >= 26 ? new WindowInsetsControllerCompat(window, decorView) : new WindowInsetsControllerCompat(window, decorView);
            }
            // true asks for dark status bar icons, which suit a light background.
            insetsController.setAppearanceLightStatusBars(true);
        }
    }

    // Stops and releases the shared media player.
    @Override
    public final void onStop(LifecycleOwner owner) {
        MediaPlayer mediaPlayer = AudioPlayer.player;
        if (mediaPlayer != null) {
            // MediaPlayer.stop throws when the player is not in a state that allows stopping; the
            // failure is wrapped and dropped so release still runs.
            try {
                mediaPlayer.stop();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            mediaPlayer.release();
        }
        // Both fields are cleared even when no player existed, leaving AudioPlayer with no player
        // and no current URL.
        AudioPlayer.player = null;
        AudioPlayer.playingUrl = null;
    }
}
