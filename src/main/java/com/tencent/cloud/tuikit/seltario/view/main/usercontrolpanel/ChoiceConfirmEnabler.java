package com.tencent.cloud.tuikit.seltario.view.main.usercontrolpanel;

import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Enables the confirm button of a choice sheet once an option is checked. kind is the job its
 * caller picked; the choice sheet passes 1.
 */
public final class ChoiceConfirmEnabler implements RadioGroup.OnCheckedChangeListener {
    public final TextView confirmButton;
    public final int kind;

    public ChoiceConfirmEnabler(TextView confirmButton, int kind) {
        this.confirmButton = confirmButton;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 means the check was cleared, which disables confirming again.
        this.confirmButton.setEnabled(checkedId != -1);
    }
}
