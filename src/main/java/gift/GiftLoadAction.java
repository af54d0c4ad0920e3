/*
 * Starts a backpack gift load. It increments loadCounter, keeps the new value as this load's
 * token, and launches a BackpackGiftLoader coroutine with the token, the counter ref and all the
 * panel refs and views. Unlike GiftCategoryAction, it takes no argument and touches no view
 * itself; the views are only handed to the loader. Because loadCounter is a shared ref, a later
 * invoke raises it past the token given here, so the loader can tell that a newer load has begun.
 */
package gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import com.brinobex.voice.core.network.FinanceApi;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Bumps the load counter and launches a BackpackGiftLoader on the panel's
 * coroutine scope, handing it the new counter value.
 */
public final class GiftLoadAction extends Lambda implements Function0 {
    /**
     * Each invoke raises this by one. The loader receives both this ref and the value it held
     * right after the raise.
     */
    public final IntRef loadCounter;
    public final FinanceApi financeApi;
    public final ObjectRef titleRef;
    public final ObjectRef subtitleRef;
    public final ObjectRef hintRef;
    public final IntRef pageCounter;
    public final ObjectRef listRef;
    public final LinearLayout container;
    public final ObjectRef tabRef;
    public final ObjectRef tabRef2;
    public final ObjectRef tabRef3;
    public final boolean showTip;
    public final n1_2 scope;
    public final boolean enabledFlag;
    public final ObjectRef sortRef;
    public final ObjectRef keyRef;
    public final float density;
    public final View rootView;
    public final ObjectRef selectedRef;
    public final IntRef counterLabel;
    public final ObjectRef pendingRef;
    public final String roomId;
    public final TextView balanceLabel;
    public final BooleanRef refreshFlag;
    public final IntRef sortCounter;
    public final LongRef filter;
    public final boolean hasSeats;
    public final LinkedHashSet selectedIds;
    public final String userId;

    public GiftLoadAction(IntRef loadCounter, n1_2 scope, FinanceApi financeApi, ObjectRef titleRef, ObjectRef subtitleRef, ObjectRef hintRef, IntRef pageCounter, ObjectRef listRef, LinearLayout container, ObjectRef tabRef, ObjectRef tabRef2, ObjectRef tabRef3, boolean showTip, boolean enabledFlag, ObjectRef sortRef, ObjectRef keyRef, float density, View rootView, ObjectRef selectedRef, IntRef counterLabel, ObjectRef pendingRef, String roomId, TextView balanceLabel, BooleanRef refreshFlag, IntRef sortCounter, LongRef filter, boolean hasSeats, LinkedHashSet selectedIds, String userId) {
        // super(0) declares arity zero, which matches the no-argument invoke below.
        super(0);
        this.loadCounter = loadCounter;
        this.financeApi = financeApi;
        this.titleRef = titleRef;
        this.subtitleRef = subtitleRef;
        this.hintRef = hintRef;
        this.pageCounter = pageCounter;
        this.listRef = listRef;
        this.container = container;
        this.tabRef = tabRef;
        this.tabRef2 = tabRef2;
        this.tabRef3 = tabRef3;
        this.showTip = showTip;
        this.scope = scope;
        this.enabledFlag = enabledFlag;
        this.sortRef = sortRef;
        this.keyRef = keyRef;
        this.density = density;
        this.rootView = rootView;
        this.selectedRef = selectedRef;
        this.counterLabel = counterLabel;
        this.pendingRef = pendingRef;
        this.roomId = roomId;
        this.balanceLabel = balanceLabel;
        this.refreshFlag = refreshFlag;
        this.sortCounter = sortCounter;
        this.filter = filter;
        this.hasSeats = hasSeats;
        this.selectedIds = selectedIds;
        this.userId = userId;
    }

    @Override
    public final Object invoke() {
        // Example: loadCounter at 2 gives token 3. A second invoke before the first loader
        // finishes moves the ref to 4 while the first loader still holds 3.
        int loadingToken = this.loadCounter.element + 1;
        this.loadCounter.element = loadingToken;
        // The trailing null fills the loader's last constructor slot, after userId.
        BackpackGiftLoader loader = new BackpackGiftLoader(this.financeApi, this.titleRef, loadingToken, this.loadCounter, this.subtitleRef, this.hintRef, this.pageCounter, this.listRef, this.container, this.tabRef, this.tabRef2, this.tabRef3, this.showTip, this.scope, this.enabledFlag, this.sortRef, this.keyRef, this.density, this.rootView, this.selectedRef, this.counterLabel, this.pendingRef, this.roomId, this.balanceLabel, this.refreshFlag, this.sortCounter, this.filter, this.hasSeats, this.selectedIds, this.userId, null);
        // Launched with EmptyCoroutineContext and the default start, so it runs in the scope's own
        // context and invoke returns without waiting for the load.
        BuildersKt.launch((CoroutineScope) this.scope.c, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
        return Unit.INSTANCE;
    }
}
