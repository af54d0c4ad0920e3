package app.mix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The players mixed over an EVA effect (app.player.AnimPlayer.mixManager). Each frame the main
 * player renders wakes them to draw theirs (app.gift.effect.EvaRenderTask's render step); its
 * destroy step wakes them once more and destroys their renderers.
 */
public final class MixManager {
    public final List<EvaPlayerWrapper> players = new CopyOnWriteArrayList<>();

    public void onRenderFrame() {
        for (EvaPlayerWrapper wrapper : players) {
            synchronized (wrapper.lock) {
                wrapper.lock.notifyAll();
            }
        }
    }
}
