/*
 * Coroutine body that, run inside a CoroutineScope, starts three child coroutines, each bound to
 * the same AlbumFragment. They are an audience-connection observer, a LanriTor-connection observer
 * and a media-state connection observer. create copies the host into a new instance and stores the
 * receiving scope in it. invoke runs that instance's invokeSuspend once. The body only launches
 * and returns, so it ends at once while the children keep running in the scope.
 */
package app.lanritor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class StartJobsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AlbumFragment host;

    public StartJobsContinuation(AlbumFragment anchorLayoutView, Continuation continuation) {
        super(2, continuation);
        this.host = anchorLayoutView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartJobsContinuation startJobsContinuation = new StartJobsContinuation(this.host, continuation);
        // invokeSuspend casts this field to CoroutineScope, so it must be set before that runs.
        startJobsContinuation.scope = obj;
        return startJobsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartJobsContinuation startJobsContinuation = (StartJobsContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends here, so its return value is dropped and Unit is returned
        // directly.
        startJobsContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // rethrows if the resumed result is a failure
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The launches do not wait for each other; all three are children of coroutineScope, so
        // cancelling that scope cancels all of them.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudienceConnectedObserver(this.host, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorConnectedObserver(this.host, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaStateConnectionObserver(this.host, null));
        return Unit.INSTANCE;
    }
}
