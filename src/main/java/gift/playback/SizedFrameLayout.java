/*
 * FrameLayout whose behaviour depends on a variant fixed at construction. Variant 0 passes no
 * touch to its children and reports each one as unhandled. Variants 3 to 6 force an exact height
 * derived from the width. The second constructor builds a PK mode card as variant 6, with a
 * gradient background, an icon and a text; its measuring then places those two children.
 */
package gift.playback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinobex.voice.R;

import app.lantaren.pk.PkDurationSheet;
import kotlin.jvm.internal.Intrinsics;

/**
 * FrameLayout whose touch handling and measuring are selected by {@code variant}: variant 0
 * lets no touch through, variants 3 to 6 derive their height from the measured width.
 */
public final class SizedFrameLayout extends FrameLayout {
    public final int variant;

    public SizedFrameLayout(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    /** PK mode card with an icon and a title. */
    public SizedFrameLayout(PkDurationSheet sheet, boolean inner) {
        super(sheet.getContext());
        variant = 6;
        // The inner flag picks the gradient colours, the icon and the label of the card.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, inner
                ? new int[]{0xff5cc2fc, 0xff3d84fa}
                : new int[]{0xffd062e1, 0xfffa60d2});
        bg.setCornerRadius(sheet.dp(35));
        setBackground(bg);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(inner ? R.drawable.room_pk_mode_inner : R.drawable.room_pk_mode_cross);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, which keeps the icon out of accessibility; the
        // card's own content description names the mode.
        icon.setImportantForAccessibility(2);
        addView(icon);
        addView(sheet.createText(18f, 0xffffffff, inner ? "直播间内团战" : "直播间外团战", true));
        setContentDescription(inner ? "直播间内团战" : "直播间外团战");
        setFocusable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(ev, "event");
                // Returning false reports the touch as unhandled, and no child receives it.
                return false;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (variant) {
            case 3: {
                // 1073741824 is MeasureSpec.EXACTLY; variants 3 and 4 make the height equal the
                // width, so a 300 px width gives a 300 px square.
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), 1073741824));
                return;
            }
            case 4: {
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), 1073741824));
                return;
            }
            case 5: {
                // The height is width × 203 / 148, truncated: a 148 px width gives 203 px, and a
                // 296 px width gives 406 px.
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (((float) View.MeasureSpec.getSize(widthMeasureSpec)) * 203.0f / 148), 1073741824));
                return;
            }
            case 6: {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (((float) width) * 202.0f / 182);
                // Child 0 (the icon in a PK card) is sized 79% × 72% and placed at the top; with a
                // 182 px width the height is 202 px, which gives 143 × 145 with a 6 px top margin.
                View title = getChildAt(0);
                FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams((int) (width * 0.79f), (int) (height * 0.72f), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                titleLp.topMargin = (int) (height * 0.03f);
                title.setLayoutParams(titleLp);
                View badge = getChildAt(1);
                // Child 1 (the text in a PK card) spans the width at 24% of the height, 48 px at
                // 202, and sits 12 px above the bottom.
                FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.24f), Gravity.BOTTOM);
                badgeLp.bottomMargin = (int) (height * 0.06f);
                badge.setLayoutParams(badgeLp);
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, 1073741824));
                return;
            }
            default: {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
    }
}
