package app.game.room;

import app.ui.dispatch.ListUtils;
import collections.Lambda;
import functions.ZeroArgFunction;
import wallet.model.Unit;

import java.util.Iterator;
import java.util.List;

public final class RoomCleanupLambda extends Lambda implements ZeroArgFunction {
    public static final RoomCleanupLambda INSTANCE = new RoomCleanupLambda(0);
    public RoomCleanupLambda(int i) {
        super(i);
    }

    @Override // functions.ZeroArgFunction
    public Object invoke() {
        // Calls release on every panel in RoomGamePanel.instances. Does nothing when none are
        // registered.
        Iterator it = ((List) ListUtils.toList(RoomGamePanel.instances)).iterator();
        while (it.hasNext()) {
            ((RoomGamePanel) it.next()).release();
        }
        return Unit.INSTANCE;
    }
}
