/*
 * Tracks animation state for views in a SeatGridView and can stop all of it at once.
 * clearAnimations removes the reset callback posted on the container, clears the running flag, and
 * cancels each tracked view's animation. It returns each view to zero translation and the enabled
 * state, then replaces the map with an empty one.
 */
package app.seat;

import kotlin.collections.MapsKt;

import app.norbetra.DispatchRunnable;
import app.face.state.LantaRenFunction;

import android.view.View;

import java.util.Map;
import java.util.Set;

public final class SeatAnimationController {
    public final SeatGridView container;
    /**
     * A map keyed by the animated views; only its key set is read here.
     */
    public Object animStates;
    public boolean pending;
    public boolean running;
    public final DispatchRunnable resetRunnable;
    public final LantaRenFunction controller;

    public SeatAnimationController(SeatGridView container, LantaRenFunction controller) {
        this.container = container;
        this.controller = controller;
        this.animStates = MapsKt.emptyMap();
        this.resetRunnable = new DispatchRunnable(1, this);
    }

    public final void clearAnimations() {
        this.container.removeCallbacks(this.resetRunnable);
        this.running = false;
        for (View view : (Set<View>) ((Map) this.animStates).keySet()) {
            view.animate().cancel();
            view.setTranslationX(0.0f);
            view.setEnabled(true);
        }
        this.animStates = MapsKt.emptyMap();
    }
}
