/*
 * Continuation for the suspending MediaUploader.uploadImages. It keeps that call's context, item
 * list and other locals across suspensions, and re-enters uploadImages with itself each time it is
 * resumed.
 */
package app.media;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadListContinuation extends ContinuationImpl {
    public final MediaUploader owner;
    public Context context;
    public List items;
    public MediaUploader kind;
    public Object result;
    public int label;

    public LoadListContinuation(MediaUploader uploader, ContinuationImpl completion) {
        super(completion);
        owner = uploader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object path;
        this.result = result;
        // The sign bit flags a resumed call, so uploadImages continues from label instead of
        // starting over.
        label |= Integer.MIN_VALUE;
        path = owner.uploadImages(null, null, null, this);
        // If uploadImages suspends again, the marker is passed up unchanged; a finished result is
        // wrapped in za.i.
        return path == CoroutineSingletons.COROUTINE_SUSPENDED ? path : new za.i(path);
    }
}
