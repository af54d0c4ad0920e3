package app.livekit.lanritor;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;

import kotlin.Unit;

import com.ss.android.melrevan.miniapplog.ResultUtils;

import coroutines2.CoroutineSingletons;

import internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * This body starts three sibling coroutines in the given scope and returns without waiting for any
 * of them.
 */
public final class StartChildrenCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final LanriTorBackgroundWidgetsView viewModel;

    public StartChildrenCoroutine(LanriTorBackgroundWidgetsView lanriTorBackgroundWidgetsView, coroutine.Continuation continuation) {
        super(2, continuation);
        this.viewModel = lanriTorBackgroundWidgetsView;
    }

    @Override
    public final coroutine.Continuation create(Object obj, coroutine.Continuation continuation) {
        StartChildrenCoroutine startChildrenCoroutine = new StartChildrenCoroutine(this.viewModel, continuation);
        // The scope is kept on the new instance so that invokeSuspend can launch the children into
        // it.
        startChildrenCoroutine.scope = obj;
        return startChildrenCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke builds a fresh instance per call and runs its body directly with Unit.
        StartChildrenCoroutine startChildrenCoroutine = (StartChildrenCoroutine) create((CoroutineScope) coroutineScope, (coroutine.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        startChildrenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before any child is launched.
        ResultUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The children start in launch order, but none of them waits for another.
        CoroutineBuilders.launch(coroutineScope, null, 0, new StartMediaSyncLambda(this.viewModel, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new StopMediaSyncLambda(this.viewModel, null), 3);
        CoroutineBuilders.launch(coroutineScope, null, 0, new AwaitMediaSyncLambda(this.viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
