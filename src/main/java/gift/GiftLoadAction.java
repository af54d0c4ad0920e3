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

/**
 * Bumps the load counter and launches a BackpackGiftLoader on the panel's
 * coroutine scope, handing it the new counter value.
 */
public final class GiftLoadAction extends Lambda implements Function0 {
    public final Na.w_2 loadCounter;
    public final FinanceApi financeApi;
    public final Na.y_2 titleRef;
    public final Na.y_2 subtitleRef;
    public final Na.y_2 hintRef;
    public final Na.w_2 pageCounter;
    public final Na.y_2 listRef;
    public final LinearLayout container;
    public final Na.y_2 tabRef;
    public final Na.y_2 tabRef2;
    public final Na.y_2 tabRef3;
    public final boolean showTip;
    public final n1_2 scope;
    public final boolean enabledFlag;
    public final Na.y_2 sortRef;
    public final Na.y_2 keyRef;
    public final float density;
    public final View rootView;
    public final Na.y_2 selectedRef;
    public final Na.w_2 counterLabel;
    public final Na.y_2 pendingRef;
    public final String roomId;
    public final TextView balanceLabel;
    public final Na.t refreshFlag;
    public final Na.w_2 sortCounter;
    public final Na.x_2 filter;
    public final boolean hasSeats;
    public final LinkedHashSet selectedIds;
    public final String userId;

    public GiftLoadAction(Na.w_2 loadCounter, n1_2 scope, FinanceApi financeApi, Na.y_2 titleRef, Na.y_2 subtitleRef, Na.y_2 hintRef, Na.w_2 pageCounter, Na.y_2 listRef, LinearLayout container, Na.y_2 tabRef, Na.y_2 tabRef2, Na.y_2 tabRef3, boolean showTip, boolean enabledFlag, Na.y_2 sortRef, Na.y_2 keyRef, float density, View rootView, Na.y_2 selectedRef, Na.w_2 counterLabel, Na.y_2 pendingRef, String roomId, TextView balanceLabel, Na.t refreshFlag, Na.w_2 sortCounter, Na.x_2 filter, boolean hasSeats, LinkedHashSet selectedIds, String userId) {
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
        // Each call bumps loadCounter and hands the loader both the new value as its token and
        // loadCounter itself. A later call moves the counter past this token. For example, two
        // quick calls yield tokens 4 and 5, leaving loadCounter at 5, so only the second token
        // still matches.
        int loadingToken = this.loadCounter.a + 1;
        this.loadCounter.a = loadingToken;
        // The counter is written before the loader is built, so at construction the loader's token
        // always equals the current counter value.
        BackpackGiftLoader loader = new BackpackGiftLoader(this.financeApi, this.titleRef, loadingToken, this.loadCounter, this.subtitleRef, this.hintRef, this.pageCounter, this.listRef, this.container, this.tabRef, this.tabRef2, this.tabRef3, this.showTip, this.scope, this.enabledFlag, this.sortRef, this.keyRef, this.density, this.rootView, this.selectedRef, this.counterLabel, this.pendingRef, this.roomId, this.balanceLabel, this.refreshFlag, this.sortCounter, this.filter, this.hasSeats, this.selectedIds, this.userId, null);
        // Every field of this action, including the trailing null argument, is passed straight
        // through; nothing here checks the refs or views for null.
        ec.A_2.w((ec.z_2) this.scope.c, null, 0, loader, 3);
        return Unit.INSTANCE;
    }
}
