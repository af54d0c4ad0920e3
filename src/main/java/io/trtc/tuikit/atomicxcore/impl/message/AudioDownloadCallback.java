/*
 * Receives the events of an IM SDK download of an audio file and passes them to the owning
 * MessageActionStoreImpl and to an optional CompletionHandler. Progress goes to
 * updateDownloadProgress. An error resets progress to 0 and then fails the handler. On success the
 * owner emits a result with no media quality, built from a blank audio payload and the message id,
 * and then the handler is told.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload;
import kotlin.jvm.internal.Intrinsics;

public final class AudioDownloadCallback implements V2TIMDownloadCallback {
    public final MessageActionStoreImpl owner;
    public final CompletionHandler callback;
    public final String messageId;

    public AudioDownloadCallback(MessageActionStoreImpl owner, CompletionHandler callback, String messageId) {
        this.owner = owner;
        this.callback = callback;
        this.messageId = messageId;
    }

    @Override
    public final void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
        Intrinsics.checkNotNullParameter(progressInfo, "progressInfo");
        MessageActionStoreImpl.updateDownloadProgress(owner, progressInfo);
    }

    @Override
    public final void onError(int error, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // Progress is set back to 0 before the handler hears of the failure.
        owner.emitDownloadProgress(0);
        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onFailure(error, desc);
        }
    }

    @Override
    public final void onSuccess() {
        // The blank payload, with zero numbers and null fields, is the input to transformPayload,
        // together with an AudioMessageCopyWithPath built for this messageId.
        AudioMessagePayload audioPayload = new AudioMessagePayload(0, 0, null, null, null, null);
        owner.emitDownloadResult(null, owner.transformPayload(audioPayload, new AudioMessageCopyWithPath(messageId)));
        CompletionHandler handler = this.callback;
        if (handler != null) {
            // Called only after emitDownloadResult has returned.
            handler.onSuccess();
        }
    }
}
