/*
 * Continuation frame for MediaUploader.updateAvatar. On resume it stores the result and calls
 * updateAvatar again with this frame as the continuation. The suspend marker is returned as is;
 * any other value is wrapped in a Result.
 */
package app.media;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import wallet.model.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContextResultContinuation extends ContinuationImpl {
    public Context context;
    public Object input;
    public final MediaUploader outer;
    public int label;
    public Object result;

    public ContextResultContinuation(MediaUploader $outer, ContinuationImpl completion) {
        super(completion);
        this.outer = $outer;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit on label lets the re-entered call tell that it is resuming.
        this.label |= Integer.MIN_VALUE;
        Object v = this.outer.updateAvatar(null, null, null, this);
        if (v == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return v;
        }
        return new Result(v);
    }
}
