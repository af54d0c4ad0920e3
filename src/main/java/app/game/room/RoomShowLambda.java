/*
 * Makes TreasureManager.pendingRoom hold a RoomPayController for the given room and root layout,
 * replacing any controller bound to another pair. A repeat call with the same root and room keeps
 * the existing controller untouched.
 */
package app.game.room;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class RoomShowLambda extends Lambda implements Function3 {
    public static final RoomShowLambda INSTANCE = new RoomShowLambda(3);
    public RoomShowLambda(int i) {
        super(i);
    }

    @Override // Function3
    public Object invoke(Object first, Object second, Object third) {
        invoke((Context) first, (String) second, (ViewGroup) third);
        return Unit.INSTANCE;
    }

    public void invoke(Context context, String room, ViewGroup root) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(room, "room");
        Intrinsics.checkNotNullParameter(root, "root");
        RoomPayController roomPayController = TreasureManager.pendingRoom;
        ViewGroup currentRoot = roomPayController != null ? (ConstraintLayout) roomPayController.layoutParent : null;
        // The root is compared by reference, so the same room shown in a new layout still gets a
        // fresh controller.
        if (currentRoot == root && Intrinsics.areEqual((String) (roomPayController != null ? roomPayController.roomKey : null), room)) {
            return;
        }
        RoomPayController roomPayController2 = TreasureManager.pendingRoom;
        if (roomPayController2 != null) {
            roomPayController2.dismiss();
            // The old controller is dismissed and its scope cancelled before replacement, the same
            // teardown as RoomActionLambda mode 0.
            CoroutineScopeKt.cancel((CoroutineScope) roomPayController2.resultCallback, null);
        }
        ConstraintLayout constraintLayout = root instanceof ConstraintLayout ? (ConstraintLayout) root : null;
        // A root that is not a ConstraintLayout leaves no controller at all.
        TreasureManager.pendingRoom = constraintLayout != null ? new RoomPayController(context, room, constraintLayout) : null;
    }
}
