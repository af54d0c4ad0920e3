package layouts;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.talent.TalentGrowthPanel;
import kotlin.jvm.internal.Ref;

/**
 * Keeps a growth task's action button a pill: whenever the button's height changes (the first
 * layout always counts, {@code lastSize} starts at -1), it gets a rounded background whose radius
 * is half that height, in the button's translucent white so its text stays readable on the card.
 */
public final class ActionLayoutListener implements View.OnLayoutChangeListener {
    public final TextView button;
    public final TalentGrowthPanel panel;
    public final Ref.IntRef lastSize;

    public ActionLayoutListener(TextView button, TalentGrowthPanel panel, Ref.IntRef lastSize) {
        this.button = button;
        this.panel = panel;
        this.lastSize = lastSize;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        int height = bottom - top;
        if (height == lastSize.element) {
            return;
        }
        lastSize.element = height;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x33FFFFFF);
        background.setCornerRadius(height / 2f);
        button.setBackground(background);
    }
}
