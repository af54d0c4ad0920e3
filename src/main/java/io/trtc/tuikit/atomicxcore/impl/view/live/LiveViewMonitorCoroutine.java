/*
 * Coroutine body bound to one LiveCoreView. Both create and invoke make a new instance that
 * carries the given scope, and that instance's invokeSuspend does the work on its first run.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.ss.android.melrevan.miniapplog.ResultUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches the view's seat-list collection (LiveCoreViewSyncC) in the given scope and returns
 * without waiting for it.
 */
public final class LiveViewMonitorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final LiveCoreView view;

    public LiveViewMonitorCoroutine(LiveCoreView view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LiveViewMonitorCoroutine liveViewMonitorCoroutine = new LiveViewMonitorCoroutine(this.view, continuation);
        // The scope is kept as a field because invokeSuspend reads it there rather than taking it
        // as a parameter.
        liveViewMonitorCoroutine.scope = value;
        return liveViewMonitorCoroutine;
    }

    @Override
    public final Object invoke(Object scopeValue, Object continuationValue) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
        Continuation continuation = (Continuation) continuationValue;
        LiveViewMonitorCoroutine liveViewMonitorCoroutine = new LiveViewMonitorCoroutine(this.view, continuation);
        liveViewMonitorCoroutine.scope = coroutineScope;
        return liveViewMonitorCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // A failure passed in as the resume value is rethrown here, so nothing is launched after
        // an error.
        ResultUtils.throwOnFailure(value);
        // The child inherits the scope's context and starts in default mode. Its lifetime follows
        // the scope, not this body, which returns at once.
        BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveCoreViewSyncC(this.view));
        return Unit.INSTANCE;
    }
}
