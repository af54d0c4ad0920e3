/*
 * A base frame for pages built as one vertical column whose width and scale unit follow the
 * available width. onMeasure caps the usable width at 600dp, recomputes unit when that width
 * changes, resizes the column and calls the subclass's rebuild, which refills getColumn. toPixels
 * and createTextView turn design sizes into pixels and text sizes through unit, so everything
 * rebuild creates scales together. The static helpers add children to a LinearLayout, with some
 * arguments replaced by defaults chosen through a bitmask.
 */
package app.talent;


import com.brinobex.voice.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.math.MathKt;

import com.tencent.qcloud.tuicore.util.AppViewport;

import app.ui.FontApplier;

import kotlin.jvm.internal.Intrinsics;

public abstract class ScaledColumnLayout extends FrameLayout {
    public final LinearLayout column;
    public int lastWidth;
    /**
     * Until the first measure, unit is the screen density, so sizes match plain dp.
     */
    public float unit;

    public ScaledColumnLayout(Context context, boolean z) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.column = linearLayout;
        this.unit = getResources().getDisplayMetrics().density;
        // The flag only decides whether the backdrop drawable is set; the column is added either
        // way.
        if (z) {
            setBackground(context.getDrawable(R.drawable.talent_center_backdrop));
        }
        addView(this.column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 49));
    }

    public static void addWeighted(LinearLayout linearLayout, View view, int i, int i2, float f) {
        Intrinsics.checkNotNullParameter(linearLayout, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        linearLayout.addView(view, new LinearLayout.LayoutParams(i, i2, f));
    }

    public static void addWithDefaults(LinearLayout linearLayout, ViewGroup viewGroup, int i, int i2, int i3) {
        // Bit 2 forces the width to -1 and bit 4 forces the height to -2; other bits, such as 8,
        // leave both as passed. The weight is always 0.
        if ((i3 & 2) != 0) {
            i = -1;
        }
        if ((i3 & 4) != 0) {
            i2 = -2;
        }
        addWeighted(linearLayout, viewGroup, i, i2, 0.0f);
    }

    public static TextView createText$default(ScaledColumnLayout scaledColumnLayout, String str, float f, boolean z, int i, int i2) {
        // Bit 4 forces non-bold and bit 8 forces colour -1, whatever the caller passed. Mask 12
        // therefore ignores both arguments, and mask 8 keeps the bold flag.
        if ((i2 & 4) != 0) {
            z = false;
        }
        if ((i2 & 8) != 0) {
            i = -1;
        }
        return scaledColumnLayout.createTextView(f, i, str, z);
    }

    public final int toPixels(float f) {
        // For example, unit 2.5 turns a 14-unit size into round(35.0) = 35 px.
        return MathKt.roundToInt(f * this.unit);
    }

    public final TextView createTextView(float f, int i, String value, boolean z) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView textView = new TextView(getContext());
        textView.setText(value);
        // setTextSize takes sp, which the platform scales by density and the user's font setting.
        // Dividing f × unit by density first makes text track unit the same way toPixels does.
        textView.setTextSize((f * this.unit) / textView.getResources().getDisplayMetrics().density);
        // Bold text uses weight 800 and regular text 500.
        int i2 = z ? 800 : 500;
        FontApplier fontApplier = FontApplier.INSTANCE;
        textView.setTypeface(FontApplier.typefaceFor(i2, false));
        textView.setTextColor(i);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public final LinearLayout getColumn() {
        return this.column;
    }

    public final float getUnit() {
        return this.unit;
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // The width is floored at 1, so an unspecified or zero spec still gives a positive column
        // width.
        int width = View.MeasureSpec.getSize(i) - getPaddingLeft() - getPaddingRight();
        if (width < 1) {
            width = 1;
        }
        // The column is capped at 600dp; the unit scales a 440dp-wide design.
        float maxWidthDp = 600;
        // For example, density 2.75 caps the column at 1650px.
        int px = MathKt.roundToInt(getResources().getDisplayMetrics().density * maxWidthDp);
        if (width > px) {
            width = px;
        }
        // Only a width change recomputes unit and rebuilds, so repeated measures at the same width
        // are cheap. The first measure always rebuilds because lastWidth starts at 0 and width is
        // at least 1.
        if (width != this.lastWidth) {
            this.lastWidth = width;
            // unit is the smaller of AppViewport's unit for the uncapped width and the cap divided
            // by 440. For example, at density 3 the second bound is 1800 / 440 ≈ 4.09.
            this.unit = Math.min(AppViewport.unit(getResources(), View.MeasureSpec.getSize(i) - getPaddingLeft() - getPaddingRight()), (maxWidthDp * getResources().getDisplayMetrics().density) / 440.0f);
            // The column gets the capped width and the same gravity it had in the constructor.
            this.column.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, 49));
            rebuild();
        }
        super.onMeasure(i, i2);
    }

    public abstract void rebuild();

    public final void setUnit(float f) {
        this.unit = f;
    }
}
