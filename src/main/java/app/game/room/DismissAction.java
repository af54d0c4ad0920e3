/*
 * A zero-argument callback that closes a RoomPayController's treasure panel. invoke calls
 * controller.dismiss() and returns Unit for every kind value, and attachOverlay creates one with
 * kind 1 and one with kind 0.
 */
package app.game.room;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DismissAction extends Lambda implements Function0 {
    public final int kind;
    public final RoomPayController controller;

    public DismissAction(RoomPayController controller, int i) {
        super(0);
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.controller.dismiss();
                return Unit.INSTANCE;
            default:
                this.controller.dismiss();
                return Unit.INSTANCE;
        }
    }
}
