/*
 * Acts as one click listener for two different buttons, chosen by kind. Kind 0 comes from the
 * constructor that takes a layout. It asks for more proof images, up to a total of six, and passes
 * the chosen paths to SelectedPathsCallback, which adds them to the shared list and redraws the
 * grid. Kind 1 comes from the constructor that takes a controller. It toggles voice playback on
 * the controller's MediaPlayer: it pauses, resumes or creates the player and reports each change
 * through a new NetworkStateCallback.
 */
package app.realname;

import app.game.room.NetworkStateCallback;

import app.util3.CommonUtils;

import app.profile2.CompletionListener;
import app.profile2.ErrorListener;
import app.profile2.PreparedListener;
import app.profile2.VoicePlayerController;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import androidx.fragment.app.Fragment;

/**
 * The meaning of target and payload depends on kind. For kind 0 they hold the path list and the
 * fragment; for kind 1 they hold the player controller and the audio url.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final View anchor;
    public final TextView label;
    public final int index;

    public ActionClickListener(VoicePlayerController controller, String url, ImageView imageView, int index, TextView label) {
        this.kind = 1;
        this.target = controller;
        this.payload = url;
        this.anchor = imageView;
        this.index = index;
        this.label = label;
    }

    public ActionClickListener(int index, LinearLayout layout, TextView label, Fragment fragment, ArrayList paths) {
        this.kind = 0;
        this.target = paths;
        this.index = index;
        this.anchor = layout;
        this.label = label;
        this.payload = fragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.target;
                Fragment fragment = (Fragment) this.payload;
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                // This counts the free slots out of six. With 4 paths stored it gives 2, so the
                // picker is asked for at most 2 more; with 6 or more stored it is zero or negative
                // and only the toast is shown.
                int size = 6 - arrayList.size();
                if (size <= 0) {
                    Set pageSerialSet = PageHelper.pageSerialSet;
                    PageHelper.showToast("最多上传 6 张凭证");
                    return;
                } else {
                    CommonUtils.requestPermissionsFromFragment(fragment, size, new SelectedPathsCallback(this.index, (LinearLayout) this.anchor, this.label, fragment, arrayList));
                    return;
                }
            default:
                VoicePlayerController voicePlayerController = (VoicePlayerController) this.target;
                String url = (String) this.payload;
                Intrinsics.checkNotNullParameter(url, "url");
                // A new callback is built on each click and stored as the controller's job, so
                // later reports go to this row's icon, index and label.
                NetworkStateCallback networkStateCallback = new NetworkStateCallback((ImageView) this.anchor, this.index, this.label, 1);
                Runnable stopRunnable = voicePlayerController.stopRunnable;
                voicePlayerController.job = networkStateCallback;
                Handler handler = voicePlayerController.handler;
                MediaPlayer mediaPlayer = voicePlayerController.player;
                // While the player is playing, it is paused, the pending stopRunnable is removed
                // from the handler, and the state is reported as stopped at 0.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    handler.removeCallbacks(stopRunnable);
                    networkStateCallback.invoke(Boolean.FALSE, 0);
                    return;
                }
                // A player that exists but is not playing is resumed. The position is reported in
                // whole seconds, so 12500 ms becomes 12, and then stopRunnable is posted again.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    networkStateCallback.invoke(Boolean.TRUE, Integer.valueOf(mediaPlayer.getCurrentPosition() / 1000));
                    handler.post(stopRunnable);
                    return;
                }
                MediaPlayer newPlayer = new MediaPlayer();
                try {
                    newPlayer.setDataSource(url);
                } catch (IOException e) {
                    // The source cannot be opened, so the new player is released and nothing
                    // plays.
                    newPlayer.release();
                    return;
                }
                // All listeners are attached before prepareAsync so no prepared, completion or
                // error event is missed. PreparedListener also receives newPlayer because it is
                // not yet stored on the controller.
                newPlayer.setOnCompletionListener(new CompletionListener(0, voicePlayerController, networkStateCallback));
                newPlayer.setOnPreparedListener(new PreparedListener(voicePlayerController, newPlayer, networkStateCallback));
                newPlayer.setOnErrorListener(new ErrorListener(0, voicePlayerController, networkStateCallback));
                newPlayer.prepareAsync();
                return;
        }
    }
}
