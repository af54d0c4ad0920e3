/*
 * Download listener for a file message that reports progress and the final outcome to a
 * MessageActionStoreImpl and then to an optional CompletionHandler. Progress events go to
 * updateDownloadProgress. An error resets the emitted progress to zero before the failure is
 * reported. Success emits a download result whose payload copyFileMessage builds using savePath.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.FileMessagePayload;
import kotlin.jvm.internal.Intrinsics;

public final class FileDownloadCallback implements V2TIMDownloadCallback {
    public final CompletionHandler handler;
    public final MessageActionStoreImpl manager;
    public final String savePath;

    public FileDownloadCallback(MessageActionStoreImpl manager, CompletionHandler completionHandler, String str) {
        this.manager = manager;
        this.handler = completionHandler;
        this.savePath = str;
    }

    @Override // com.tencent.imsdk.v2.V2TIMDownloadCallback
    public final void onError(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // Progress is set back to 0 before the handler hears of the failure, so observers are not
        // left showing a partial download.
        this.manager.emitDownloadProgress(0);
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMDownloadCallback
    public final void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
        Intrinsics.checkNotNullParameter(progressInfo, "progressInfo");
        MessageActionStoreImpl.updateDownloadProgress(this.manager, progressInfo);
    }

    @Override // com.tencent.imsdk.v2.V2TIMDownloadCallback
    public final void onSuccess() {
        MessageActionStoreImpl messageActionStoreImpl = this.manager;
        // The result has a null media quality. Its payload comes from copyFileMessage, given an
        // empty FileMessagePayload and a FileMessageCopyWithPath that wraps savePath.
        messageActionStoreImpl.emitDownloadResult(null, messageActionStoreImpl.copyFileMessage(new FileMessagePayload(null, 0, null, null), new FileMessageCopyWithPath(this.savePath)));
        CompletionHandler completionHandler = this.handler;
        // Runs after the store emits the result, so the result is already published when the
        // handler is called.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
