package app.picture.holder;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * An audio preview's playing state: the player, the position text and bar it updates once a
 * second (TaskRunner kind 4) on its handler.
 */
public class ViewHolderBase {
    public final MediaPlayer player;
    public final TextView positionView;
    public final SeekBar progressBar;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ViewHolderBase(MediaPlayer player, TextView positionView, SeekBar progressBar) {
        this.player = player;
        this.positionView = positionView;
        this.progressBar = progressBar;
    }
}
