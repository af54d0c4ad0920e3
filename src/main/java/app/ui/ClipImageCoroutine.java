/*
 * Coroutine body that makes an ImageView round and center-cropped. create copies the captured view
 * into a fresh instance for each launch, invoke builds that instance and runs its body at once,
 * and invokeSuspend sets the scale type, clipping and oval outline without ever suspending.
 */
package app.ui;

import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ClipImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;

    public ClipImageCoroutine(ImageView imageView, Continuation completion) {
        super(2, completion);
        this.imageView = imageView;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ClipImageCoroutine(this.imageView, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a new instance; invokeSuspend never suspends, so Unit is returned
        // without checking its result.
        ClipImageCoroutine coroutine = (ClipImageCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ImageView imageView = this.imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping to the outline is what lets the oval provider actually crop the drawn image;
        // invalidateOutline then makes the view ask the provider again.
        imageView.setClipToOutline(true);
        // Mode 0 of the provider clamps width and height to at least 1 pixel, so an unmeasured
        // view still gets a valid oval.
        imageView.setOutlineProvider(new OvalOutlineProvider(0));
        imageView.invalidateOutline();
        return Unit.INSTANCE;
    }
}
