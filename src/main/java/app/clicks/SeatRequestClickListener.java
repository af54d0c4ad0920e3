/*
 * Routes SeatRequestHandler button clicks either to a new dialog for the handler's seat or to a
 * microphone permission request. Each path that acts closes the handler afterwards, and the
 * permission paths set the store's pending flag first.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;

import kotlin.jvm.internal.Intrinsics;

import app.tornerix.PermissionHelper;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Click handler for SeatRequestHandler buttons. Mode 0 opens a DemandCallback. Mode 1 and the
 * default request the microphone and differ only in the flag passed to SeatMicrophonePermissionCallback.
 */
public final class SeatRequestClickListener implements View.OnClickListener {
    public final int mode;
    public final SeatRequestHandler owner;

    public SeatRequestClickListener(SeatRequestHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeatRequestHandler seatRequestHandler = this.owner;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seatRequestHandler, "this$0");
                Object instance = DemandCallback.instance;
                Context context = seatRequestHandler.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The dialog gets the handler's store and seat index, so it acts on the same seat,
                // and it is shown before the handler is dismissed.
                new DemandCallback(context, seatRequestHandler.audienceStore, seatRequestHandler.seatIndex).show();
                seatRequestHandler.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seatRequestHandler, "this$0");
                // A disabled view means a request was already started, so a repeat tap does
                // nothing and the handler stays open.
                if (view.isEnabled()) {
                    // Disabling before anything else makes a quick double tap start only one
                    // permission request.
                    view.setEnabled(false);
                    // The pending flag is set before the context check, so it is true even when no
                    // permission request is made.
                    seatRequestHandler.audienceStore.pendingState.set(true);
                    Context applicationContext = ContextProvider.getApplicationContext();
                    // With a null application context the request is skipped, but the handler is
                    // still dismissed.
                    if (applicationContext != null) {
                        MutableSharedFlow dispatcher = PermissionHelper.refreshSignal;
                        PermissionHelper.requestMicrophonePermission(applicationContext, new SeatMicrophonePermissionCallback(false, applicationContext, seatRequestHandler));
                    }
                    seatRequestHandler.dismiss();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(seatRequestHandler, "this$0");
                if (view.isEnabled()) {
                    view.setEnabled(false);
                    seatRequestHandler.audienceStore.pendingState.set(true);
                    Context applicationContext2 = ContextProvider.getApplicationContext();
                    if (applicationContext2 != null) {
                        MutableSharedFlow dispatcher2 = PermissionHelper.refreshSignal;
                        // The only difference from mode 1 is that the callback receives true
                        // instead of false.
                        PermissionHelper.requestMicrophonePermission(applicationContext2, new SeatMicrophonePermissionCallback(true, applicationContext2, seatRequestHandler));
                    }
                    seatRequestHandler.dismiss();
                    return;
                }
                return;
        }
    }
}
