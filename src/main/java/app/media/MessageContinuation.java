/*
 * Continuation frame for MediaUploader.uploadAvatar. On resume it saves the result, sets label's
 * sign bit and calls uploadAvatar again with this frame. The suspend marker is returned unwrapped;
 * other values come back inside a Result.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import wallet.model.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MessageContinuation extends ContinuationImpl {
    public Object input;
    public String key;
    public final MediaUploader outer;
    public int label;
    public Object result;
    public MediaUploader uploader;

    public MessageContinuation(MediaUploader $outer, ContinuationImpl completion) {
        super(completion);
        this.outer = $outer;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object v = this.outer.uploadAvatar(null, null, null, this);
        if (v == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return v;
        }
        return new Result(v);
    }
}
