package app.dradario;

import java.util.List;

public final class StateContinuation extends Fa.c_2 {
   public ObvaRiaSync owner;
   public List items;
   public RoomToken token;
   public int index;
   public Object result;
   public int label;

   public StateContinuation(Da.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so fetchSeatGifts reuses this frame and its saved fields
      // instead of starting over.
      this.label |= Integer.MIN_VALUE;
      ObvaRiaSync sync = ObvaRiaSync.INSTANCE;
      return ObvaRiaSync.fetchSeatGifts(null, null, null, false, this);
   }
}
