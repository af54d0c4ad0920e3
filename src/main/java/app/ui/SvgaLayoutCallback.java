/*
 * One-argument function object that forwards a boolean, together with six values captured at
 * construction, to DialogHelper.applyCoverSize. The constructor registers it as a reference to a
 * function named layout, so its name and signature can be inspected at runtime. invoke unboxes the
 * argument and always returns Unit.
 */
package app.ui;

import android.widget.ImageView;

import kotlin.jvm.internal.FunctionReferenceImpl;
import com.opensource.svgaplayer.SVGAImageView;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class SvgaLayoutCallback extends FunctionReferenceImpl implements Function1 {
    /**
     * A shared reference holder, so writes its creator makes to the held element after
     * construction are seen when invoke runs.
     */
    public final ObjectRef $w;
    public final int $h;
    public final int $left;
    public final ImageView $img;
    public final SVGAImageView $svga;
    public final int $top;

    public SvgaLayoutCallback(ObjectRef objectRef, int i, int i2, ImageView imageView, SVGAImageView svgaView, int i3) {
        super(1, Kotlin.class, "layout", "bind$layout(Lkotlin/jvm/internal/Ref$ObjectRef;IILandroid/widget/ImageView;Lcom/opensource/svgaplayer/SVGAImageView;IZ)V", 0);
        this.$w = objectRef;
        this.$h = i;
        this.$left = i2;
        this.$img = imageView;
        this.$svga = svgaView;
        this.$top = i3;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // The argument must be a Boolean; any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        DialogHelper.applyCoverSize(this.$w, this.$h, this.$left, this.$img, this.$svga, this.$top, ((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
