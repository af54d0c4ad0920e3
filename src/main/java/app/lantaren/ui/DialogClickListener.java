package app.lantaren.ui;

import android.app.Dialog;
import android.view.View;

import java.util.List;

/**
 * The companion step sheet's "下一步" button (SheetClickListener, kind 0): closes the sheet and
 * runs the first step, the panel's first action, when the panel has one (only the first step is
 * unlocked).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final CompanionCardPanel panel;

    public DialogClickListener(int kind, Dialog dialog, CompanionCardPanel panel) {
        this.kind = kind;
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        List<MenuItem2> actions = this.panel.actions;
        if (!actions.isEmpty()) {
            ((kotlin.jvm.functions.Function0<?>) actions.get(0).click).invoke();
        }
    }
}
