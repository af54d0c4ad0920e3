/*
 * Click listener that routes a click on an AIAssistantDialog control to one of the dialog's static
 * handlers, chosen by the action code fixed at construction.
 */
package seltario.listener;

import android.view.View;

import com.tencent.cloud.tuikit.roomkit.view.main.aisssistant.AIAssistantDialog;

public final class AIAssistantClickListener implements View.OnClickListener {
    public final int action;
    public final AIAssistantDialog dialog;

    public AIAssistantClickListener(AIAssistantDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects g; every other code, including negatives, goes to h.
        switch (this.action) {
            case 0:
                AIAssistantDialog.g(this.dialog, view);
                return;
            default:
                AIAssistantDialog.h(this.dialog, view);
                return;
        }
    }
}
