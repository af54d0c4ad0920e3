/*
 * EditText with no extra behavior, plus a static helper that builds a solid rounded background
 * with a stroke. The corner radius and stroke width are converted from dp using the caller's
 * density.
 */
package app.login;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import app.task.CommonUtils;
import kotlin.math.MathKt;

public final class RoundedEditText extends EditText {
    public RoundedEditText(Context context) {
        super(context);
    }

    public static final GradientDrawable createOutlineBackground(float density, int strokeColorInt) {
        GradientDrawable bg = CommonUtils.createSolidBackground(-1);
        // 14 dp corner radius.
        bg.setCornerRadius(14 * density);
        int strokePx = MathKt.roundToInt(2 * density);
        // The stroke is 2 dp rounded to pixels and never below 1 px, so the outline stays visible
        // even when rounding at a very low density would give 0.
        bg.setStroke(strokePx < 1 ? 1 : strokePx, strokeColorInt);
        return bg;
    }
}
