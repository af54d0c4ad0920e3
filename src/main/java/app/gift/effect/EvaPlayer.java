package app.gift.effect;

import app.player.AnimPlayer;

import kotlin.jvm.functions.Function1;

/**
 * The EVA effect player of one animation view. Its decoder's callbacks reach the view's listener
 * through [animPlayer] on the main thread (CallbackTask kinds 0 and 1: video and audio state;
 * CallbackTask2 kinds 0 and 1: the video's size, and a failure); [onAudioChanged] also hears the
 * audio state.
 */
public final class EvaPlayer {
    public final AnimPlayer animPlayer;
    public Function1<Boolean, ?> onAudioChanged;

    public EvaPlayer(AnimPlayer animPlayer) {
        this.animPlayer = animPlayer;
    }
}
