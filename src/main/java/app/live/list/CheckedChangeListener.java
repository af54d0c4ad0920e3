package app.live.list;

import android.widget.CompoundButton;

/**
 * The check listener of one filter option of the live list (LiveListFragment.listeners): it keeps
 * whether its option is checked, and reset unchecks it. TaggedCollector kind 9 resets the checked
 * ones when the search query is emptied.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public CompoundButton button;
    public boolean checked;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.button = buttonView;
        this.checked = isChecked;
    }

    public void reset() {
        this.checked = false;
        if (this.button != null) {
            this.button.setChecked(false);
        }
    }
}
