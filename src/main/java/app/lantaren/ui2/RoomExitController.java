/*
 * Coordinates leaving a room while a sidebar shows a loading list. exitRoom either completes the
 * exit at once or cancels the previous loader and launches a RoomListLoader in the given scope
 * with a fresh exitVersion; finishExit runs onExit at most once. isExitAllowed gates both paths:
 * the exit must not have finished, the scope must still be active, the supplier must still return
 * the value captured at construction, and exitCondition must return true.
 */
package app.lantaren.ui2;

import app.callbacks.ApplicationSupplier;
import app.live.sync.SeatActionHandler;
import app.moment.RoomActionCallback;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;

import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomExitController {
    /**
     * Set only by finishExit; once true, isExitAllowed is false and further finishExit calls do
     * nothing.
     */
    public boolean exited;
    public int exitVersion;
    public final RoomActionCallback exitCondition;
    /**
     * The most recent loader; replaced on each load and cancelled by the next load or by
     * finishExit.
     */
    public Job job;
    public final Lambda onExit;
    public final RoomStore store;
    public final ApplicationSupplier applicationSupplier;
    public Set pendingItems;
    public final CoroutineScope scope;
    public final SeatActionHandler sidebar;
    /**
     * Value the supplier returned at construction; if it later returns anything else,
     * isExitAllowed becomes false.
     */
    public final String initialRoomId;
    public final RoomExitSidebarView sidebarView;
    public final String roomId;

    public RoomExitController(RoomExitSidebarView sidebarView, String roomId, CoroutineScope scope, RoomStore store, ApplicationSupplier applicationSupplier, RoomActionCallback exitCondition, Function0 onExit, SeatActionHandler sidebar) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.sidebarView = sidebarView;
        this.roomId = roomId;
        this.scope = scope;
        this.store = store;
        this.applicationSupplier = applicationSupplier;
        this.exitCondition = exitCondition;
        this.onExit = (Lambda) onExit;
        this.sidebar = sidebar;
        // The cast requires the supplier to yield a String or null; any other type throws
        // ClassCastException here.
        this.initialRoomId = (String) applicationSupplier.invoke();
        this.pendingItems = EmptySet.INSTANCE;
    }

    public final boolean isExitAllowed() {
        // Conditions are checked in order and stop at the first failure, so exitCondition runs
        // only when the others pass; its Boolean is unboxed, so a null return throws
        // NullPointerException.
        return (this.exited || !CoroutineScopeKt.isActive(this.scope) || !Intrinsics.areEqual(this.applicationSupplier.invoke(), this.initialRoomId) || !((Boolean) this.exitCondition.invoke()).booleanValue()) ? false : true;
    }

    public final void exitRoom() {
        // When a load may not start, the exit is completed instead; if it already finished,
        // finishExit does nothing.
        if (!isExitAllowed()) {
            finishExit();
            return;
        }
        // An earlier loader is asked to stop before its replacement starts, so two loads are not
        // left running side by side.
        Job job2 = this.job;
        if (job2 != null) {
            job2.cancel(null);
        }
        // The counter is bumped before launching and the new value goes to the loader; for
        // example, from exitVersion 2 this stores 3 and passes 3 to RoomListLoader.
        int i = this.exitVersion + 1;
        this.exitVersion = i;
        // Clears any items left from an earlier load before the new one starts.
        this.pendingItems = EmptySet.INSTANCE;
        int i2 = RoomExitSidebarView.defaultValue;
        this.sidebarView.showMessage("精选加载中…", false);
        this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomListLoader(this, i, null));
    }

    public final void finishExit() {
        // exited is set before cancelling and calling onExit, so a nested call made from onExit
        // returns without running it a second time.
        if (!this.exited) {
            this.exited = true;
            Job job2 = this.job;
            if (job2 != null) {
                job2.cancel(null);
            }
            ((Function0) this.onExit).invoke();
        }
    }
}
