/*
 * Login header row holding a weighted container with the change-phone-number text and a
 * CustomerServiceButton. Each measure pass computes horizontal padding from the width, checks
 * whether the text and the button fit side by side, and switches to a vertical stack when they do
 * not. paddingStart and paddingEnd start at 0 and are added on top of the computed padding on each
 * side.
 */
package app.login;


import com.brinobex.voice.R;
import app.insets.InsetsListener;

import androidx.core.view.ViewCompat;

import app.ui.FontApplier;
import app.util3.CommonUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.WeakHashMap;
import kotlin.math.MathKt;

public final class SwitchPhoneHeader extends LinearLayout {
    public final FrameLayout container;
    public int paddingEnd;
    public int paddingStart;
    public boolean vertical;

    public SwitchPhoneHeader(Context context) {
        super(context);
        this.container = new FrameLayout(context);
        setId(R.id.login_header);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dpToPx(48.0f));
        TextView btn = new TextView(context);
        btn.setId(R.id.btn_one_tap);
        btn.setText("更换手机号");
        btn.setTextColor(-1);
        btn.setTextSize(2, 14.0f);
        btn.setTypeface(FontApplier.typefaceFor(500, false));
        btn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        btn.setIncludeFontPadding(false);
        btn.setMaxLines(2);
        btn.setMinimumHeight(dpToPx(48.0f));
        btn.setFocusable(true);
        // Gravity 16 is CENTER_VERTICAL; the text fills the container's width and stays centered
        // vertically in it.
        container.addView(btn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16));
        // Zero width with weight 1 makes the container take whatever space the customer service
        // button leaves.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        containerParams.setMarginEnd(dpToPx(12.0f));
        addView(container, containerParams);
        // false, because this button sits in a LinearLayout and does not manage a RelativeLayout
        // end margin here.
        CustomerServiceButton customerService = new CustomerServiceButton(context, false);
        // The button is added second; onMeasure relies on it being child index 1.
        addView(customerService, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        InsetsListener insetsListener = new InsetsListener(13, this);
        ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
    }

    public final int dpToPx(float dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    public final void applyHorizontalPadding(int measuredWidthPx) {
        int availW = (measuredWidthPx - this.paddingStart) - this.paddingEnd;
        // Inner padding is 5.5% of the width left after the base paddings, clamped to 16–32 dp.
        // For example, at density 3 a 1080 px width gives 59 px on each side.
        int base = MathKt.roundToInt((availW < 0 ? 0 : availW) * 0.055f);
        int inner = CommonUtils.coerceInInt(base, dpToPx(16.0f), dpToPx(32.0f));
        int start = this.paddingStart + inner;
        int end = this.paddingEnd + inner;
        // setPadding requests a layout, so it runs only on a real change; this matters because the
        // method is also called from onMeasure.
        if (getPaddingLeft() != start || getPaddingRight() != end) {
            setPadding(start, 0, end, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int requestedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        applyHorizontalPadding(requestedWidth);
        FrameLayout frameLayout = this.container;
        TextView btnView = frameLayout.findViewById(R.id.btn_one_tap);
        View customerServiceView = getChildAt(1);
        // Mode 0 is UNSPECIFIED, so the customer service button reports its natural width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        customerServiceView.measure(widthSpec, heightSpec);
        boolean needStack = false;
        if (btnView != null) {
            float textWidth = btnView.getPaint().measureText(btnView.getText().toString());
            // The row stacks when half the text width plus the button width plus a 12 dp gap
            // exceeds the content width. For example, 400 px of text, a 300 px button, a 36 px gap
            // and 962 px of content gives 536, so the row stays horizontal.
            needStack = (textWidth / 2.0f) + customerServiceView.getMeasuredWidth() + dpToPx(12.0f) > (requestedWidth - getPaddingLeft()) - getPaddingRight();
        }
        boolean shouldBeVertical = needStack;
        // Layout params are rebuilt only when the orientation flips, not on every measure.
        if (shouldBeVertical != this.vertical) {
            this.vertical = shouldBeVertical;
            // 1 is VERTICAL and 0 is HORIZONTAL.
            setOrientation(shouldBeVertical ? 1 : 0);
            boolean z = this.vertical;
            // Vertical gives the container full width and no weight; horizontal restores zero
            // width with weight 1 so it shares the row.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(z ? -1 : 0, ViewGroup.LayoutParams.WRAP_CONTENT, z ? 0.0f : 1.0f);
            // The 12 dp end margin is only needed as the gap beside the button in the horizontal
            // row.
            btnParams.setMarginEnd(!this.vertical ? dpToPx(12.0f) : 0);
            frameLayout.setLayoutParams(btnParams);
            LinearLayout.LayoutParams customerServiceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In the stacked layout, the button is pushed to the end side under the text.
            customerServiceParams.gravity = Gravity.END;
            customerServiceView.setLayoutParams(customerServiceParams);
        }
        // The parent measure runs after the orientation and params are updated, so this pass
        // already uses the new arrangement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is reapplied with the final width, which can differ from the width requested
        // during measure.
        applyHorizontalPadding(w);
    }
}
