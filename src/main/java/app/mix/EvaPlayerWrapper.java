package app.mix;

import app.player.AnimPlayer;

/**
 * One player mixed over an EVA effect's frames (an entry of {@link MixManager#players}): its
 * decode waits on lock for the main player's next frame, and player holds its renderer id.
 */
public final class EvaPlayerWrapper {
    public final Object lock = new Object();
    public final AnimPlayer player;

    public EvaPlayerWrapper(AnimPlayer player) {
        this.player = player;
    }
}
