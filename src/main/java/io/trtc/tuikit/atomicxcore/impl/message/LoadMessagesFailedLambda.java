/*
 * Coroutine body that reports a failed message load to an optional CompletionHandler. It joins the
 * two error texts, one from the older side and one from the newer side, into one message under
 * code 6005. create copies the captured values into a new instance bound to a fresh continuation,
 * and invoke runs that instance's invokeSuspend at once. invokeSuspend never suspends.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LoadMessagesFailedLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CompletionHandler callback;

    public final String olderError;

    public final String newerError;

    public LoadMessagesFailedLambda(CompletionHandler callback, String olderError, String newerError, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.olderError = olderError;
        this.newerError = newerError;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadMessagesFailedLambda(callback, olderError, newerError, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast; the body does not read it.
        return ((LoadMessagesFailedLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result holds a failure it is rethrown here, before any callback fires.
        ResultKt.throwOnFailure(result);
        CompletionHandler handler = this.callback;
        if (handler != null) {
            // For example, olderError "a" and newerError "b" give the text "Failed to load
            // messages. Older error: a, Newer error: b".
            handler.onFailure(6005, "Failed to load messages. Older error: " + this.olderError + ", Newer error: " + this.newerError);
            return Unit.INSTANCE;
        }
        // With no handler nothing is reported, and null is returned instead of Unit.
        return null;
    }
}
