/*
 * One listener class serves several sheet buttons, with the kind chosen at construction deciding
 * what a tap does. Kinds 0 and 4 call the two-argument callback held by task with code 109 and
 * null, and kind 7 calls it with 141. Every other kind, unknown values included, runs the
 * no-argument callback held by task.
 */
package gift;

import android.view.View;

import androidx.appcompat.widget.n1_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetClickListener implements View.OnClickListener {
    /**
     * Values outside 0 to 8 fall to the default branch, which acts like kind 1.
     */
    public final int kind;
    public final n1_2 task;

    public SheetClickListener(n1_2 task, int i) {
        this.kind = i;
        this.task = task;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Some kinds report an action code, the others run the stored callback.
        switch (this.kind) {
            case 0:
                ((Function2) this.task.h).invoke(109, null);
                return;
            case 1:
                ((Function0) this.task.g_2).invoke();
                return;
            case 2:
                ((Function0) this.task.g_2).invoke();
                return;
            case 3:
                ((Function0) this.task.g_2).invoke();
                return;
            case 4:
                ((Function2) this.task.h).invoke(109, null);
                return;
            case 5:
                ((Function0) this.task.g_2).invoke();
                return;
            case 6:
                ((Function0) this.task.g_2).invoke();
                return;
            case 7:
                ((Function2) this.task.h).invoke(141, null);
                return;
            case 8:
                ((Function0) this.task.g_2).invoke();
                return;
            default:
                ((Function0) this.task.g_2).invoke();
                return;
        }
    }
}
