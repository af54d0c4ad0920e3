package app.ui;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * The end of an animated cover's load (DialogHelper.bindAnimatedCover hands it to
 * GiftCoverUtils.loadCover): the cover is sized once more, now enforcing the frame when the load
 * succeeded, since the SVGA geometry is in sizeGuard by then.
 */
public final class ArtCanvas extends Lambda implements Function1 {
    public final Ref.ObjectRef sizeGuard;
    public final int containerSize;
    public final int frameSize;
    public final ImageView imageView;
    public final SVGAImageView svgaImage;
    public final int topOffsetPx;

    public ArtCanvas(Ref.ObjectRef sizeGuard, int containerSize, int frameSize, ImageView imageView,
            SVGAImageView svgaImage, int topOffsetPx) {
        super(1);
        this.sizeGuard = sizeGuard;
        this.containerSize = containerSize;
        this.frameSize = frameSize;
        this.imageView = imageView;
        this.svgaImage = svgaImage;
        this.topOffsetPx = topOffsetPx;
    }

    @Override
    public Object invoke(Object loaded) {
        DialogHelper.applyCoverSize(sizeGuard, containerSize, frameSize, imageView, svgaImage, topOffsetPx,
                Boolean.TRUE.equals(loaded));
        return Unit.INSTANCE;
    }
}
