/*
 * A predicate over LiveUserInfo that returns a boxed true when the item's user ID equals the
 * captured engine user's userId.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LiveUserIdMatcher extends Lambda implements Function1 {
    public final TUIRoomDefine.UserInfo userInfo;

    public LiveUserIdMatcher(TUIRoomDefine.UserInfo userInfo) {
        super(1);
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        LiveUserInfo it = (LiveUserInfo) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // Intrinsics.areEqual is null-safe, so two null IDs also count as a match.
        return Boolean.valueOf(Intrinsics.areEqual(it.getUserID(), this.userInfo.userId));
    }
}
