/*
 * Runnable bound to one AnimPlayerView that performs a single view or player step chosen by kind.
 */
package app.anim;

import kotlin.jvm.internal.Intrinsics;

import android.view.TextureView;
import android.view.View;

import app.gift.effect.EvaPlayer;

/**
 * Kind 0 re-applies the texture view's layout, kind 1 stops the player,
 * any other kind detaches the texture view.
 */
public final class PlayerActionTask implements Runnable {
    public final int kind;
    public final AnimPlayerView view;

    public PlayerActionTask(AnimPlayerView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    AnimPlayerView animView = view;
                    View textureView = animView.textureView;
                    if (textureView != null) {
                        // The params come from the view's video metrics, which
                        // PlayerListenerProxy.handleRequest fills with the video size, so this
                        // step applies the latest size to the texture view.
                        textureView.setLayoutParams(animView.videoMetrics.computeLayoutParams(textureView));
                    }
                    return;
                }
            case 1:
                {
                    EvaPlayer player = view.evaPlayer;
                    // An unset player raises the uninitialized-property exception and nothing is
                    // stopped.
                    if (player == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                        throw null;
                    }
                    player.stop();
                    return;
                }
            default:
                {
                    AnimPlayerView animView = view;
                    TextureView textureView = animView.textureView;
                    if (textureView != null) {
                        // The listener is cleared before the reference is dropped, so the detached
                        // texture view no longer calls back into this view.
                        textureView.setSurfaceTextureListener(null);
                    }
                    animView.textureView = null;
                    animView.removeAllViews();
                    return;
                }
        }
    }
}
