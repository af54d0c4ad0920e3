/*
 * Coroutine body that turns a loaded image into a compressed share thumbnail. It draws the
 * request's drawable into a 160 by 160 bitmap and passes that bitmap to
 * WeChatShare.compressThumbnail. The compressed result becomes the coroutine's result, and the
 * body never suspends. create builds a new instance around the same image result.
 */
package app.norrelor;

import kotlin.ResultKt;
import coil.request.SuccessResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.misc.AppUtil;

public final class NorreLorQrCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SuccessResult imageResult;

    public NorreLorQrCoroutine(SuccessResult imageResult, Continuation continuation) {
        super(2, continuation);
        this.imageResult = imageResult;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NorreLorQrCoroutine(imageResult, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts the body on a fresh instance from create, with Unit as its input.
        return ((NorreLorQrCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any bitmap work is done.
        ResultKt.throwOnFailure(obj);
        return WeChatShare.compressThumbnail(AppUtil.drawableToBitmap(
                this.imageResult.getDrawable(), 160, 160, 4));
    }
}
