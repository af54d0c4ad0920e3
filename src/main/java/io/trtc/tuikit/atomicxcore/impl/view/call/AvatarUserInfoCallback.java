/*
 * Receives the answer to the user-info request made by AvatarView.setUser and loads that user's
 * face URL into the same view. The view's default avatar serves as the placeholder while the image
 * loads. A failed request is only logged.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.extension.ImageLoader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Callback for V2TIMManager.getUsersInfo in AvatarView.
 */
public final class AvatarUserInfoCallback implements V2TIMValueCallback {

    public final AvatarView avatarView;
    /**
     * The id this request was made for, kept so a late answer can be matched against the view's
     * current user.
     */
    public final String userId;

    public AvatarUserInfoCallback(AvatarView avatarView, String userId) {
        this.avatarView = avatarView;
        this.userId = userId;
    }

    @Override
    public final void onError(int code, String desc) {
        RtcLogger logger = this.avatarView.logger;
        String message = "[AtomicAvatarView] getUsersInfo failed: code=" + code + " desc=" + desc;
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
    }

    @Override
    public final void onSuccess(Object p1) {
        List<V2TIMUserFullInfo> result = (List) p1;
        // Drops stale answers. After setUser("a") then setUser("b"), the view's userId is "b", so
        // the response for "a" is ignored and cannot overwrite b's avatar.
        if (!Intrinsics.areEqual(this.avatarView.userId, this.userId)) {
            return;
        }
        // Only the first entry is used, because the request asked about a single user.
        V2TIMUserInfo userInfo = result != null ? (V2TIMUserFullInfo) CollectionsKt.firstOrNull(result) : null;
        String faceUrl = userInfo != null ? userInfo.getFaceUrl() : null;
        if (faceUrl == null) {
            faceUrl = "";
        }
        // A missing or empty face URL loads nothing, so the default avatar set in setUser stays
        // visible.
        if (faceUrl.length() != 0) {
            ImageLoader loader = (ImageLoader) ImageLoader.lazyCache.getValue();
            AvatarView avatarView = this.avatarView;
            ImageLoader.load(loader, faceUrl, avatarView, AvatarView.defaultAvatarOf(avatarView), null, 8);
        }
    }
}
