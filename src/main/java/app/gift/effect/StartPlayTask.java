package app.gift.effect;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.callbacks.DynamicHolder;

/**
 * Starts playing an EVA file container (its primary value: a File or a path) on the player; the
 * play itself runs on the main thread, where the player's MediaPlayer reports. Until the view's
 * surface exists (player.ready) the task waits as the player's pendingAction.
 */
public final class StartPlayTask implements Runnable {
    public final EvaPlayer player;
    public final DynamicHolder container;
    public final boolean flag;
    public final int kind;

    public StartPlayTask(EvaPlayer player, DynamicHolder container, boolean flag, int kind) {
        this.player = player;
        this.container = container;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!player.ready) {
            player.pendingAction = this;
            return;
        }
        Object source = container.primary;
        if (source == null) {
            player.started = false;
            return;
        }
        File file = source instanceof File ? (File) source : new File(source.toString());
        new Handler(Looper.getMainLooper()).post(() -> player.playFile(file));
    }
}
