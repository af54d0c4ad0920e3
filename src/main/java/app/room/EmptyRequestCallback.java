/*
 * Implements every RequestCallback outcome (accepted, rejected, cancelled, timed out and error) as
 * an empty method, so it can be passed wherever a request callback is required and the outcome is
 * not needed.
 */
package app.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class EmptyRequestCallback implements TUIRoomDefine.RequestCallback {
    @Override
    public final void onCancelled(String requestId, String roomId) {
    }

    @Override
    public final void onRejected(String requestId, String roomId, String message) {
    }

    @Override
    public final void onError(String requestId, String roomId, TUICommonDefine.Error error, String message) {
    }

    @Override
    public final void onTimeout(String requestId, String roomId) {
    }

    @Override
    public final void onAccepted(String requestId, String roomId) {
    }
}
