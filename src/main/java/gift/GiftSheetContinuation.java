/*
 * Keeps the suspension state of GiftCatalogLoader.loadAllGifts: its fields hold that method's
 * locals across suspension points, and invokeSuspend re-enters the method with this object.
 */
package gift;

import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GiftSheetContinuation extends ContinuationImpl {
    public int count;
    public Function3 function;
    public int index;
    public LinkedHashMap map;
    public final GiftCatalogLoader owner;
    public Object result;
    public int state;

    public GiftSheetContinuation(GiftCatalogLoader giftCatalogLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = giftCatalogLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value or failure the awaited call resumed with, for loadAllGifts to read on
        // re-entry.
        this.result = obj;
        // Marks the call as resumed so loadAllGifts continues from the saved state.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadAllGifts(null, this);
    }
}
