/*
 * Suspend lambda that receives a map and applies it as RelativeManager.relativeMap, then triggers
 * a refresh. These are the same two steps that onSeatsChanged performs.
 */
package app.dradario;

import java.util.Map;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class RelativeMapUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

   public Object relativeMap;

   public RelativeMapUpdate(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object relativeMap, Continuation completion) {
      // Each create call stores the received map in a fresh instance, so concurrent invocations do
      // not share it.
      RelativeMapUpdate update = new RelativeMapUpdate(2, completion);
      update.relativeMap = relativeMap;
      return update;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      RelativeMapUpdate update = (RelativeMapUpdate)create((Map)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      // The body runs once, right away; it has no suspension point, so the refresh has started by
      // the time invoke returns.
      update.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      RelativeManager.relativeMap = (Map)this.relativeMap;
      RelativeManager.refresh();
      return Unit.INSTANCE;
   }
}
