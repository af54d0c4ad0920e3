/*
 * Runnable that pushes a display state to the host's LantaRenRootView through z. Variant 0 sends
 * END_DISPLAY, 1 sends START_DISPLAY and any other value sends DISPLAY_COMPLETE. Each branch reads
 * lantaRenRootView from the host when it runs, so the view must be set before the task runs. If it
 * is still null, an UninitializedPropertyAccessException naming lantaRenRootView is thrown.
 */
package app.lantaren.ui;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;
import kotlin.jvm.internal.Intrinsics;

public final class LantaRenDisplayTask implements Runnable {
    /**
     * Picks which display state run sends; fixed at construction.
     */
    public final int variant;
    public final LanriTorRequestRejectedEvent host;

    public LantaRenDisplayTask(LanriTorRequestRejectedEvent lanriTorRequestRejectedEvent, int i) {
        this.variant = i;
        this.host = lanriTorRequestRejectedEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0: {
                LanriTorRequestRejectedEvent lanriTorRequestRejectedEvent = this.host;
                Intrinsics.checkNotNullParameter(lanriTorRequestRejectedEvent, "this$0");
                LantaRenRootView rootView = lanriTorRequestRejectedEvent.lantaRenRootView;
                if (rootView == null) {
                    // This call always throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("lantaRenRootView");
                    throw null;
                }
                rootView.z(DisplayState.END_DISPLAY);
                return;
            }
            case 1: {
                LanriTorRequestRejectedEvent lanriTorRequestRejectedEvent = this.host;
                Intrinsics.checkNotNullParameter(lanriTorRequestRejectedEvent, "this$0");
                LantaRenRootView rootView = lanriTorRequestRejectedEvent.lantaRenRootView;
                if (rootView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lantaRenRootView");
                    throw null;
                }
                rootView.z(DisplayState.START_DISPLAY);
                return;
            }
            // Every variant other than 0 and 1 lands here.
            default: {
                LanriTorRequestRejectedEvent lanriTorRequestRejectedEvent = this.host;
                Intrinsics.checkNotNullParameter(lanriTorRequestRejectedEvent, "this$0");
                LantaRenRootView rootView = lanriTorRequestRejectedEvent.lantaRenRootView;
                if (rootView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lantaRenRootView");
                    throw null;
                }
                rootView.z(DisplayState.DISPLAY_COMPLETE);
                return;
            }
        }
    }
}
