/*
 * Routes a click on PkDurationSheet by a fixed action id. It reads the sheet's callback fields at
 * click time, so callbacks set after this listener was created still take effect.
 */
package app.lantaren.pk;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** PkDurationSheet 上的点击分发：0 规则，1 / 2 切换开关，其余为提交。 */
public final class PkSheetClickListener implements View.OnClickListener {
    public final int actionId;
    public final PkDurationSheet owner;

    public PkSheetClickListener(PkDurationSheet sheet, int actionId) {
        this.actionId = actionId;
        this.owner = sheet;
    }

    public void onClick(View v) {
        switch (actionId) {
            case 0: {
                PkDurationSheet sheet = this.owner;
                // A null onRule makes the click a no-op; the same holds for onNext in the default
                // branch.
                Function0 onRule = sheet.onRuleCallback;
                if (onRule != null) {
                    onRule.invoke();
                }
                break;
            }
            case 1: {
                // Ids 1 and 2 only change selection through setInnerState; no callback runs.
                this.owner.setInnerState(true);
                break;
            }
            case 2: {
                this.owner.setInnerState(false);
                break;
            }
            default: {
                Function0 onNext = this.owner.onNextCallback;
                if (onNext != null) {
                    onNext.invoke();
                }
                break;
            }
        }
    }
}
