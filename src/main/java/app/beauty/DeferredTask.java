/*
 * A Runnable that performs one of several unrelated deferred actions chosen by kind, each reading
 * or clearing static state held in other classes. The actions are: starting the beauty kit without
 * showing it; hiding or tearing down the PopTip dialog; clearing an inactive audio session; a chat
 * service call; running queued seat callbacks; and refreshing the floating window for the top
 * activity. For any other kind, it resets the talent row gap of the first LanriTorPresenter in a
 * seat grid. The null-guarded cases return quietly when the object they need is absent.
 */
package app.beauty;


import com.callanex.uikit.livekit.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.session.AudioSessionManager;
import app.callbacks2.SeatCache;
import app.norbetra.LanriTorPresenter;
import app.room.FloatingWindowManager;
import app.ui.PopTip;
import app.lantaren.pk.AuctionRoomManager;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;

public final class DeferredTask implements Runnable {
    /**
     * Values 0 to 6 each have their own case in run(); every other value falls through to the seat
     * grid reset.
     */
    public final int kind;

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        LanriTorPresenter presenter = null;
        switch (this.kind) {
            case 0:
                {
                    Context applicationContext = ContextProvider.getApplicationContext();
                    // With no application context yet, this run does not initialize the beauty
                    // kit. The false flag here is the same argument that ServiceCallbackAdapter
                    // kind 1 passes as true.
                    if (applicationContext != null) {
                        LoginStep.initBeautyKit(applicationContext, false);
                    }
                    return;
                }
            case 1:
                {
                    Handler handler = PopTip.handler;
                    PopTip.hide();
                    return;
                }
            case 2:
                {
                    Dialog dialog = PopTip.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The static fields are nulled even when no dialog existed, so PopTip keeps no
                    // reference to a dismissed dialog or its views.
                    PopTip.dialog = null;
                    PopTip.container = null;
                    PopTip.messageView = null;
                    return;
                }
            case 3:
                // Fields are cleared only when the session is not active; an active session keeps
                // its room, user and token values.
                if (!AudioSessionManager.active) {
                    AudioSessionManager.currentSession = null;
                    AudioSessionManager.roomId = null;
                    AudioSessionManager.userId = null;
                    AudioSessionManager.tokenText = null;
                }
                return;
            case 4:
                TUIChatService.b();
                return;
            case 5:
                // Iterates over a copy made by toList, so callbacks that add to or remove from
                // SeatCache.pendingIds while running do not disturb the loop. The queue itself is
                // not cleared here.
                for (Function0 pending : (List<Function0>) (List) CollectionsKt.toList(SeatCache.pendingIds)) {
                    pending.invoke();
                }
                return;
            case 6:
                {
                    // Nothing is refreshed when no top activity is recorded.
                    Activity activity = FloatingWindowManager.topActivity;
                    if (activity != null) {
                        FloatingWindowManager.updateFloatingWindow(activity);
                    }
                    return;
                }
            default:
                {
                    // Resets the talent row gap of the first co-host view in the seat grid
                    View hudView = AuctionRoomManager.hudView;
                    if (hudView != null) {
                        // Climbs two parents from the HUD view to reach the ancestor holding the
                        // seat grid. If either parent is not a ViewGroup, the reset is skipped.
                        ViewParent parent = hudView.getParent();
                        View view;
                        if (parent instanceof ViewGroup) {
                            view = (ViewGroup) parent;
                        } else {
                            view = null;
                        }
                        if (view != null) {
                            ViewParent parent2 = view.getParent();
                            View view2;
                            if (parent2 instanceof ViewGroup) {
                                view2 = (ViewGroup) parent2;
                            } else {
                                view2 = null;
                            }
                            if (view2 != null) {
                                // findViewById searches that ancestor's own subtree, so the grid
                                // must be a descendant of the HUD view's grandparent.
                                ViewGroup seatGrid = (ViewGroup) view2.findViewById(R.id.seat_grid_container);
                                if (seatGrid != null) {
                                    // until is exclusive, so a grid with 4 children gives indexes
                                    // 0, 1, 2 and 3. An empty grid gives an empty list, and the
                                    // search then finds nothing.
                                    IntProgression range = RangesKt.until(0, seatGrid.getChildCount());
                                    ArrayList children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                    Iterator rangeIterator = ((Iterable) range).iterator();
                                    while (((IntIterator) rangeIterator).hasNext()) {
                                        children.add(seatGrid.getChildAt(((IntIterator) rangeIterator).nextInt()));
                                    }
                                    Iterator childIterator = children.iterator();
                                    Object child;
                                    // The search stops at the first LanriTorPresenter. Only that
                                    // child's gap is reset.
                                    do {
                                        if (!childIterator.hasNext()) {
                                            child = null;
                                            break;
                                        }
                                        child = childIterator.next();
                                    } while (!((View) child instanceof LanriTorPresenter));
                                    // After the loop, child is null when no presenter was found,
                                    // so presenter stays null and the task returns without
                                    // changes.
                                    if (child instanceof LanriTorPresenter) {
                                        presenter = (LanriTorPresenter) child;
                                    }
                                    if (presenter == null) {
                                        return;
                                    }
                                    presenter.setTalentRowGap(0);
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
