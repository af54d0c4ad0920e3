/*
 * Handles the user-profile lookup for the float view's avatar. On failure it tints imageBackground
 * with a fixed color filter. On success it takes the first profile's face URL and shows the
 * default avatar image when that URL is missing or empty. Otherwise it loads the URL through
 * ImageLoader, which hands the resolved path to AvatarPathCallback for display on the same view.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlin.jvm.internal.Intrinsics;
import io.trtc.tuikit.atomicxcore.api.view.CallCoreView;
import io.trtc.tuikit.atomicxcore.impl.extension.ImageLoader;
import io.trtc.tuikit.atomicxcore.impl.view.call.AvatarImageHelper;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class UserAvatarCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    public final CallFloatView floatView;

    public UserAvatarCallback(CallFloatView callFloatView) {
        this.floatView = callFloatView;
    }

    @Override
    public final void onError(int i, String str) {
        ImageView imageView = this.floatView.imageBackground;
        if (imageView != null) {
            // The tint is applied to whatever imageBackground already shows; no avatar is set on
            // this path.
            imageView.setColorFilter(-2145245650);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
            throw null;
        }
    }

    @Override
    public final void onSuccess(List<V2TIMUserFullInfo> list) {
        String faceUrl;
        // A null or empty list yields no profile, so faceUrl becomes null and then "".
        V2TIMUserFullInfo v2TIMUserFullInfo = list == null ? null : (V2TIMUserFullInfo) CollectionsKt.firstOrNull(list);
        if (v2TIMUserFullInfo != null) {
            faceUrl = v2TIMUserFullInfo.getFaceUrl();
        } else {
            faceUrl = null;
        }
        // Turning null into an empty string lets one length check cover a missing profile, a null
        // URL and an empty URL alike.
        if (faceUrl == null) {
            faceUrl = "";
        }
        if (faceUrl.length() == 0) {
            ImageView imageView = this.floatView.imageBackground;
            if (imageView != null) {
                AvatarImageHelper.setAvatarDrawable(imageView, CallCoreView.Companion.getDefaultAvatarImage());
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
                throw null;
            }
        }
        ImageLoader imageLoader = (ImageLoader) ImageLoader.lazyCache.getValue();
        CallFloatView callFloatView = this.floatView;
        ImageView imageView2 = callFloatView.imageBackground;
        if (imageView2 != null) {
            ImageLoader.load(imageLoader, faceUrl, imageView2, null, new AvatarPathCallback(callFloatView), 4);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
            throw null;
        }
    }
}
