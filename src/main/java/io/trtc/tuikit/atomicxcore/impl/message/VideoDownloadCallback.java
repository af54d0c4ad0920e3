/*
 * Passes the events of an IM SDK video download to the owning MessageActionStoreImpl and to an
 * optional CompletionHandler. The result is tagged with the MediaQuality chosen by whoever built
 * the callback. Progress goes to updateDownloadProgress, and an error sets progress to 0 before
 * the handler fails. On success, a blank video payload is run through transformPayload with a
 * VideoPayloadPathMapperCopy for resourceId, the result is emitted, and then onSuccess is called.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MediaQuality;
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDownloadCallback implements V2TIMDownloadCallback {
    public final MessageActionStoreImpl owner;
    /**
     * Passed unchanged to emitDownloadResult, so the caller decides which quality the result
     * carries.
     */
    public final MediaQuality quality;
    public final CompletionHandler callback;
    /**
     * Used only when building the success result, as the argument of VideoPayloadPathMapperCopy.
     */
    public final String resourceId;

    public VideoDownloadCallback(MessageActionStoreImpl owner, MediaQuality quality, CompletionHandler callback, String resourceId) {
        this.owner = owner;
        this.quality = quality;
        this.callback = callback;
        this.resourceId = resourceId;
    }

    @Override
    public final void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
        Intrinsics.checkNotNullParameter(progressInfo, "progressInfo");
        MessageActionStoreImpl.updateDownloadProgress(owner, progressInfo);
    }

    @Override
    public final void onError(int error, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // Progress is reset before the handler is called, the same as in the other download
        // callbacks.
        owner.emitDownloadProgress(0);
        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onFailure(error, desc);
        }
    }

    @Override
    public final void onSuccess() {
        VideoMessagePayload videoPayload = new VideoMessagePayload(0, 0, null, null, null, 0, 0, null, null);
        owner.emitDownloadResult(quality, owner.transformPayload(videoPayload, new VideoPayloadPathMapperCopy(resourceId)));
        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
