/*
 * Builds one tile of the wheel for a single prize: an icon loaded from the prize's normalised URL
 * through the shared image loader, and a one-line caption of name and quantity. addItem places
 * both at fixed coordinates within the size given to the super constructor. setHighlighted marks
 * the current tile through activated state, which drives the caption colours from ACTIVATED_TINT,
 * and it also enlarges and lifts the icon.
 */
package app.luckywheel;


import com.brinobex.voice.R;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinobex.voice.core.network.LuckyWheelPrizeDto;

import app.media.OssUrlUtils;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;
import image.lifecycle.ImageRequestBuilder;
import app.task.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PrizeSlot extends LuckyWheelLayout {
    public final ImageView icon;

    public PrizeSlot(LuckyWheelView luckyWheelView, LuckyWheelPrizeDto luckyWheelPrizeDto) {
        super(luckyWheelView.activity, 67.0f, 69.0f, false, 8);
        Intrinsics.checkNotNullParameter(luckyWheelPrizeDto, "prize");
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String b = OssUrlUtils.normalizeUrl(luckyWheelPrizeDto.getIconUrl());
        ImageLoader a = ImageLoaderProvider.get(imageView.getContext());
        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
        imageRequestBuilder.data = b;
        CommonUtils.loadInto(imageRequestBuilder, imageView, a);
        this.icon = imageView;
        setClickable(false);
        setBackgroundResource(R.drawable.wheel_slot_surface);
        // The same name×quantity text serves as both caption and content description, so screen
        // readers announce what the tile shows.
        String str = luckyWheelPrizeDto.getName() + "×" + luckyWheelPrizeDto.getQuantity();
        setContentDescription(str);
        addItem(imageView, 15.0f, 4.0f, 39.0f, 39.0f, false);
        ColorStateList colorStateList = LuckyWheelView.ACTIVATED_TINT;
        TextView createText = createText(10.0f, -7589420, str, true);
        // This replaces the plain colour passed to createText, so activated state alone switches
        // the caption colour.
        createText.setTextColor(LuckyWheelView.ACTIVATED_TINT);
        createText.setMaxLines(1);
        createText.setEllipsize(TextUtils.TruncateAt.END);
        addItem(createText, 2.0f, 43.0f, 65.0f, 23.0f, false);
    }

    public final void setHighlighted(boolean z) {
        setActivated(z);
        ImageView imageView = this.icon;
        float f = 0.0f;
        imageView.setScaleX(z ? 1.08f : 1.0f);
        // The Y scale copies the X scale, so the icon grows evenly.
        imageView.setScaleY(imageView.getScaleX());
        if (z) {
            // Example: a 100 px tall tile lifts its icon by 2 px while highlighted. Clearing the
            // highlight restores scale 1 and offset 0.
            f = (-getHeight()) * 0.02f;
        }
        imageView.setTranslationY(f);
    }
}
