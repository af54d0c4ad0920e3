/*
 * Base for full-screen overlay cards that draw a fixed design, 440 units wide by a height set per
 * subclass, into an inner art frame. Subclasses build their content with the helpers and place
 * each view at design coordinates through addPositionedView. onMeasure fixes the art frame at that
 * design size. onLayout scales it uniformly to fit the card, centers it horizontally and places it
 * slightly below vertical center. The card itself fills the space its parent gives, has a tinted
 * background and a root click listener, and leaves closing to whoever sets onClose.
 */
package app.charge;


import com.brinobex.voice.R;
import app.clicks.ClickActionListener;
import app.face.state.ClickListenerA;
import app.media.OssUrlUtils;
import app.ui.FontApplier;
import app.util3.CommonUtils;
import kotlin.text.Regex;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import image.lifecycle.ImageRequestBuilder;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


public abstract class OverlayCard extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    /**
     * Holds all card content at design coordinates; onLayout scales it as a whole.
     */
    public final FrameLayout art;

    /**
     * Design height of the art frame, in the same units as the 440 width.
     */
    public final int height;

    public Function0 onClose;

    public OverlayCard(Context ctx, int h) {
        super(ctx);
        this.height = h;
        this.art = new FrameLayout(ctx);
        setId(R.id.overlay_root);
        setBackgroundColor(-1728053248);
        // Both the root and the art get click listeners. Because the art is clickable, taps on it
        // are consumed there and do not reach the root's listener.
        setClickable(true);
        setOnClickListener(new ClickActionListener(8, this));
        FrameLayout frameLayout = this.art;
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new ClickListenerA(1));
        addView(frameLayout, new FrameLayout.LayoutParams(440, h));
    }

    /**
     * Builds a top-to-bottom two-color gradient with rounded corners and a 1-pixel stroke; passing
     * equal colors gives a flat fill.
     */
    public static GradientDrawable createCardBackground(int topColor, int bottomColor, int cornerRadiusDp, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        gradientDrawable.setCornerRadius(cornerRadiusDp);
        gradientDrawable.setStroke(1, strokeColor);
        return gradientDrawable;
    }

    /**
     * Bits in i5 stand for omitted arguments: bit 2 copies i into i2 so the fill is flat, and bit
     * 8 sets the stroke color i4 to 0. Example: (c, 0, 4, 0, 10) gives a flat c fill, radius 4 and
     * stroke color 0.
     */
    public static GradientDrawable createBorderBackground(OverlayCard overlayCard, int i, int i2, int i3, int i4, int i5) {
        if ((i5 & 2) != 0) {
            i2 = i;
        }
        if ((i5 & 8) != 0) {
            i4 = 0;
        }
        // Only forces a NullPointerException on a null card; the card is otherwise unused.
        overlayCard.getClass();
        return createCardBackground(i, i2, i3, i4);
    }

    /**
     * Bits in i3 stand for omitted arguments: bit 4 replaces the color with a default, and bit 8
     * forces non-bold. Example: flags 12 ignore both i2 and z, so a call passing color 0 still
     * gets the default color.
     */
    public static TextView createText(OverlayCard overlayCard, String str, int i, int i2, boolean z, int i3) {
        if ((i3 & 4) != 0) {
            i2 = -6542108;
        }
        if ((i3 & 8) != 0) {
            z = false;
        }
        return overlayCard.createTextView(str, i, i2, z);
    }

    public final ImageView createImage(int i) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(i);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImportantForAccessibility(2);
        return imageView;
    }

    /**
     * Margins and size are in design units inside the art frame, and later views draw over earlier
     * ones.
     */
    public final void addPositionedView(View view, int i, int i2, int i3, int i4) {
        Intrinsics.checkNotNullParameter(view, "view");
        FrameLayout frameLayout = this.art;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i3, i4);
        layoutParams.leftMargin = i;
        layoutParams.topMargin = i2;
        frameLayout.addView(view, layoutParams);
    }

    /**
     * Builds one reward tile: a gradient background, a centered glow, an icon, a badge at top
     * start and, when claimed, a tick at top end. The tile goes into parent, and its label is
     * added to parent as a separate sibling below it, so only the tile is returned. active picks
     * the highlighted colors for background, stroke and badge.
     */
    public final FrameLayout createRewardItem(int leftMargin, int topMargin, int width, String label, String badgeLabel, String imageUrl, int fallbackRes, boolean active, FrameLayout parent, boolean claimed) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(badgeLabel, "badge");
        Intrinsics.checkNotNullParameter(parent, "host");
        FrameLayout frameLayout = new FrameLayout(getContext());
        int coin = active ? -3836929 : -657931;     // background
        int endCoin = active ? -827397 : -657931;   // background end

        GradientDrawable drawable = createCardBackground(coin, endCoin, 7, active ? -1207809 : -5395027);
        frameLayout.setBackground(drawable);
        ImageView imageView = createImage(R.drawable.campaign_reward_glow);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(58, 58, 17);
        layoutParams.topMargin = 8;
        frameLayout.addView(imageView, layoutParams);
        ImageView imageView2 = createImage(fallbackRes);
        // A null or blank URL keeps the fallback resource. Otherwise the URL is normalized and
        // loaded asynchronously into the icon, with the fallback as placeholder and error image.
        if (imageUrl != null && !StringUtils2.isBlank(imageUrl)) {
            Regex charset2 = OssUrlUtils.HTTP_PATTERN;
            String str2 = OssUrlUtils.normalizeUrl(imageUrl);


            ImageLoader imageLoader = ImageLoaderProvider.get(imageView2.getContext());
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView2.getContext());
            imageRequestBuilder.data = str2;
            imageRequestBuilder.target(imageView2);
            imageRequestBuilder.placeholder(fallbackRes);
            imageRequestBuilder.error(fallbackRes);
            imageLoader.enqueue(imageRequestBuilder.build());

        }
        // The icon is added after the glow, so it draws over it. render relies on this child order
        // when it restyles child 2, the badge.
        FrameLayout.LayoutParams marginLayoutParams = new FrameLayout.LayoutParams(46, 43, 17);
        marginLayoutParams.topMargin = 5;
        frameLayout.addView(imageView2, marginLayoutParams);
        TextView textView = createText(this, badgeLabel, 8, -1, false, 8);
        textView.setBackground(createBorderBackground(this, active ? -827397 : -5395027, 0, 4, 0, 10));
        frameLayout.addView(textView, new FrameLayout.LayoutParams(45, 14, 8388659));
        if (claimed) {
            TextView textView2 = createText(this, "✓", 13, -1, false, 8);
            textView2.setContentDescription("已领取");
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(18, 18, 8388661);
            layoutParams2.topMargin = 2;
            layoutParams2.rightMargin = 2;
            frameLayout.addView(textView2, layoutParams2);
        }
        // The tile is 74 tall whatever its width.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(width, 74);
        layoutParams3.leftMargin = leftMargin;
        layoutParams3.topMargin = topMargin;
        parent.addView(frameLayout, layoutParams3);
        TextView textView3 = createText(this, label, 12, 0, false, 12);
        textView3.setMaxLines(2);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        // The label is 8 wider than the tile and shifted 4 left, so it overhangs by 4 on each
        // side. It sits 75 below the tile top, just under the 74-high tile, and is cut to two
        // lines with an ellipsis.
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(width + 8, 29);
        layoutParams4.leftMargin = leftMargin - 4;
        layoutParams4.topMargin = topMargin + 75;
        parent.addView(textView3, layoutParams4);
        return frameLayout;
    }

    public final TextView createTextView(String text, int px, int color, boolean bold) {
        Intrinsics.checkNotNullParameter(text, "value");
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(0, px);
        textView.setTextColor(color);
        textView.setIncludeFontPadding(false);
        FontApplier fontApplier = FontApplier.INSTANCE;
        // The bold flag picks the style index passed to FontApplier for the typeface.
        textView.setTypeface(FontApplier.typefaceForStyle(bold ? 1 : 0));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public final FrameLayout getArt() {
        return this.art;
    }

    public final Function0 getOnClose() {
        return this.onClose;
    }

    @Override // android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // The scale that fits the whole design into the card is the smaller of the width ratio and
        // the height ratio.
        float coerceAtLeastFloat = Math.min((float) getWidth() / ((float) 440), (float) getHeight() / ((float) this.height));
        FrameLayout frameLayout = this.art;
        frameLayout.setPivotX(0.0f);
        frameLayout.setPivotY(0.0f);
        frameLayout.setScaleX(coerceAtLeastFloat);
        frameLayout.setScaleY(coerceAtLeastFloat);
        // Example: an 880×2000 card with height 580 gives scale min(2, 3.45) = 2. The left offset
        // is (880 − 880)/2 = 0, and the top is 80 + (2000 − 1160)/2 = 500, inside the clamp range
        // 0..840.
        float width = ((float) getWidth()) - (((float) 440) * coerceAtLeastFloat);
        int i5 = (int) (width / 2);
        // The top sits 40 scaled units below center, clamped between 0 and the leftover vertical
        // space, so the scaled art neither starts above the card nor runs past its bottom.
        float coerceInFloat = CommonUtils.coerceInFloat((coerceAtLeastFloat * 40.0f) + ((((float) getHeight()) - (((float) this.height) * coerceAtLeastFloat)) / 2.0f), 0.0f, CommonUtils.coerceAtLeastFloat(((float) getHeight()) - (((float) this.height) * coerceAtLeastFloat), 0.0f));
        // Layout uses the unscaled design size; the scale, pivoted at the top-left corner, resizes
        // it visually from that position.
        frameLayout.layout(i5, (int) coerceInFloat, i5 + 440, ((int) coerceInFloat) + this.height);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // The card takes the full size its parent offers, while the art is always measured at the
        // design size.
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        this.art.measure(View.MeasureSpec.makeMeasureSpec(440, 1073741824), View.MeasureSpec.makeMeasureSpec(this.height, 1073741824));
        setMeasuredDimension(size, size2);
    }

    public final void setOnClose(Function0 function) {
        this.onClose = function;
    }
}
