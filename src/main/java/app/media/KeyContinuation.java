/*
 * Continuation frame for MediaUploader.uploadAlbum. On resume it records the result, sets the sign
 * bit of label and re-enters uploadAlbum with this frame. It returns the suspend marker as is and
 * wraps any other value in a Result.
 */
package app.media;

import android.content.Context;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import wallet.model.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class KeyContinuation extends ContinuationImpl {
    public Context context;
    public String key;
    public final MediaUploader outer;
    public int label;
    public Object result;
    public MediaUploader uploader;

    public KeyContinuation(MediaUploader $outer, ContinuationImpl completion) {
        super(completion);
        this.outer = $outer;
    }

    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object v = this.outer.uploadAlbum(null, null, null, this);
        if (v == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return v;
        }
        return new Result(v);
    }
}
