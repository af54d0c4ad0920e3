/*
 * Singleton two-argument function that styles a view for a sender. invoke casts its arguments to a
 * View and a non-null sender String, passes both to BubbleStyleCache.applyStyle with true, and
 * returns Unit.
 */
package app.inbox;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SenderViewBinder extends Lambda implements Function2 {
    /**
     * Arity 2 matches Function2. The shared INSTANCE holds no state, so one object serves every
     * call.
     */
    public static final SenderViewBinder INSTANCE = new SenderViewBinder(2);

    public SenderViewBinder(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        String str = (String) obj2;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(str, "sender");
        BubbleStyleCache.applyStyle(view, str, true);
        return Unit.INSTANCE;
    }
}
