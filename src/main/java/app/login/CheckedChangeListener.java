/*
 * One checked-change listener serving two uses, picked by kind. For kind 0 it treats view as a
 * RadioButton and target as its label string, and mirrors the checked state into the button's
 * selected state and accessibility description. Any other kind passes the panel, the switch, the
 * toggled button and the new state to KaraokeSettingPanel.c.
 */
package app.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import io.trtc.tuikit.atomicx.karaoke.view.KaraokeSettingPanel;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    /**
     * The view and target are cast only when a change fires, so a wrong pairing for the kind fails
     * with ClassCastException at that point, not here.
     */
    public CheckedChangeListener(View view, Object obj, int i) {
        this.kind = i;
        this.view = view;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                RadioButton radioButton = (RadioButton) this.view;
                String value = (String) this.target;
                radioButton.setSelected(isChecked);
                // The label gets a selected or not-selected suffix, so screen readers announce the
                // state with the label.
                radioButton.setContentDescription(value.concat(isChecked ? "，已选择" : "，未选择"));
                return;
            default:
                KaraokeSettingPanel.c((KaraokeSettingPanel) this.view, (SwitchCompat) this.target, compoundButton, isChecked);
                return;
        }
    }
}
