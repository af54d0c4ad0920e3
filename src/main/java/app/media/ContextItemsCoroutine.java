/*
 * Coroutine body that resolves a list of media strings against a context through
 * AppUtils.resolveMediaPaths and returns that value without ever suspending. create copies the
 * context and list into a fresh instance for each run. invoke calls create, then runs the body at
 * once with Unit as the starting result.
 */
package app.media;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.ui.dispatch.AppUtils;
import kotlin.ResultKt;

public final class ContextItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final List<String> items;

    public ContextItemsCoroutine(Context context2, List $items, Continuation continuation) {
        super(2, continuation);
        this.context = context2;
        this.items = $items;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextItemsCoroutine(this.context, this.items, continuation);
    }

    public final Object invoke(Object $this$withContext, Object continuation) {
        return ((ContextItemsCoroutine) create((CoroutineScope) $this$withContext, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons tmp = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed starting result is rethrown before any work is done.
        ResultKt.throwOnFailure($result);

        return AppUtils.resolveMediaPaths(this.context, (List) this.items);
    }
}
