/*
 * Click listener for InteractionManagerView controls, with kind selecting the action. Kind 0 is a
 * debounced action that calls b() when j is set and otherwise requests a battle with all other
 * connected hosts. Every other kind builds a new AtomicAlertDialog around DialogListener or
 * BattleDialogListener, stores it on the view and shows it.
 */
package app.welbevio;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;

import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog;
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import app.tasks.ControllerTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InteractionClickListener implements View.OnClickListener {
    public final InteractionManagerView view;
    public final int kind;

    public InteractionClickListener(InteractionManagerView interactionManagerView, int i) {
        this.kind = i;
        this.view = interactionManagerView;
    }

    @Override
    public final void onClick(View view) {
        InteractionManagerView interactionManagerView = this.view;
        switch (kind) {
            case 0:
                int i = InteractionManagerView.u;
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                long now = SystemClock.elapsedRealtime();
                // Debounce: a click less than a after the last accepted click is ignored. With a =
                // 1000, clicks at 5000 and 5600 differ by 600, so the second is dropped and k
                // stays 5000. elapsedRealtime is monotonic, so wall-clock changes cannot shorten
                // the gap.
                if (now - interactionManagerView.k < interactionManagerView.a) {
                    return;
                }
                // k is updated before branching, so every accepted click restarts the interval,
                // including one that goes to b().
                interactionManagerView.k = now;
                if (interactionManagerView.j) {
                    interactionManagerView.b();
                    return;
                }
                // Keeps every connected seat user except the local user, comparing by user id;
                // each element is cast to SeatUserInfo.
                String selfUserId = TUIRoomEngine.getSelfInfo().userId;
                Iterable connected = (Iterable) interactionManagerView.d.getLanriTorState().getConnected().getValue();
                ArrayList otherHosts = new ArrayList();
                for (Object obj : connected) {
                    if (!Intrinsics.areEqual(((SeatUserInfo) obj).getUserID(), selfUserId)) {
                        otherHosts.add(obj);
                    }
                }
                // Collects only the ids, pre-sized to the list size. For example, connected [self,
                // A, B] gives [A, B].
                List userIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(otherHosts, 10));
                Iterator it = otherHosts.iterator();
                while (it.hasNext()) {
                    userIds.add(((SeatUserInfo) it.next()).getUserID());
                }
                // With no other host, nothing is sent. Otherwise a single requestBattle goes to
                // all the ids with BattleConfig(30, true, "") and 10, and ControllerTask(19, ...)
                // receives the view and the same id list.
                if (!userIds.isEmpty()) {
                    interactionManagerView.e.requestBattle(new BattleConfig(30, true, ""), userIds, 10, new ControllerTask(19, interactionManagerView, userIds));
                    return;
                }
                return;
            case 1:
                int i2 = InteractionManagerView.u;
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                Context context = interactionManagerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                DialogListener dialogListener = new DialogListener(interactionManagerView);
                AtomicAlertDialog atomicAlertDialog = new AtomicAlertDialog(context, null, 2, null);
                atomicAlertDialog.init(dialogListener);
                // Kind 1 stores the dialog in n before showing it, replacing any earlier
                // reference, so each click creates and shows a new dialog.
                interactionManagerView.n = atomicAlertDialog;
                atomicAlertDialog.show();
                return;
            default:
                int i3 = InteractionManagerView.u;
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                Context context2 = interactionManagerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                BattleDialogListener battleDialogListener = new BattleDialogListener(interactionManagerView);
                AtomicAlertDialog atomicAlertDialog2 = new AtomicAlertDialog(context2, null, 2, null);
                atomicAlertDialog2.init(battleDialogListener);
                // Any kind other than 0 and 1 keeps its battle dialog in m_2 in the same way, one
                // new dialog per click.
                interactionManagerView.m_2 = atomicAlertDialog2;
                atomicAlertDialog2.show();
                return;
        }
    }
}
