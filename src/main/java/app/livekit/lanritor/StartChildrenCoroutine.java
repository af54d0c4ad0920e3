/*
 * Suspend block that, run in a CoroutineScope, starts three sibling coroutines for the view:
 * StartMediaSyncLambda, StopMediaSyncLambda and AwaitMediaSyncLambda. It only launches them and
 * returns Unit without waiting, so they run concurrently as children of the caller's scope.
 */
package app.livekit.lanritor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import com.ss.android.melrevan.miniapplog.ResultUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StartChildrenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final LanriTorBackgroundWidgetsView viewModel;

    public StartChildrenCoroutine(LanriTorBackgroundWidgetsView lanriTorBackgroundWidgetsView, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lanriTorBackgroundWidgetsView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is made per call, so each run keeps its own scope; the scope argument
        // becomes the receiver used to launch the children.
        StartChildrenCoroutine startChildrenCoroutine = new StartChildrenCoroutine(this.viewModel, continuation);
        startChildrenCoroutine.scope = obj;
        return startChildrenCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs the body at once with Unit and returns Unit, which matches because
        // invokeSuspend never suspends.
        StartChildrenCoroutine startChildrenCoroutine = (StartChildrenCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        startChildrenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Launch order is not run order: with CoroutineStart.DEFAULT each child is only scheduled,
        // and EmptyCoroutineContext leaves each child with the scope's context unchanged.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartMediaSyncLambda(this.viewModel, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopMediaSyncLambda(this.viewModel, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AwaitMediaSyncLambda(this.viewModel, null));
        return Unit.INSTANCE;
    }
}
