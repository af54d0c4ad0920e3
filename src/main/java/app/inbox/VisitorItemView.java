/*
 * Builds one visitor row in code. It holds a circular avatar, a weighted middle column with the
 * name line (name, gender icon, level badge) above the visit count, and the date at the trailing
 * edge. The adapter fills the exposed child views. onMeasure then scales the padding to the
 * measured width and caps the name's width, so the icon, badge and date keep their space.
 */
package app.inbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.AppUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tuicore.util.AppViewport;
import kotlin.math.MathKt;

public final class VisitorItemView extends LinearLayout {
    public final ShapeableImageView avatar;
    public final TextView name;
    public final TextView count;
    public final TextView date;
    public final ImageView gender;
    public final WealthLevelView level;

    public VisitorItemView(final Context context) {
        super(context);
        (this.avatar = new ShapeableImageView(context, (AttributeSet)null, 0)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        final com.google.android.material.shape.ShapeAppearanceModel.Builder builder = this.avatar.getShapeAppearanceModel().toBuilder();
        // A relative corner size of 0.5 rounds each corner by half the shorter side, which turns
        // the square avatar into a circle.
        builder.setAllCornerSizes(new com.google.android.material.shape.RelativeCornerSize(0.5f));
        this.avatar.setShapeAppearanceModel(builder.build());
        // The name and the two secondary lines come from the same helper with different arguments;
        // count and date share one text color.
        this.name = app.ranges.AppUtils.createTitleView(context, 16, true);
        (this.count = app.ranges.AppUtils.createTitleView(context, 12, false)).setTextColor(-6514021);
        (this.date = app.ranges.AppUtils.createTitleView(context, 12, false)).setTextColor(-6514021);
        (this.gender = new ImageView(context)).setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.level = new WealthLevelView(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams((ViewGroup.LayoutParams)new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setMinimumHeight(this.toPixels(80));
        this.addView((View)this.avatar, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(this.toPixels(56), this.toPixels(56)));
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setMinimumHeight(this.toPixels(30));
        linearLayout2.addView((View)this.name, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 16 dp gender slot plus its 6 dp margin, and the 48 dp badge plus its 6 dp margin,
        // are the 22 and 54 reserved in onMeasure.
        final LinearLayout.LayoutParams linearLayout$LayoutParams = new LinearLayout.LayoutParams(this.toPixels(16), this.toPixels(16));
        linearLayout$LayoutParams.leftMargin = this.toPixels(6);
        linearLayout2.addView((View)this.gender, (ViewGroup.LayoutParams)linearLayout$LayoutParams);
        final LinearLayout.LayoutParams linearLayout$LayoutParams2 = new LinearLayout.LayoutParams(this.toPixels(48), this.toPixels(30));
        linearLayout$LayoutParams2.leftMargin = this.toPixels(6);
        linearLayout2.addView((View)this.level, (ViewGroup.LayoutParams)linearLayout$LayoutParams2);
        linearLayout.addView((View)linearLayout2, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LinearLayout.LayoutParams linearLayout$LayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout$LayoutParams3.topMargin = this.toPixels(2);
        linearLayout.addView((View)this.count, (ViewGroup.LayoutParams)linearLayout$LayoutParams3);
        // Width 0 with weight 1 lets the middle column take all the width left after the avatar
        // and the date.
        final LinearLayout.LayoutParams linearLayout$LayoutParams4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        // The 56 dp avatar plus this column's 13 and 6 dp margins add up to the 75 reserved in
        // onMeasure.
        linearLayout$LayoutParams4.leftMargin = this.toPixels(13);
        linearLayout$LayoutParams4.rightMargin = this.toPixels(6);
        this.addView((View)linearLayout, (ViewGroup.LayoutParams)linearLayout$LayoutParams4);
        this.addView((View)this.date, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final int toPixels(final int n) {
        // Converts dp to pixels with rounding; at density 2.75, 56 dp becomes 154 px.
        return MathKt.roundToInt(n * this.getResources().getDisplayMetrics().density);
    }

    public final TextView getCount() {
        return this.count;
    }

    public final TextView getDate() {
        return this.date;
    }

    public final ImageView getGender() {
        return this.gender;
    }

    public final WealthLevelView getLevel() {
        return this.level;
    }

    public final TextView getName() {
        return this.name;
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        final int size = View.MeasureSpec.getSize(n);
        AppUtils.applyScaledLayout((ViewGroup)this, size);
        // The padding comes from the measured width through AppViewport.unit, so it scales with
        // the row rather than with screen density.
        final float unit = AppViewport.unit(this.getResources(), size);
        this.setPadding(MathKt.roundToInt(16.0f * unit), MathKt.roundToInt(12.0f * unit), MathKt.roundToInt(16.0f * unit), MathKt.roundToInt(12.0f * unit));
        // Measured with unspecified specs so the date reports its natural width before the name is
        // capped.
        this.date.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        // Leave room for the date, the visible gender icon and level badge, and the avatar column
        final int measuredWidth = MathKt.roundToInt(size - this.getPaddingLeft() - this.getPaddingRight() - this.date.getMeasuredWidth() - ((this.gender.getVisibility() == 0 ? 22 : 0) + (this.level.getVisibility() == 0 ? 54 : 0) + 75) * unit);
        // Example with size 1080, unit 2.75, 44 px padding on each side, a 100 px date and both
        // icons visible: 1080 - 88 - 100 - 151 × 2.75 = 476.75, so the name is capped at 477 px.
        final TextView name = this.name;
        int availableSize;
        // On a very narrow row the result can be negative, so it is clamped to 1 and setMaxWidth
        // never gets zero or less.
        if ((availableSize = measuredWidth) < 1) {
            availableSize = 1;
        }
        name.setMaxWidth(availableSize);
        // super.onMeasure runs last so the new padding and the name cap apply in this same pass.
        super.onMeasure(n, n2);
    }
}
