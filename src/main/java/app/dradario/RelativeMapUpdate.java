package app.dradario;

import java.util.Map;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine step that stores a newly received relative map and then refreshes relations.
 */
public final class RelativeMapUpdate extends Fa.i implements Function2 {

   public Object relativeMap;

   public RelativeMapUpdate(int arity, Da.d_2 completion) {
      super(arity, completion);
   }

   @Override
   public final Da.d_2 create(Object relativeMap, Da.d_2 completion) {
      RelativeMapUpdate update = new RelativeMapUpdate(2, completion);
      update.relativeMap = relativeMap;
      return update;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      RelativeMapUpdate update = (RelativeMapUpdate)create((Map)p1, (Da.d_2)p2);
      Unit unit = Unit.INSTANCE;
      update.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Ea.a_2 suspended = Ea.a_2.COROUTINE_SUSPENDED;
      com.ss.android.melrevan.miniapplog.a_2.j0(result);
      // The map is replaced before refresh, because refresh reads it when it starts the sync.
      RelativeManager.relativeMap = (Map)this.relativeMap;
      RelativeManager.refresh();
      return Unit.INSTANCE;
   }
}
