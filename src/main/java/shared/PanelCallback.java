package shared;

import app.talent.CrossfadeDrawable;
import app.talent.TalentGrowthPanel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

/**
 * What the talent growth panel's level dial reports (kind 6): the dial's position (1 to 5, between
 * levels while dragging) crossfades the panel's level backgrounds, and the nearest level becomes
 * the selected one whose texts the panel shows.
 */
public final class PanelCallback extends Lambda implements Function1 {
    public final int kind;
    public final TalentGrowthPanel panel;

    public PanelCallback(int kind, TalentGrowthPanel panel) {
        super(1);
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object value) {
        float position = ((Number) value).floatValue();
        for (CrossfadeDrawable drawable : panel.drawables) {
            drawable.progress = position;
            drawable.invalidateSelf();
        }
        int level = MathKt.roundToInt(position);
        if (level != panel.selectedLevel) {
            panel.selectedLevel = level;
            panel.updateViews();
        }
        return Unit.INSTANCE;
    }
}
