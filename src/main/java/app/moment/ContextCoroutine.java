/*
 * Suspend lambda that, when started in a coroutine scope, looks up a video frame for the stored
 * string using the fragment's context. create builds a fresh copy bound to a new continuation, and
 * invoke chains create with invokeSuspend, as the Kotlin coroutine machinery expects. The body has
 * no suspension point, so it returns the lookup result directly.
 */
package app.moment;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.media2.MediaUtils;
import ui.home.DesignPageFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ContextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DesignPageFragment fragment;
    public final String userId;

    public ContextCoroutine(DesignPageFragment designPageFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = designPageFragment;
        this.userId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextCoroutine(this.fragment, this.userId, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // lambda must run while the fragment still has a context.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        return MediaUtils.getVideoFrame(requireContext, this.userId);
    }
}
