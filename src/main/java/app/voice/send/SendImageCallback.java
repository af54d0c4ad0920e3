package app.voice.send;

import app.lantaren.content.RoomMediaContent;

import com.brinobex.voice.VoiceApplication;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The kit's answer to a room media message (RoomSession.sendMedia): success resumes the sender,
 * unless the room was left meanwhile; a failure resumes it with the kit's message, or a fixed text
 * when there is none.
 */
final class SendImageCallback implements CompletionHandler {
    private final VoiceApplication application;
    private final String roomId;
    private final long roomNum;
    private final CancellableContinuation<? super Unit> continuation;
    /** The content that was sent, bound to roomId. */
    final RoomMediaContent media;

    SendImageCallback(VoiceApplication application, String roomId, long roomNum, CancellableContinuation<? super Unit> continuation, RoomMediaContent media) {
        this.application = application;
        this.roomId = roomId;
        this.roomNum = roomNum;
        this.continuation = continuation;
        this.media = media;
    }

    @Override
    public void onSuccess() {
        if (!continuation.isActive()) {
            return;
        }
        if (RoomSession.isCurrentRoom(application, roomId, roomNum)) {
            continuation.resumeWith(Unit.INSTANCE);
        } else {
            continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("已离开当前房间，请返回后重试")));
        }
    }

    @Override
    public void onFailure(int code, String desc) {
        if (continuation.isActive()) {
            String message = desc == null || desc.trim().isEmpty() ? "发送失败(" + code + ")" : desc;
            continuation.resumeWith(ResultKt.createFailure(new IllegalStateException(message)));
        }
    }
}
