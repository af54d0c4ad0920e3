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
        // Destroys every treasure web view in TreasureWebView.liveViews. Does nothing when none are
        // registered. The copy lets each destroy remove its view from the set.
        Iterator it = ((List) CollectionsKt.toList(TreasureWebView.liveViews)).iterator();
        while (it.hasNext()) {
            ((TreasureWebView) it.next()).destroy();
        }
        return Unit.INSTANCE;
    }
}
