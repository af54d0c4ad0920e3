package app.game.room;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

public final class RoomCleanupLambda extends Lambda implements Function0 {
    public static final RoomCleanupLambda INSTANCE = new RoomCleanupLambda(0);
    public RoomCleanupLambda(int i) {
        super(i);
    }

    @Override // Function0
    public Object invoke() {
        // Calls release on every panel in RoomGamePanel.instances. Does nothing when none are
        // registered.
        Iterator it = ((List) CollectionsKt.toList(RoomGamePanel.instances)).iterator();
        while (it.hasNext()) {
            ((RoomGamePanel) it.next()).release();
        }
        return Unit.INSTANCE;
    }
}
