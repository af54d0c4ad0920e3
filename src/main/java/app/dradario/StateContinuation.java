/*
 * Keeps the state of a suspended ObvaRiaSync.fetchSeatGifts call. The owner, the item list, the
 * token and the loop index are saved with the resumed value and label. Resuming calls
 * fetchSeatGifts again with this record.
 */
package app.dradario;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateContinuation extends ContinuationImpl {
   public ObvaRiaSync owner;
   public List items;
   public RoomToken token;
   public int index;
   public Object result;
   public int label;

   public StateContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      ObvaRiaSync sync = ObvaRiaSync.INSTANCE;
      return ObvaRiaSync.fetchSeatGifts(null, null, null, false, this);
   }
}
