/*
 * Receives the user-info answer for a participant and fills the view's background image. A face
 * URL is loaded through ImageLoader, with BackgroundImageLambda blurring the result. With no URL
 * the default avatar is blurred instead, and on error only the tint is applied. A missing
 * background image view raises an uninitialized-property error in every path.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.view.CallCoreView;
import io.trtc.tuikit.atomicxcore.impl.extension.ImageLoader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Loads the blurred background image from the user's avatar.
 */
public final class UserInfoAvatarCallback implements V2TIMValueCallback {

    public final CallParticipantView view;

    public UserInfoAvatarCallback(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final void onError(int code, String desc) {
        // On error the current background image is left as is and only the tint is applied.
        ImageView imageView = this.view.imageBackground;
        if (imageView != null) {
            imageView.setColorFilter(0x8022262E);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
            throw null;
        }
    }

    @Override
    public final void onSuccess(Object p1) {
        List list = (List) p1;
        // Only the first returned profile is used. A null list, an empty list or a null face URL
        // all lead to the empty-string branch.
        V2TIMUserInfo userInfo = list != null ? (V2TIMUserFullInfo) CollectionsKt.firstOrNull(list) : null;
        String faceUrl = userInfo != null ? userInfo.getFaceUrl() : null;
        if (faceUrl == null) {
            faceUrl = "";
        }

        if (faceUrl.length() == 0) {
            ImageView imageView = this.view.imageBackground;
            if (imageView != null) {
                // With no face URL the default avatar is blurred instead. If that drawable is null
                // or cannot be converted, the result is the tint alone.
                AvatarImageHelper.setAvatarDrawable(imageView, CallCoreView.Companion.getDefaultAvatarImage());
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
                throw null;
            }
        }

        ImageLoader imageLoader = (ImageLoader) ImageLoader.lazyCache.getValue();
        CallParticipantView view = this.view;
        ImageView imageView2 = view.imageBackground;
        if (imageView2 != null) {
            // No placeholder is passed. The loaded image reaches BackgroundImageLambda as a path,
            // which is blurred only if it is a local absolute path.
            ImageLoader.load(imageLoader, faceUrl, imageView2, null, new BackgroundImageLambda(view), 4);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
            throw null;
        }
    }
}
