/*
 * Runs after the host's accept or reject of a seat application succeeds. It holds the store, the
 * decision and the engine request. invoke logs the decision and removes the applicant from the
 * store.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResponseApplicationSuccess extends Lambda implements Function0 {
    public final CoGuestStoreImpl manager;
    public final boolean isAccept;
    public final TUIRoomDefine.Request request;

    public ResponseApplicationSuccess(CoGuestStoreImpl manager, boolean isAccept, TUIRoomDefine.Request request) {
        super(0);
        this.manager = manager;
        this.isAccept = isAccept;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        this.manager.logger.log(0, "Response: responseApplication onSuccess with isAccept=" + this.isAccept);
        // The sender's user ID is the same key that RequestListLoader stores the request under.
        // The applicant is removed whether isAccept is true or false.
        String userId = this.request.fromUser.userId;
        Intrinsics.checkNotNullExpressionValue(userId, "userId");
        CoGuestStoreImpl.removeApplicant(this.manager, userId);
        return Unit.INSTANCE;
    }
}
