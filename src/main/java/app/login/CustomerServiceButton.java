/*
 * A padded FrameLayout that holds a centered, pill-shaped customer service label with a headset
 * icon. When adjustForParent is true, it registers a layout-change listener on its parent while
 * attached and computes its own end margin. That margin is 4% of the parent's width after system
 * insets, clamped to 16–32 dp, plus the right inset. The margin is applied only when the button
 * sits in a RelativeLayout.
 */
package app.login;


import com.brinobex.voice.R;
import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.clicks.ClickActionListener;
import app.ui.FontApplier;
import app.util3.CommonUtils;
import gift.playback.LayoutChangeDispatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import java.util.WeakHashMap;
import kotlin.math.MathKt;

public final class CustomerServiceButton extends FrameLayout {
    public final boolean adjustForParent;
    public final TextView label;
    public final LayoutChangeDispatcher layoutChangeListener;

    public CustomerServiceButton(Context context, boolean adjustForParent) {
        super(context);
        this.adjustForParent = adjustForParent;
        TextView textView = new TextView(context);
        textView.setId(R.id.login_customer_service);
        textView.setText("联系客服");
        textView.setTextColor(-13421773);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text follows the user's font scale.
        textView.setTextSize(2, 14.0f);
        textView.setTypeface(FontApplier.typefaceFor(500, false));
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setHorizontallyScrolling(false);
        textView.setMinimumHeight(dpToPx(32.0f));
        textView.setPadding(dpToPx(12.0f), dpToPx(4.0f), dpToPx(12.0f), dpToPx(4.0f));
        Drawable icon = context.getDrawable(R.drawable.login_headset);
        Drawable iconDrawable = null;
        if (icon != null) {
            // mutate gives this label its own drawable state rather than sharing constant state
            // with other users of the resource.
            Drawable mutate = icon.mutate();
            if (mutate != null) {
                // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they
                // must be set explicitly to 18 dp.
                mutate.setBounds(0, 0, dpToPx(18.0f), dpToPx(18.0f));
                iconDrawable = mutate;
            }
        }
        // If the resource fails to load, the start drawable is null and the label shows text only.
        textView.setCompoundDrawablesRelative(iconDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        textView.setCompoundDrawablePadding(dpToPx(4.0f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(1946157055);
        bg.setCornerRadius(dpToPx(24.0f));
        textView.setBackground(bg);
        this.label = textView;
        this.layoutChangeListener = new LayoutChangeDispatcher(5, this);
        // A 48 dp minimum height with 8 dp top and bottom padding keeps the touch area larger than
        // the 32 dp label.
        setMinimumHeight(dpToPx(48.0f));
        setPadding(0, dpToPx(8.0f), 0, dpToPx(8.0f));
        // Gravity 17 is Gravity.CENTER, so the wrap-content label is centered in this frame.
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17));
        setOnClickListener(new ClickActionListener(25, this));
    }

    public final TextView getLabel() {
        return this.label;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is registered unless adjustForParent is set; SwitchPhoneHeader builds this with
        // false.
        if (this.adjustForParent) {
            ViewParent parent = getParent();
            View view = parent instanceof View ? (View) parent : null;
            if (view != null) {
                view.addOnLayoutChangeListener(this.layoutChangeListener);
            }
            // The margin is computed immediately on attach, since the parent may already be laid
            // out and would not report a new layout change.
            updateEndMargin();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is removed from the same parent before super detaches, so the parent does
        // not keep it after this view leaves the window.
        if (this.adjustForParent) {
            ViewParent parent = getParent();
            View view = parent instanceof View ? (View) parent : null;
            if (view != null) {
                view.removeOnLayoutChangeListener(this.layoutChangeListener);
            }
        }
        super.onDetachedFromWindow();
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel; for example, 12 dp at density 2.75 gives 33 px.
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    public final void updateEndMargin() {
        ViewParent parentView = getParent();
        ViewGroup p = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;
        if (p == null) {
            return;
        }
        WindowInsetsCompat rootInsetsCompat = ViewCompat.getRootWindowInsets(p);
        Insets systemBarsInsets = rootInsetsCompat != null ? rootInsetsCompat.getInsets(135) : null;
        int pw = p.getWidth();
        // Width left after subtracting the left and right insets; it can go negative when the
        // parent has not been measured yet (width 0).
        int availW = (pw - (systemBarsInsets != null ? systemBarsInsets.left : 0)) - (systemBarsInsets != null ? systemBarsInsets.right : 0);
        // Negative widths count as 0, then 4% is clamped to 16–32 dp. For example, at density 3 a
        // 1080 px parent gives 43, which is raised to 48; a 3000 px parent gives 120, which is cut
        // to 96.
        int clamped = CommonUtils.coerceInInt(MathKt.roundToInt((availW < 0 ? 0 : availW) * 0.04f), dpToPx(16.0f), dpToPx(32.0f));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only RelativeLayout parameters get a margin; with any other parent type the method
        // returns without changes.
        RelativeLayout.LayoutParams layoutParams2 = layoutParams instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 == null) {
            return;
        }
        // Adding the right inset keeps the button clear of a system bar or cutout on that side.
        int computedEndPx = clamped + (systemBarsInsets != null ? systemBarsInsets.right : 0);
        // setLayoutParams requests a new layout, so equal values are skipped to avoid needless
        // relayouts.
        if (layoutParams2.getMarginEnd() != computedEndPx) {
            layoutParams2.setMarginEnd(computedEndPx);
            setLayoutParams(layoutParams2);
        }
    }
}
