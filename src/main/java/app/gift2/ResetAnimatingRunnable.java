/*
 * Runnable that ends a panel animation. It clears the panel's animating flag and refreshes its
 * buttons, but only if the panel's animationToken still equals the generation captured when this
 * runnable was created. Both modes do the same work.
 */
package app.gift2;

/** Clears the animating state of the panel if no newer animation has started. */
public final class ResetAnimatingRunnable implements Runnable {
    public final int mode;
    /**
     * Snapshot of the panel's animationToken taken when the runnable was created.
     */
    public final int generation;
    public final NobleTierPanel host;

    public ResetAnimatingRunnable(int generation, NobleTierPanel host, int mode) {
        this.mode = mode;
        this.generation = generation;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NobleTierPanel panel = this.host;
                int token = panel.animationToken;
                // If a newer animation has changed the token since then, this call is ignored and
                // leaves that animation's state alone.
                if (generation == token) {
                    panel.animating = false;
                    panel.updateButtons();
                }
                return;
            }
            default: {
                NobleTierPanel panel = this.host;
                int token = panel.animationToken;
                if (generation == token) {
                    panel.animating = false;
                    panel.updateButtons();
                }
                return;
            }
        }
    }
}
