/*
 * Loads gift and dress covers into an ImageView, optionally with an SVGA animation on a separate
 * view. It also builds the gift detail DressFragment with its arguments, and starts or stops alpha
 * video previews. loadCover picks a static cover URL and an SVGA URL from its two inputs, loads
 * the cover with Coil, and decodes the SVGA with the shared parser, waiting until the SVGA view is
 * attached. A token object stored as the ImageView's tag marks the latest call, so later steps can
 * tell stale work apart.
 */
package ui.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.common.MultiCaseLambda;
import app.face.state.LantaRenHelper;
import app.identity.IdentityStore;
import app.media.OssUrlUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.brinobex.voice.R;

import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.ResultKt;

public final class GiftCoverUtils {

    public static void loadCover(ImageView target, SVGAImageView svgaView, String svgaUrl, String imageUrl, Function1 onSuccess, Function1 onFailure) {
        String strNormalizeUrl;
        // A null target makes the call a no-op; neither onSuccess nor onFailure is called.
        if (target == null) return;
        final Object obj = new Object();
        // Each call overwrites the tag, so only the newest call's token matches later checks.
        target.setTag(R.id.dress_cover_binding_token, obj);
        // Cancels any Coil request still bound to this view and clears the old image before
        // anything new loads.
        coil.util.CoilUtils.dispose(target);
        target.setImageDrawable(null);
        if (svgaView != null) {
            svgaView.g(true);
        }
        if (svgaView != null) {
            svgaView.d();
        }
        if (svgaView != null) {
            svgaView.setVisibility(View.GONE);
        }
        Regex urlPattern = OssUrlUtils.HTTP_PATTERN;
        String strNormalizeUrl2 = OssUrlUtils.normalizeUrl(svgaUrl);
        String strNormalizeUrl3 = OssUrlUtils.normalizeUrl(imageUrl);
        // Picks the first of the image URL and then the SVGA URL whose extension is "svga", or
        // null if neither has it. For example, if normalizing keeps the endings, an svgaUrl ending
        // "b.svga" with an imageUrl ending "c.png" picks the SVGA URL.
        Iterator it = ((Iterable) CollectionsKt.listOf(new String[]{strNormalizeUrl3, strNormalizeUrl2})).iterator();
        while (true) {
            if (!it.hasNext()) {
                strNormalizeUrl = null;
                break;
            }
            strNormalizeUrl = (String) it.next();
            if (Intrinsics.areEqual(strFileExtension(strNormalizeUrl), "svga")) {
                break;
            }
        }

        // 封面优先取非 svga 的地址，否则取图片格式的地址
        String coverUrl = strNormalizeUrl2;
        if (coverUrl != null && Intrinsics.areEqual(strFileExtension(coverUrl), "svga")) {
            coverUrl = null;
        }
        // Continuing the example, the SVGA URL is rejected as a cover and "c.png" qualifies
        // because png is in the image set. An imageUrl ending ".mp4", or one with no extension,
        // would leave no cover.
        if (coverUrl == null) {
            if (strNormalizeUrl3 != null && CollectionsKt.contains(SetsKt.setOf(new String[]{"png", "webp", "jpg", "jpeg", "gif"}), strFileExtension(strNormalizeUrl3))) {
                coverUrl = strNormalizeUrl3;
            } else {
                coverUrl = null;
            }
        }
        final BooleanRef booleanRef = new BooleanRef();
        MultiCaseLambda multiCaseLambda = new MultiCaseLambda(booleanRef, target, obj, 4);
        // The static cover path runs only when this check returns true.
        if ((Boolean) multiCaseLambda.invoke()) {
            if (svgaView != null && svgaView.b) {
                svgaView.g(true);
            }
            if (svgaView != null) {
                svgaView.d();
            }
            if (svgaView != null) {
                svgaView.setVisibility(View.GONE);
            }
            if (coverUrl != null && !StringsKt.isBlank(coverUrl)) {
                target.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = Coil.imageLoader(target.getContext());
                Builder imageRequestBuilder = new Builder(target.getContext());
                imageRequestBuilder.data(coverUrl);
                imageRequestBuilder.target(target);
                imageRequestBuilder.listener(new LantaRenHelper(multiCaseLambda, target, onFailure, multiCaseLambda, onFailure, 2));
                imageLoader.enqueue(imageRequestBuilder.build());
            } else {
                target.setVisibility(View.GONE);
                target.setImageDrawable(null);
                if (onFailure != null) {
                    onFailure.invoke(Boolean.FALSE);
                }
            }
        }

        // Nothing more happens without both an SVGA view and an SVGA URL.
        if (svgaView == null || strNormalizeUrl == null) return;
        SVGAImageView sVGAImageView = svgaView;
        sVGAImageView.setLoops(0);
        sVGAImageView.setClearsAfterStop(false);
        if (sVGAImageView.isAttachedToWindow()) {
            // Skips the decode if another loadCover call has since replaced the token on this
            // view.
            if (target.getTag(R.id.dress_cover_binding_token) == obj) {
                com.opensource.svgaplayer.SVGAParser parser = com.opensource.svgaplayer.SVGAParser.shareParser();
                Context appContext = sVGAImageView.getContext().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                parser.getClass();
                parser.init(appContext.getApplicationContext());
                try {
                    parser.decodeFromURL(new URL(strNormalizeUrl), new IdentityStore(sVGAImageView, onSuccess, booleanRef, target, onFailure, obj));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        } else {
            // SVGA 未挂载时，添加 attach 监听器以延迟加载 SVGA
            sVGAImageView.addOnAttachStateChangeListener(new CoverAttachListener(sVGAImageView, sVGAImageView, target, obj, strNormalizeUrl, onSuccess, booleanRef, onFailure));
        }
    }

    public static void loadCoverSimple(ImageView imageView, SVGAImageView sVGAImageView, String str, String str2) {
        loadCover(imageView, sVGAImageView, str, str2, null, null);
    }

    /**
     * Returns the lower-cased text after the last '.' in the URL's last path segment. It returns
     * "" when that segment has no dot, and null for a null URL or one without path segments; for
     * example, a path ending "Gift.SVGA" gives "svga".
     */
    public static final String strFileExtension(String str) {
        String lastPathSegment;
        if (str == null || (lastPathSegment = Uri.parse(str).getLastPathSegment()) == null) {
            return null;
        }
        String extension = StringsKt.substringAfterLast(lastPathSegment, '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
        return extension;
    }

    /**
     * Bits of i reset the optional arguments: 2 sets show_bottom to false, 4 drops guild_id, 8
     * drops target_id, 16 drops member_id and 32 drops gift_scene. Null values are left out of the
     * bundle. With 118, target_id is the only optional string that survives.
     */
    public static DressFragment newGiftDetailFragment(String str, boolean z, String str2, String target, String str3, String str4, int i) {
        boolean z2 = (i & 2) != 0 ? false : z;
        if ((i & 4) != 0) {
            str2 = null;
        }
        if ((i & 8) != 0) {
            target = null;
        }
        String str5 = (i & 16) != 0 ? null : str3;
        String str6 = (i & 32) != 0 ? null : str4;
        Intrinsics.checkNotNullParameter(str, "imageId");
        DressFragment fragment = new DressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_id", str);
        bundle.putBoolean("show_bottom", z2);
        if (str2 != null) {
            bundle.putString("guild_id", str2);
        }
        if (target != null) {
            bundle.putString("target_id", target);
        }
        if (str5 != null) {
            bundle.putString("member_id", str5);
        }
        if (str6 != null) {
            bundle.putString("gift_scene", str6);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plays a noble's alpha video over its static cover in an open preview dialog (BackgroundTask
     * state 6: the cover hides and a gift effect host plays the asset in container). Returns the
     * player for releaseAlphaPlayer, or null when the dialog closed or the container detached.
     */
    public static Object playAlphaVideo(android.app.Dialog dialog, android.widget.FrameLayout container, ImageView cover, com.brinobex.voice.core.network.NobleAssetDto asset) {
        kotlin.jvm.internal.Ref.ObjectRef holderRef = new kotlin.jvm.internal.Ref.ObjectRef();
        // run() is called directly on this thread, so holderRef is read only after the task's run
        // has returned.
        new app.callbacks.BackgroundTask(dialog, container, cover, holderRef, asset, 6).run();
        return holderRef.element;
    }

    /** Stops and frees a player playAlphaVideo returned; null does nothing. */
    public static void releaseAlphaPlayer(Object player) {
        if (player instanceof gift.playback.EffectHost) {
            ((gift.playback.EffectHost) player).close();
        }
    }
}
