/*
 * Routes state-change results by mode. Mode 0 completes the CompletableDeferred target with Unit
 * on success and on failure alike, so a waiter resumes whatever the outcome. Any other mode
 * reports CREDENTIAL_FAILED to the BelmeNexManager target on failure and ignores success.
 */
package app.game.room;

import kotlinx.coroutines.CompletableDeferred;
import tech.sud.gip.core.ISudListenerNotifyStateChange;
import kotlin.Unit;

public final class SudStateListener implements ISudListenerNotifyStateChange {
    public final int mode;
    public final Object target;

    public SudStateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void handleState(String message) {
    }

    @Override // tech.sud.gip.core.ISudListenerNotifyStateChange
    public final void onFailure(int code, String message) {
        int mode = this.mode;
        Object target = this.target;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            // The failure code and message are dropped; only completion is signalled.
            case 0:
                ((CompletableDeferred) target).complete(unit);
                break;
            default:
                BelmeNexManager.reportError((BelmeNexManager) target, "CREDENTIAL_FAILED");
                break;
        }
    }

    @Override // tech.sud.gip.core.ISudListenerNotifyStateChange
    public final void onSuccess(String message) {
        int mode = this.mode;
        Object target = this.target;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                ((CompletableDeferred) target).complete(unit);
                break;
            default:
                break;
        }
    }
}
