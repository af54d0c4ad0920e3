/*
 * One listener class serves four controls of LuckyWheelView, told apart by index. Index 0 calls
 * onRules, 1 calls onHistory, 2 calls onRetry, and any other value calls onRecharge. Every case
 * ignores the click while the owner's busy flag is set. Otherwise it invokes the matching callback
 * if one is assigned, and does nothing when that callback is null.
 */
package app.luckywheel;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WheelClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. It is fixed at construction, one value per control.
     */
    public final int index;
    public final LuckyWheelView owner;

    public WheelClickListener(LuckyWheelView luckyWheelView, int i) {
        this.index = i;
        this.owner = luckyWheelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                LuckyWheelView luckyWheelView = this.owner;
                Intrinsics.checkNotNullParameter(luckyWheelView, "this$0");
                if (luckyWheelView.busy) {
                    return;
                }
                Function0 onRules = luckyWheelView.onRules;
                if (onRules != null) {
                    onRules.invoke();
                }
                return;
            }
            case 1: {
                LuckyWheelView luckyWheelView2 = this.owner;
                Intrinsics.checkNotNullParameter(luckyWheelView2, "this$0");
                // History is also blocked while the error state is shown.
                if (luckyWheelView2.busy || luckyWheelView2.errorShown) {
                    return;
                }
                Function0 onHistory = luckyWheelView2.onHistory;
                if (onHistory != null) {
                    onHistory.invoke();
                }
                return;
            }
            case 2: {
                LuckyWheelView luckyWheelView3 = this.owner;
                Intrinsics.checkNotNullParameter(luckyWheelView3, "this$0");
                // Retry works the other way round and runs only while errorShown is set.
                if (luckyWheelView3.busy || !luckyWheelView3.errorShown) {
                    return;
                }
                Function0 onRetry = luckyWheelView3.onRetry;
                if (onRetry != null) {
                    onRetry.invoke();
                }
                return;
            }
            // Every index outside 0 to 2 lands here, including negative ones.
            default: {
                LuckyWheelView luckyWheelView4 = this.owner;
                Intrinsics.checkNotNullParameter(luckyWheelView4, "this$0");
                if (luckyWheelView4.busy) {
                    return;
                }
                Function0 onRecharge = luckyWheelView4.onRecharge;
                if (onRecharge != null) {
                    onRecharge.invoke();
                }
                return;
            }
        }
    }
}
