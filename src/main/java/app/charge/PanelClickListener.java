/*
 * Routes taps on a FirstChargeView: case 0 calls the panel's onClose if one is set, and any other
 * value passes the panel to FirstChargeView.handleActionClick.
 */
package app.charge;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PanelClickListener implements View.OnClickListener {
    public final FirstChargeView panel;

    /**
     * Set at construction; only 0 means close, and every other value runs the action handler.
     */
    public final int switching_field;

    public PanelClickListener(FirstChargeView chargeTierPanel, int i) {
        this.switching_field = i;
        this.panel = chargeTierPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0: {
                Function0 onClose = this.panel.onClose;
                if (onClose != null) {
                    onClose.invoke();
                }
                break;
            }
            default:
                FirstChargeView.handleActionClick(this.panel);
                break;
        }
    }
}
