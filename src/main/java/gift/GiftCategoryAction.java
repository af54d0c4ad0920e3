/*
 * Handles a category pick. It increments the shared counter and keeps the new value as the token
 * for this load, shows the loading message through GiftPanel.renderCatalogState, then launches a
 * GiftListLoader coroutine. The coroutine gets the token, the category, the counter ref and the
 * panel refs. Because counter is shared, a later pick raises it again, so a loader holding an
 * older token can see that a newer load has started.
 */
package gift;

import android.widget.LinearLayout;

import androidx.appcompat.widget.n1_2;

import com.brinobex.voice.core.network.FinanceApi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Takes a gift category, bumps the load counter, shows the loading state and
 * launches a GiftListLoader for that category.
 */
public final class GiftCategoryAction extends Lambda implements Function1 {
    public final IntRef counter;
    public final ObjectRef titleRef;
    public final ObjectRef subtitleRef;
    public final n1_2 scope;
    public final ObjectRef hintRef;
    public final ObjectRef listRef;
    public final LinearLayout container;
    public final FinanceApi financeApi;
    public final ObjectRef refreshRef;
    public final boolean showTip;
    public final boolean enabledFlag;
    public final ObjectRef tabRef;
    public final ObjectRef tabRef2;
    public final ObjectRef tabRef3;
    public final float density;
    public final ObjectRef keyRef;

    public GiftCategoryAction(IntRef counter, ObjectRef titleRef, ObjectRef subtitleRef, n1_2 scope, ObjectRef hintRef, ObjectRef listRef, LinearLayout container, FinanceApi financeApi, ObjectRef refreshRef, boolean showTip, boolean enabledFlag, ObjectRef tabRef, ObjectRef tabRef2, ObjectRef tabRef3, float density, ObjectRef keyRef) {
        super(1);
        this.counter = counter;
        this.titleRef = titleRef;
        this.subtitleRef = subtitleRef;
        this.scope = scope;
        this.hintRef = hintRef;
        this.listRef = listRef;
        this.container = container;
        this.financeApi = financeApi;
        this.refreshRef = refreshRef;
        this.showTip = showTip;
        this.enabledFlag = enabledFlag;
        this.tabRef = tabRef;
        this.tabRef2 = tabRef2;
        this.tabRef3 = tabRef3;
        this.density = density;
        this.keyRef = keyRef;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument arrives untyped. checkNotNullParameter throws on null, naming it "cat".
        String category = (String)p1;
        Intrinsics.checkNotNullParameter(category, "cat");
        // Example: counter at 4 becomes 5, and this launch carries token 5. A second pick before
        // the loader ends moves counter to 6 while this loader still holds 5.
        int lock = this.counter.element + 1;
        this.counter.element = lock;
        // Both values are read before renderCatalogState, which is handed the refs themselves, so
        // the loader gets the values as they were before that call.
        String title = (String) this.titleRef.element;
        String subtitle = (String) this.subtitleRef.element;
        GiftPanel.renderCatalogState(this.titleRef, this.subtitleRef, this.hintRef, this.listRef, this.container, "正在加载礼物…");
        GiftListLoader loader = new GiftListLoader(title, category, subtitle, this.financeApi, lock, this.counter, this.titleRef, this.container, this.hintRef, this.listRef, this.refreshRef, this.showTip, this.scope, this.enabledFlag, this.tabRef, this.tabRef2, this.tabRef3, this.density, this.keyRef, null);
        // Launched with the default start, so the loader is scheduled right away and invoke
        // returns without waiting for it.
        BuildersKt.launch((CoroutineScope) this.scope.c, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
        return Unit.INSTANCE;
    }
}
