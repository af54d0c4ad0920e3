/*
 * Ties a gift preview to the view's window attachment. On attach it binds the icon and SVGA view
 * to the gift held in the view model's selectedGiftLive, and on detach it binds them to null.
 */
package app.gift2;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.brinobex.voice.core.network.GiftItem;

import kotlin.jvm.internal.Intrinsics;

import ui.home.SelectedGiftViewModel;

public final class GiftSvgAttachListener
        implements View.OnAttachStateChangeListener {

    public final SelectedGiftViewModel target;
    public final ImageView icon;
    public final SVGAImageView svgaView;

    public GiftSvgAttachListener(SelectedGiftViewModel target, ImageView icon, SVGAImageView svgaView) {
        this.target = target;
        this.icon = icon;
        this.svgaView = svgaView;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // getValue reads the LiveData once and may return null when no gift is selected; later
        // changes are not observed here.
        GiftItem item = (GiftItem) target.selectedGiftLive.getValue();
        ShopPageKt.bindGiftPreview(icon, svgaView, item);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ShopPageKt.bindGiftPreview(icon, svgaView, null);
    }
}
