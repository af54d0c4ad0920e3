/*
 * Round avatar image view that starts with the default avatar and, after setUser, asks the IM SDK
 * for that user's profile. The answer is handled by AvatarUserInfoCallback, which checks userId so
 * that only the latest request can change the picture.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.tencent.imsdk.v2.V2TIMManager;

import io.trtc.tuikit.atomicxcore.api.view.CallCoreView;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * A simple view that displays a user's avatar from their userID.
 */
public final class AvatarView extends ImageFilterView {

    /**
     * Id of the most recent request. It is null until the first setUser, and callbacks compare
     * against it to reject stale answers.
     */
    public String userId;

    public final RtcLogger logger = ViewHandleFactory.createHandle("AtomicAvatarView", "file", "AtomicXCore-Call", "AtomicAvatarView");

    public AvatarView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImageDrawable(getDefaultAvatar());
    }

    public static final Drawable defaultAvatarOf(AvatarView view) {
        return view.getDefaultAvatar();
    }

    private final Drawable getDefaultAvatar() {
        return CallCoreView.Companion.getDefaultAvatarImage();
    }

    public final void setUser(String userID) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        // Repeating the current id sends no new request and keeps the picture already loaded.
        if (Intrinsics.areEqual(userId, userID)) {
            return;
        }
        // An empty id is ignored, so the previous user and picture stay in place.
        if (userID.length() == 0) {
            return;
        }

        // userId is set before the request goes out, so the callback's stale-answer check sees the
        // new id.
        userId = userID;

        // The default avatar is reset first so the previous user's face is not shown while the new
        // profile loads.
        setImageDrawable(getDefaultAvatar());

        V2TIMManager.getInstance().getUsersInfo(CollectionsKt.listOf(userID), new AvatarUserInfoCallback(this, userID));
    }
}
