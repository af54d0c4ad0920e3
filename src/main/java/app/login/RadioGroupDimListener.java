/*
 * Radio group listener that fades every unchecked child to 45% alpha and keeps the checked child
 * fully opaque.
 */
package app.login;

import android.widget.RadioGroup;

public final class RadioGroupDimListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            boolean dim = true;
            // checkedId -1 means no selection (for example, after clearCheck), so every child is
            // restored to full opacity.
            if (checkedId == -1 || group.getChildAt(i).getId() == checkedId) {
                dim = false;
            }
            float target = dim ? 0.45f : 1.0f;
            group.getChildAt(i).setAlpha(target);
        }
    }
}
