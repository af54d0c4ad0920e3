/*
 * Builds a centred TextView label, sizes and places it from a ConstraintSize, and registers it
 * through AuthViewRegistrar under the given key. The callback runs through CallbackAdapter index
 * 0. The bold flag switches the colour, the text size and whether the label sits at the bottom or
 * at a fixed design height.
 */
package app.common;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.FontApplier;

import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

public abstract class TextButtons {
    public static final void addTextButton(FragmentActivity activity, AuthViewRegistrar registrar, ConstraintSize sizing, String key, String text, float left, float width, boolean bold, Function0 callback) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(bold ? -3417857 : -1);
        float scale = sizing.scale;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is given in pixels that are already
        // scaled.
        textView.setTextSize(0, (bold ? 14.0f : 16.0f) * scale);
        textView.setTypeface(FontApplier.typefaceFor(500, false));
        textView.setIncludeFontPadding(false);
        // The height is always 48 design units, and the width comes from the caller.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizing.dpToPx(width), sizing.dpToPx(48.0f));
        // centres a 440-unit wide design area on the available width
        layoutParams.leftMargin = MathKt.roundToInt((((sizing.visibility - (440 * scale)) / 2) + (left * scale)));
        if (bold) {
            // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so bold labels sit 16 design units
            // above the bottom edge.
            layoutParams.addRule(12);
            layoutParams.bottomMargin = sizing.dpToPx(16.0f);
        } else {
            // 690 is at least 300, so toLayoutY measures it from the bottom reference, 242 design
            // units above it.
            layoutParams.topMargin = sizing.toLayoutY(690.0f);
        }
        textView.setLayoutParams(layoutParams);
        // CallbackAdapter index 0 discards the Context argument it receives and runs the callback.
        registrar.invoke(key, textView, new CallbackAdapter(callback, 0));
    }
}
