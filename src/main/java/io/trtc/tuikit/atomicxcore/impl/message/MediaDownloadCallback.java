/*
 * Download listener for a media resource at a given MediaQuality that passes progress and results
 * into a MessageActionStoreImpl and then to an optional CompletionHandler. Errors reset the
 * emitted progress to zero before the failure is reported. Success emits a result tagged with the
 * quality, whose payload buildImagePayload creates from the quality and savePath.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MediaQuality;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDownloadCallback implements V2TIMDownloadCallback {
    public final MessageActionStoreImpl manager;
    public final String savePath;
    public final CompletionHandler handler;
    public final MediaQuality type;

    public MediaDownloadCallback(MessageActionStoreImpl messageActionStoreImpl, MediaQuality mediaQuality, String str, CompletionHandler completionHandler) {
        this.manager = messageActionStoreImpl;
        this.type = mediaQuality;
        this.savePath = str;
        this.handler = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMDownloadCallback
    public final void onError(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // Cleared to 0 first, so a failed download leaves no partial progress visible.
        this.manager.emitDownloadProgress(0);
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMDownloadCallback
    public final void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
        Intrinsics.checkNotNullParameter(progressInfo, "progressInfo");
        // Each progress report from the SDK is forwarded to the store's updateDownloadProgress.
        MessageActionStoreImpl.updateDownloadProgress(this.manager, progressInfo);
    }

    @Override // com.tencent.imsdk.v2.V2TIMDownloadCallback
    public final void onSuccess() {
        MessageActionStoreImpl messageActionStoreImpl = this.manager;
        MediaQuality mediaQuality = this.type;
        messageActionStoreImpl.emitDownloadResult(mediaQuality, messageActionStoreImpl.buildImagePayload(mediaQuality, this.savePath));
        CompletionHandler completionHandler = this.handler;
        // Runs after the result is emitted, so the handler can rely on it already being published
        // in the store.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
