/*
 * Configures the completion holder for a SeatRequestHandler's seat application. It sets the
 * holder's action to a RoomCloseAction and its handler to a SeatResultAction, both for the same
 * owner. Kinds 0 and 1 differ only in the kind passed to these two, and both classes handle their
 * kinds alike.
 */
package app.clicks;

import app.tornerix.LambdaHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SeatCompletionHandler extends Lambda implements Function1 {
    public final int kind;
    public final SeatRequestHandler owner;

    public SeatCompletionHandler(SeatRequestHandler seatRequestHandler, int i) {
        super(1);
        this.kind = i;
        this.owner = seatRequestHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    LambdaHolder lambdaHolder = (LambdaHolder) obj;
                    // The holder is the receiver of the completion-handler builder and must not be
                    // null.
                    Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                    SeatRequestHandler seatRequestHandler = this.owner;
                    // Both the action and the handler clear the applying flag set before
                    // applyForSeat; SeatMicrophonePermissionCallback uses kind 1 for its
                    // camera-free request.
                    lambdaHolder.action = new RoomCloseAction(seatRequestHandler, 0);
                    lambdaHolder.handler = new SeatResultAction(seatRequestHandler, 0);
                    return Unit.INSTANCE;
                }
            default:
                {
                    LambdaHolder lambdaHolder2 = (LambdaHolder) obj;
                    Intrinsics.checkNotNullParameter(lambdaHolder2, "$this$completionHandler");
                    SeatRequestHandler seatRequestHandler2 = this.owner;
                    lambdaHolder2.action = new RoomCloseAction(seatRequestHandler2, 1);
                    lambdaHolder2.handler = new SeatResultAction(seatRequestHandler2, 1);
                    return Unit.INSTANCE;
                }
        }
    }
}
