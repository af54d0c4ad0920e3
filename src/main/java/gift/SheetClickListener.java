package gift;

import android.view.View;

import androidx.appcompat.widget.n1_2;

/**
 * Kinds 0 and 4 report action code 109, and kind 7 reports 141, each with a null argument. Every
 * other kind, including unknown values, runs the stored callback with no arguments.
 */
public final class SheetClickListener implements View.OnClickListener {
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
                ((Ma.c_2) this.task.h).invoke(109, null);
                return;
            case 1:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
            case 2:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
            case 3:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
            case 4:
                ((Ma.c_2) this.task.h).invoke(109, null);
                return;
            case 5:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
            case 6:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
            case 7:
                ((Ma.c_2) this.task.h).invoke(141, null);
                return;
            case 8:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
            default:
                ((Ma.a_2) this.task.g_2).invoke();
                return;
        }
    }
}
