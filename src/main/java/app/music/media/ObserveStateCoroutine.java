/*
 * Starts the state watchers for a CoGuestWidgetsView. It launches three child coroutines in its
 * own scope and returns at once. Because they are children, the launched Job stays active until
 * they finish, and cancelling it cancels all three.
 */
package app.music.media;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class ObserveStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object scope;
  public final CoGuestWidgetsView widgets;

  public ObserveStateCoroutine(CoGuestWidgetsView coGuestWidgetsView, Continuation continuation) {
    super(2, continuation);
    this.widgets = coGuestWidgetsView;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    ObserveStateCoroutine coroutine2 = new ObserveStateCoroutine(widgets, continuation);
    // The scope given to create is kept so that invokeSuspend can launch the watchers as its
    // children.
    coroutine2.scope = obj;
    return coroutine2;
  }

  @Override
  public final Object invoke(Object coroutineScope, Object continuation) {
    return ((ObserveStateCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
    CoGuestWidgetsView coGuestWidgetsView = this.widgets;
    // The three launches are independent, so none waits for another and their first runs are not
    // ordered.
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudienceConnectedWatcher(coGuestWidgetsView, null));
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorConnectedWatcher(coGuestWidgetsView, null));
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaStateRefresher(coGuestWidgetsView, null));
    // Returning here does not end the parent Job; the Job completes only when all three children
    // do.
    return Unit.INSTANCE;
  }
}
