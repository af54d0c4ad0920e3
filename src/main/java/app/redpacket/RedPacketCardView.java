/*
 * Draws a red packet card as a fixed-size art layer whose children are placed by absolute dp
 * margins. The helpers create text, images and a close button and position them through
 * addPositioned. onMeasure then scales the whole layer uniformly from its top-left corner to fit
 * the space it is given. Children are laid out at design size, and only the layer's scale
 * transform changes with screen size.
 */
package app.redpacket;


import com.brinobex.voice.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import app.face.state.DelayedClickListener;
import kotlin.jvm.functions.Function0;
import app.ui.FontApplier;
import kotlin.math.MathKt;

public final class RedPacketCardView extends FrameLayout {
    /**
     * Design height of the art in dp. The design width is fixed at 368 dp in onMeasure.
     */
    public final int baseSize;
    public final FrameLayout artLayer;
    public final float density;

    public RedPacketCardView(Context context, int i) {
        super(context);
        this.baseSize = i;
        FrameLayout layout = new FrameLayout(context);
        // A clickable layer consumes taps on the card, so they do not fall through to the views
        // behind it.
        layout.setClickable(true);
        this.artLayer = layout;
        this.density = getResources().getDisplayMetrics().density;
        addView(this.artLayer);
        // Without this, the scaled layer and children placed past the card's edges would be
        // clipped.
        setClipChildren(false);
    }

    public final FrameLayout getArt() {
        return this.artLayer;
    }

    /**
     * The arguments are the view id, then left, top, width and height in dp, then text size in sp
     * (setTextSize takes sp), then colour, and a flag that selects font style 1 when true and 0
     * otherwise.
     */
    public final TextView createText(int i, int i6, int i7, int i8, int i9, int i10, int i11, boolean z8) {
        TextView textView = new TextView(getContext());
        textView.setId(i);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(i11);
        textView.setTextSize((float) i10);
        textView.setTypeface(FontApplier.typefaceForStyle(z8 ? 1 : 0));
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        com.ss.android.melrevan.miniapplog.a_2.c0(textView, 10, i10, 2);
        addPositioned(textView, i6, i7, i8, i9);
        return textView;
    }

    public final ImageView addImage(int i, int i6, int i7, int i8, int i9) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(i);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addPositioned(imageView, i6, i7, i8, i9);
        return imageView;
    }

    /**
     * Places a 44 dp touch target at x = 315 dp, y = 0 with a 32 dp icon centred inside it
     * (gravity 17 is CENTER). The given function runs through a DelayedClickListener.
     */
    public final void addCloseButton(Function0 zeroArgFunction) {
        FrameLayout layout = new FrameLayout(getContext());
        layout.setId(R.id.btn_red_packet_close);
        layout.setContentDescription("关闭红包");
        layout.setFocusable(true);
        layout.setOnClickListener(new DelayedClickListener(zeroArgFunction, 8));
        ImageView innerContainer = new ImageView(getContext());
        innerContainer.setImageResource(R.drawable.red_packet_close);
        layout.addView(innerContainer, new FrameLayout.LayoutParams(dp(32), dp(32), 17));
        addPositioned(layout, 315, 0, 44, 44);
    }

    /**
     * Every position and size is in dp and converted here. The child goes into the art layer, not
     * the card itself, so it scales with the layer.
     */
    public final void addPositioned(View child, int i, int i6, int i7, int i8) {
        ViewGroup viewGroup = this.artLayer;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(i7), dp(i8));
        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = dp(i);
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = dp(i6);
        viewGroup.addView(child, layoutParams);
    }

    /**
     * Rounds to the nearest pixel. Example: at density 2.75, 44 dp becomes 121 px.
     */
    public final int dp(int i) {
        return MathKt.roundToInt((float) i * this.density);
    }

    // Scales the fixed-size art layer down to fit the available width and height.
    @Override
    public final void onMeasure(int i, int i6) {
        int size = View.MeasureSpec.getSize(i);
        Integer w = size;
        if (size <= 0) {
            w = null;
        }
        int width = w != null ? w.intValue() : getResources().getDisplayMetrics().widthPixels;
        int size2 = View.MeasureSpec.getSize(i6);
        Integer w2 = size2;
        if (size2 <= 0) {
            w2 = null;
        }
        int height = w2 != null ? w2.intValue() : getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
        // Takes the smallest of three limits: width against a 440 dp design width, height against
        // baseSize dp, and a cap of 600 / baseSize. Example: density 2, baseSize 500, 1080 by 1200
        // px available gives min(1.227, 1.2, 1.2) = 1.2.
        float scale = Math.min((float) width / (440.0f * this.density), Math.min((float) height / (this.baseSize * this.density), 600.0f / this.baseSize));
        int width2 = MathKt.roundToInt(368.0f * this.density);
        int height2 = MathKt.roundToInt(this.baseSize * this.density);
        // 1073741824 is MeasureSpec.EXACTLY, so the layer is always measured at its unscaled
        // design size.
        this.artLayer.measure(View.MeasureSpec.makeMeasureSpec(width2, 1073741824), View.MeasureSpec.makeMeasureSpec(height2, 1073741824));
        // Pivoting at the origin keeps the scaled art anchored top-left, which matches the layout
        // at 0,0 below.
        this.artLayer.setPivotX(0.0f);
        this.artLayer.setPivotY(0.0f);
        this.artLayer.setScaleX(scale);
        this.artLayer.setScaleY(scale);
        // The card reports the scaled size, so parents reserve only the space the art visibly
        // takes.
        setMeasuredDimension(MathKt.roundToInt(width2 * scale), MathKt.roundToInt(height2 * scale));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layer is laid out unscaled at the origin, and its scale transform alone shrinks or
        // grows what is drawn.
        this.artLayer.layout(0, 0, this.artLayer.getMeasuredWidth(), this.artLayer.getMeasuredHeight());
    }
}
