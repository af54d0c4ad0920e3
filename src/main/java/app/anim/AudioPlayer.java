package app.anim;

import app.gift.effect.EvaPlayer;

/**
 * The EVA player's audio side: the loop and option values copied from the player when it is
 * made. The file's sound plays with its picture in EvaPlayer's MediaPlayer (muted by
 * EvaPlayer.mute), so this holds no player of its own.
 */
public final class AudioPlayer {
    public final EvaPlayer player;
    public int playLoop;
    public int playOption;
    public int audioOption;

    public AudioPlayer(EvaPlayer player) {
        this.player = player;
    }
}
