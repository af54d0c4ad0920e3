package app.gift.decoder;

import app.anim.PlayerListenerProxy;
import app.gift.effect.CallbackTask;
import app.gift.effect.EvaPlayer;
import app.gift.effect.HandlerThreadHolder;
import app.gift.util.SpeedController;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The EVA player's decoder: its render and decode threads (started by app.thread.ThreadHelper),
 * the loop and option values copied from the player when it is made, its frame pacing, and the
 * failure and end reports it passes to the player's listener.
 */
public final class FrameDecoder {
    public final EvaPlayer player;
    public int playLoop;
    public int playOption;
    public final Lazy<SpeedController> speedControl = LazyKt.lazy(SpeedController::new);
    public final HandlerThreadHolder renderThread = new HandlerThreadHolder();
    public final HandlerThreadHolder decodeThread = new HandlerThreadHolder();

    public FrameDecoder(EvaPlayer player) {
        this.player = player;
    }

    public void onFailed(int errorCode, String message) {
        PlayerListenerProxy listener = player.animPlayer.listener;
        if (listener != null) {
            listener.onFailed(errorCode, message);
        }
    }

    /** false: the play has ended (CallbackTask kind 1). */
    public void onAudioStateChanged(boolean playing) {
        new CallbackTask(player, playing, 1).run();
    }
}
