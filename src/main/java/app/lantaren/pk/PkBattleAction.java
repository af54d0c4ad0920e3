/*
 * Function0 callback bound to one PkBattleView, whose effect depends on index. Indexes 0 and 1
 * both run the view's onBoard callback, and 2 runs onSettings. Index 3 toggles expansion, 4 opens
 * the contribution board, and any other index opens the manage panel; those last two go through
 * PkManager with the view's context. Every branch returns Unit.
 */
package app.lantaren.pk;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PkBattleAction extends Lambda implements Function0 {
    /**
     * Any value other than 0 to 4, negatives included, opens the manage panel.
     */
    public final int index;
    public final PkBattleView view;

    public PkBattleAction(PkBattleView pkBattleView, int index) {
        super(0);
        this.index = index;
        this.view = pkBattleView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PkBattleView pkBattleView = this.view;
        switch (this.index) {
            case 0:
            case 1:
                pkBattleView.getOnBoard().invoke();
                return unit;
            case 2:
                pkBattleView.getOnSettings().invoke();
                return unit;
            case 3:
                // Toggles from the view's own expanded field, so two calls restore the original
                // state.
                pkBattleView.setExpanded(!pkBattleView.expanded, true);
                return unit;
            case 4:
                PkManager pkManager = PkManager.INSTANCE;
                Context context = pkBattleView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                PkManager.showContributionBoard(context);
                return unit;
            default:
                PkManager pkManager2 = PkManager.INSTANCE;
                Context context2 = pkBattleView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                PkManager.showManagePanel(context2);
                return unit;
        }
    }
}
