/*
 * Passes the events of an IM SDK thumbnail download for a video message to the owning
 * MessageActionStoreImpl and to an optional CompletionHandler. Progress goes to
 * updateDownloadProgress. An error resets progress to 0 and passes the code and text on. On
 * success the owner emits a result tagged THUMBNAIL, built from a blank video payload transformed
 * with a VideoPayloadUpdaterCopy for the message id.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MediaQuality;
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailDownloadCallback implements V2TIMDownloadCallback {
    public final MessageActionStoreImpl owner;
    public final CompletionHandler callback;
    public final String messageId;

    public ThumbnailDownloadCallback(MessageActionStoreImpl owner, CompletionHandler callback, String messageId) {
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
        // The progress value drops to 0 before the failure is reported.
        owner.emitDownloadProgress(0);
        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onFailure(error, desc);
        }
    }

    @Override
    public final void onSuccess() {
        // The quality is fixed here. VideoDownloadCallback, by contrast, takes it from its
        // constructor.
        MediaQuality mediaQuality = MediaQuality.THUMBNAIL;
        VideoMessagePayload videoPayload = new VideoMessagePayload(0, 0, null, null, null, 0, 0, null, null);
        // The blank payload only gives transformPayload a starting value; the update object built
        // from messageId is passed with it.
        owner.emitDownloadResult(mediaQuality, owner.transformPayload(videoPayload, new VideoPayloadUpdaterCopy(messageId)));
        CompletionHandler handler = this.callback;
        if (handler != null) {
            // The handler is told of success only after the result has been emitted.
            handler.onSuccess();
        }
    }
}
