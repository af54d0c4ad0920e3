/*
 * Runs one of two steps for a LanriTorController, chosen by mode. Mode 0 sets the controller's
 * stateFlow to false and then posts a mode 1 task to the controller's handler 100 ms later. Every
 * other mode calls the controller's refresh. Posting a mode 0 task therefore clears the flag first
 * and refreshes shortly after.
 */
package app.live2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LanriTorRetryTask implements Runnable {
    /**
     * Only 0 is special. Any other value means refresh.
     */
    public final int mode;

    public final LanriTorController owner;

    public LanriTorRetryTask(LanriTorController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                LanriTorController controller = this.owner;

                // compare-and-set until the flag is cleared
                while (true) {
                    MutableStateFlow stateFlow = controller.stateFlow;
                    Object current = stateFlow.getValue();
                    Boolean currentBoolean = (Boolean) current;
                    // Retries until this call's write lands, so the flag ends false even if
                    // another thread writes it between the read and the set.
                    if (stateFlow.compareAndSet(current, Boolean.FALSE)) {
                        break;
                    }
                }

                // The refresh runs 100 ms later on the controller's handler, not inline.
                controller.handler.postDelayed(new LanriTorRetryTask(controller, 1), 100L);
                break;
            }
            default:
            {
                LanriTorController controller = this.owner;

                // Reached for mode 1, which mode 0 posts, and for any other mode that is not 0.
                controller.refresh();

                break;
            }
        }
    }
}
