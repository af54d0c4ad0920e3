/*
 * Continuation for the suspending MediaUploader.uploadImage. Across suspensions it keeps that
 * call's context, name and other locals in its fields, and on each resume it calls uploadImage
 * again with itself so the call continues from label.
 */
package app.media;

import android.content.Context;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveUrlContinuation extends ContinuationImpl {
    public final MediaUploader owner;
    public Context context;
    public MediaUploader kind;
    public String name;
    public Object result;
    public int label;

    public ResolveUrlContinuation(MediaUploader uploader, ContinuationImpl completion) {
        super(completion);
        owner = uploader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Serializable path;
        this.result = result;
        // Setting the sign bit tells uploadImage that this continuation is being resumed, not
        // passed in by a new call.
        label |= Integer.MIN_VALUE;
        path = owner.uploadImage(null, null, null, this);
        // A returned suspension marker is handed straight back up; a completed result is wrapped
        // in za.i.
        return path == CoroutineSingletons.COROUTINE_SUSPENDED ? path : new za.i(path);
    }
}
