/*
 * Builds Android views and drawables in code for one host activity, scaling every size by a
 * density factor read once in the constructor. createDrawable and createText are the base
 * builders, and createButton combines the two. The static $default helpers fill defaulted
 * arguments from a bit mask before calling the instance methods.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anchor.menu.MenuClickListener;
import app.task.CommonUtils;
import app.ui.FontApplier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.tencent.qcloud.tuicore.util.AppViewport;

public final class UiFactory {
    public final Activity host;
    public final float density;

    public UiFactory(final Activity host) {
        Intrinsics.checkNotNullParameter(host, "host");
        this.host = host;
        this.density = AppViewport.unit(host.getResources());
    }

    public static GradientDrawable createDefaultDrawable$default(UiFactory uiFactory, final int n, int n2, final int n3) {
        // Bit 0x2 of n3 replaces n2 with a radius of 12. For example, n3 = 2 gives
        // createDrawable(n, 12, null) whatever n2 was, and this path never adds a stroke.
        if ((n3 & 0x2) != 0x0) {
            n2 = 12;
        }
        return uiFactory.createDrawable(n, n2, null);
    }

    /** createDefaultDrawable$default under the name the wheel views call. */
    public static GradientDrawable createDefaultDrawable(UiFactory uiFactory, final int n, int n2, final int n3) {
        return createDefaultDrawable$default(uiFactory, n, n2, n3);
    }

    public static void addSheet(final FrameLayout frameLayout, final LinearLayout linearLayout, final int n) {
        Intrinsics.checkNotNullParameter(linearLayout, "sheet");
        // The sheet spans the full width, with height n and gravity 80. Making it clickable means
        // it consumes taps, so they do not reach the frame's own click listener.
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, n, 80));
        linearLayout.setClickable(true);
    }

    public static TextView createTextDefault$default(final UiFactory uiFactory, final String s, final int textSize, final int color, final boolean b, final int n2) {
        // Bit 0x4 of n2 replaces color with -1, and bit 0x8 replaces b with false. n2 = 0xC uses
        // both defaults, while n2 = 0 keeps the values passed in.
        return uiFactory.createText(s, textSize, ((n2 & 0x4) != 0x0) ? -1 : color, ((n2 & 0x8) != 0x0) ? false : b);
    }

    /** createTextDefault$default under the name the auction rank dialog calls. */
    public static TextView createTextDefault(final UiFactory uiFactory, final String s, final int textSize, final int color, final boolean b, final int n2) {
        return createTextDefault$default(uiFactory, s, textSize, color, b, n2);
    }

    public final GradientDrawable createDrawable(final int n, final int n2, final Integer n3) {
        final GradientDrawable solidBackground = CommonUtils.createSolidBackground(n);
        solidBackground.setCornerRadius((float)this.toPx(n2));
        if (n3 != null) {
            // The stroke is at least one pixel wide: at density 0.75, toPx(1) is 0, and Math.max
            // raises it to 1.
            solidBackground.setStroke(Math.max(1, this.toPx(1)), (int)n3);
        }
        return solidBackground;
    }

    public final TextView createButton(final String s, final boolean b) {
        // With b true, the text and the stroke share one colour over a fill of 0. Otherwise the
        // button gets a top-to-bottom two-colour gradient. Both variants get a 47-unit corner
        // radius and a 48-unit minimum height.
        final TextView text = this.createText(s, 18, b ? -7187457 : -1, true);
        text.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable;
        if (b) {
            gradientDrawable = this.createDrawable(0, 47, -7187457);
        }
        else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -9020937, -7187464 });
            gradientDrawable.setCornerRadius((float)this.toPx(47));
        }
        text.setBackground(gradientDrawable);
        text.setMinimumHeight(this.toPx(48));
        text.setClickable(true);
        return text;
    }

    public final LinearLayout createColumn() {
        final LinearLayout linearLayout = new LinearLayout(this.host);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    public final FrameLayout createOverlay(final Function0 zeroArgFunction) {
        final FrameLayout frameLayout = new FrameLayout(this.host);
        frameLayout.setBackgroundColor(-1728053248);
        frameLayout.setOnClickListener(new MenuClickListener(5, zeroArgFunction));
        return frameLayout;
    }

    public final int toPx(final Integer n) {
        // The product is truncated, not rounded: at density 2.75, toPx(12) is 33 and toPx(1) is 2.
        // A null argument throws on unboxing.
        return (int)(n * this.density);
    }

    public final TextView createText(final String s, final int c, final int textColor, final boolean b) {
        Intrinsics.checkNotNullParameter(s, "value");
        final TextView textView = new TextView(this.host);
        textView.setText((CharSequence)s);
        textView.setTextColor(textColor);
        // The size passed on is c times density, the same scaling toPx applies, but here the value
        // is not truncated.
        textView.setTextSize(0, c * this.density);
        final FontApplier fontApplier = FontApplier.INSTANCE;
        textView.setTypeface(FontApplier.typefaceForStyle(b ? 1 : 0));
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
