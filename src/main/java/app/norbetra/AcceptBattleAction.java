/*
 * Dialog action that accepts a pending battle: when run, it reads the presenter's battle store at
 * that moment and, if one is set, asks it to accept the battle whose ID was captured when the
 * action was built.
 */
package app.norbetra;

import android.app.Dialog;

import app.callbacks.IndexedCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AcceptBattleAction extends Lambda implements Function1 {
    public final String $battleId;
    public final LanriTorPresenter store;

    public AcceptBattleAction(LanriTorPresenter lanriTorPresenter, String str) {
        super(1);
        this.store = lanriTorPresenter;
        this.$battleId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The dialog is only null-checked and is not dismissed here, so closing it stays with
        // whoever shows it.
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        BattleStore battleStore = this.store.battleStore;
        // With no battle store the action does nothing, but it still returns Unit.
        if (battleStore != null) {
            IndexedCompletionHandler indexedCompletionHandler = new IndexedCompletionHandler(10);
            battleStore.acceptBattle(this.$battleId, indexedCompletionHandler);
        }
        return Unit.INSTANCE;
    }
}
