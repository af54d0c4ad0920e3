package ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.identity.IdentityStore;
import com.opensource.svgaplayer.SVGAImageView;
import com.brinobex.voice.R;

import java.net.URL;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.ResultKt;

/**
 * Defers an SVGA load until the view is attached. It runs at most once, because it removes itself
 * on the first attach.
 */
public final class CoverAttachListener implements View.OnAttachStateChangeListener {
    public final SVGAImageView $svgaView;
    public final SVGAImageView $svgaTarget$inlined;
    public final ImageView $target;
    public final Object $token$inlined;
    public final String $url$inlined;
    public final Function1 $onSuccess$inlined;
    public final BooleanRef $svgaStarted$inlined;
    public final Function1 $onFailure$inlined;

    public CoverAttachListener(SVGAImageView view2, SVGAImageView view3, ImageView imageView, Object obj, String str, Function1 onSuccess, BooleanRef booleanRef, Function1 onFailure) {
        this.$svgaView = view2;
        this.$svgaTarget$inlined = view3;
        this.$target = imageView;
        this.$token$inlined = obj;
        this.$url$inlined = str;
        this.$onSuccess$inlined = onSuccess;
        this.$svgaStarted$inlined = booleanRef;
        this.$onFailure$inlined = onFailure;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        this.$svgaView.removeOnAttachStateChangeListener(this);
        Object token = this.$token$inlined;
        int tokenKey = R.id.dress_cover_binding_token;
        // Drops stale loads. If the target was rebound to another cover while waiting, its tag
        // holds a newer token and nothing is parsed.
        if (this.$target.getTag(tokenKey) == token) {
            com.opensource.svgaplayer.SVGAParser parser = com.opensource.svgaplayer.SVGAParser.shareParser();
            Context applicationContext = this.$svgaTarget$inlined.getContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            parser.getClass();
            parser.init(applicationContext.getApplicationContext());
            // A malformed URL or parse failure is caught here and goes no further. onFailure is
            // not called from this path.
            try {
                parser.decodeFromURL(new URL(this.$url$inlined), new IdentityStore(this.$svgaTarget$inlined, this.$onSuccess$inlined, this.$svgaStarted$inlined, this.$target, this.$onFailure$inlined, token));
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
    }

    /**
     * Nothing to undo on detach; the listener has already been removed once attached.
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
