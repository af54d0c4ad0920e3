/*
 * Saves the state of a suspended MediaUploader.requestStsToken call. On resume it stores the
 * result, sets the sign bit of label, and re-enters requestStsToken with this object, returning
 * that call's value unchanged.
 */
package app.media;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public Context context;
    public final MediaUploader outer;
    public int label;
    public Object result;
    public MediaUploader uploader;

    public ContextContinuation(MediaUploader $outer, ContinuationImpl completion) {
        super(completion);
        this.outer = $outer;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.requestStsToken(null, null, null, 0, null, this);
    }
}
