/*
 * Carries a root view and a room ID into one of two callbacks, chosen by constructor argument
 * order: (view, id) sets kind 0 and (id, view) sets kind 1. Kind 0 fills a LambdaHolder's action
 * and handler for that room. Kind 1 passes a raw string to the view, but only while the view is
 * still showing that room.
 */
package app.lantaren.ui;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.tornerix.LambdaHolder;
import logging.Logger2;
import app.ui.action.CallbackAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CompletionLambda extends Lambda implements Function1 {
    public final int kind;
    public final LantaRenRootView view;
    public final String roomId;

    /**
     * View-first argument order yields kind 0, the completion-handler setup.
     */
    public CompletionLambda(LantaRenRootView lantaRenRootView, String str) {
        super(1);
        this.kind = 0;
        this.view = lantaRenRootView;
        this.roomId = str;
    }

    public CompletionLambda(String str, LantaRenRootView lantaRenRootView) {
        super(1);
        this.kind = 1;
        this.roomId = str;
        this.view = lantaRenRootView;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String str = this.roomId;
        LantaRenRootView rootView = this.view;
        // Only the constructors set kind, to 0 or 1, so anything other than 0 takes the default
        // branch.
        switch (this.kind) {
            case 0: {
                LambdaHolder completionHandler = (LambdaHolder) obj;
                Intrinsics.checkNotNullParameter(completionHandler, "$this$completionHandler");
                // The action clears the view's pending seat-mode request, but only while that
                // request still names this room.
                completionHandler.action = new LeaveRoomLambda(rootView, str, 0);
                completionHandler.handler = new CallbackAction(2, rootView, str);
                return unit;
            }
            default: {
                String raw = (String) obj;
                Intrinsics.checkNotNullParameter(raw, "raw");
                Logger2 logger2 = LantaRenRootView.LOGGER;
                // Drops data meant for a room the view has since left, e.g. roomId "a" while
                // getLiveID() returns "b".
                if (Intrinsics.areEqual(str, rootView.getLiveID())) {
                    rootView.insertArrival(raw);
                }
                return unit;
            }
        }
    }
}
