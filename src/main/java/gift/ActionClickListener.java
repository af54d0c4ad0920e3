/*
 * Runs a stored no-argument Kotlin function when a view is clicked, and an integer kind chosen at
 * construction picks the branch. Kinds 0, 2 and 12 check the function for null before calling it,
 * and so does every kind that matches no case. Kinds 1 and 3 to 11 call it straight away. One
 * class can therefore serve many buttons, each wired with its own kind and action.
 */
package gift;

import android.view.View;

import com.brinobex.voice.ui.rank.LevelDetailView;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements android.view.View.OnClickListener {

    /**
     * Fixed per instance. It only decides which switch branch onClick takes, not what runs.
     */
    public final int kind;

    /**
     * The work done on click. It may be null only for the kinds whose branch checks it.
     */
    public final Function0 action;

    public ActionClickListener(Function0 zeroArgFunction, int i) {
        this.kind = i;
        this.action = zeroArgFunction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Read once into a local, so each branch tests and invokes the same reference.
        Function0 action = this.action;
        // Some kinds accept a missing action, the others always run it
        switch (this.kind) {
            case 0:
                if (action != null) {
                    action.invoke();
                }
                return;
            case 1: {
                action.invoke();
                return;
            }
            case 2:
                if (action != null) {
                    action.invoke();
                }
                return;
            case 3: {
                action.invoke();
                return;
            }
            case 4: {
                action.invoke();
                return;
            }
            case 5: {
                action.invoke();
                return;
            }
            case 6: {
                int[] crestFrames = LevelDetailView.CREST_FRAMES;
                action.invoke();
                return;
            }
            case 7: {
                action.invoke();
                return;
            }
            case 8: {
                action.invoke();
                return;
            }
            case 9: {
                action.invoke();
                return;
            }
            case 10: {
                action.invoke();
                return;
            }
            case 11: {
                action.invoke();
                return;
            }
            case 12: {
                int flags = LantaRenManageListActivity.flags;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            default:
                if (action != null) {
                    action.invoke();
                }
                return;
        }
    }

}
