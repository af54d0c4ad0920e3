/*
 * Resumes a suspended MediaUploader.uploadFile. It stores the result, sets label's sign bit and
 * calls uploadFile again with null and zero arguments plus this frame, returning whatever that
 * call returns. uploadItem holds the saved upload item.
 */
package app.media;

import com.brinobex.voice.core.network.StsUploadItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadItemContinuation extends ContinuationImpl {
    public final MediaUploader outer;
    public int label;
    public Object result;
    public StsUploadItem uploadItem;

    public UploadItemContinuation(MediaUploader $outer, ContinuationImpl completion) {
        super(completion);
        this.outer = $outer;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.uploadFile(null, null, null, null, 0, this);
    }
}
