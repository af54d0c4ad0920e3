/*
 * Binds an AvatarFrameHolder to an SVGAImageView when the movie has a sprite with imageKey
 * "inner", and unbinds any previous holder first. The holder is stored in the view tag
 * R.id.livekit_avatar_frame_image and registered as the attach-state listener, so attach and
 * detach drive its loads. The two applyFrame overloads do the same for the two movie types and
 * return the holder's SvgaParams, or null when no frame is bound. The transparent placeholder
 * bitmap is created lazily once and shared by every holder.
 */
package app.callbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.SpriteEntity;
import com.callanex.uikit.livekit.R;
import svga.player.SvgaMovie;
import svga.player.SvgaParams;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.LazyKt;

/**
 * 把头像图片填进 SVGA 头像框的 "inner" 图层。每个视图通过 tag 持有自己的 [AvatarFrameHolder]。
 */
public final class AvatarFrames {
    /**
     * Built on first access by TransparentBitmapProvider; Kotlin's default lazy is synchronized,
     * so only one bitmap is created.
     */
    public static final Lazy transparentBitmap = LazyKt.lazy(TransparentBitmapProvider.instance);

    // 解除视图上已绑定的头像加载器。
    public static void clearFrame(@NonNull SVGAImageView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag(R.id.livekit_avatar_frame_image);
        // A missing tag or a tag of another type leaves the view untouched.
        boolean z = tag instanceof AvatarFrameHolder;
        AvatarFrameHolder holder = null;
        if (z) {
            holder = (AvatarFrameHolder) tag;
        }
        if (holder == null) {
            return;
        }
        view.setTag(R.id.livekit_avatar_frame_image, null);
        view.removeOnAttachStateChangeListener(holder);
        // Cancelling after unregistering means a load still in flight cannot write into the old
        // drawable.
        holder.cancel();
    }

    public static SvgaParams applyFrame(@NonNull SVGAImageView paramSVGAImageView, @NonNull SvgaMovie svgaVideoEntity, @Nullable String url) {
        Intrinsics.checkNotNullParameter(paramSVGAImageView, "view");
        Intrinsics.checkNotNullParameter(svgaVideoEntity, "item");
        // Runs before the sprite check, so even a movie without an "inner" sprite leaves the view
        // with no holder bound.
        clearFrame(paramSVGAImageView);
        MovieEntity movieEntity = svgaVideoEntity.entity;
        if (movieEntity != null) {
            List<SpriteEntity> list = movieEntity.sprites;
            if (list != null) {
                Iterable sprites = list;
                boolean z = false;
                // The empty-collection test is only a shortcut; the search stops at the first
                // sprite whose imageKey is "inner".
                if (!(sprites instanceof Collection) || !((Collection) sprites).isEmpty()) {
                    Iterator<SpriteEntity> it = sprites.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object element = it.next();

                        if (Intrinsics.areEqual(((SpriteEntity) element).imageKey, "inner")) {
                            z = true;
                            break;
                        }

                    }
                }
                if (z) {
                    AvatarFrameHolder holder = new AvatarFrameHolder(paramSVGAImageView);
                    // The tag and the listener are set before setFrameUrl, because a load started
                    // there checks the tag in onResourceReady and relies on the listener for later
                    // detach.
                    paramSVGAImageView.setTag(R.id.livekit_avatar_frame_image, holder);
                    paramSVGAImageView.addOnAttachStateChangeListener(holder);
                    holder.setFrameUrl(url);
                    // The caller uses this SvgaParams for playback; later loads change its "inner"
                    // entry in place.
                    return holder.drawable;
                }
            }
        }
        return null;
    }

    /**
     * The same for the player's own movie (what SVGAParser hands the seat frame loader): the frame
     * is bound when its MovieEntity has a sprite keyed "inner".
     */
    public static SvgaParams applyFrame(@NonNull SVGAImageView view, @NonNull SVGAVideoEntity movie, @Nullable String url) {
        clearFrame(view);
        MovieEntity movieEntity = movie.entity;
        if (movieEntity == null || movieEntity.sprites == null) {
            return null;
        }
        // As in the other overload, only the first matching sprite matters, so a movie with
        // several "inner" sprites still gets one holder.
        for (SpriteEntity sprite : movieEntity.sprites) {
            if ("inner".equals(sprite.imageKey)) {
                AvatarFrameHolder holder = new AvatarFrameHolder(view);
                view.setTag(R.id.livekit_avatar_frame_image, holder);
                view.addOnAttachStateChangeListener(holder);
                holder.setFrameUrl(url);
                return holder.drawable;
            }
        }
        return null;
    }
}
