package app.player;

import app.anim.PlayerListenerProxy;

/**
 * The effect animation player behind an EvaPlayer: holds the listener that player callbacks are
 * posted to (CallbackTask, CallbackTask2 kinds 0 and 1).
 */
public final class AnimPlayer {
    public PlayerListenerProxy listener;
}
