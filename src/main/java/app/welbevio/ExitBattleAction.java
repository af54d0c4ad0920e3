/*
 * Dialog action that asks the BattleStore in the view's field e to exit the current battle. The
 * dialog goes to an ExitCompletionHandler of kind 1, so it closes only when the exit succeeds.
 */
package app.welbevio;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;

import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;

import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import kotlin.Unit;

public final class ExitBattleAction extends Lambda implements Function1 {
    public final InteractionManagerView view;

    public ExitBattleAction(InteractionManagerView interactionManagerView) {
        super(1);
        this.view = interactionManagerView;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        BattleStore battleStore = this.view.e;
        // The current battle is read at invoke time, not at construction.
        BattleInfo battleInfo = (BattleInfo) battleStore.getBattleState().getCurrentBattleInfo().getValue();
        // When no battle is current, the call is still made, with a null id.
        battleStore.exitBattle(battleInfo != null ? battleInfo.getBattleID() : null, new ExitCompletionHandler(dialog, 1));
        return Unit.INSTANCE;
    }
}
