package app.moment;

public final class FeedRefreshContinuation extends Fa.c_2 {
   public Object result;
   public int label;
   public final SquareVideoFragment fragment;

   public FeedRefreshContinuation(SquareVideoFragment fragment, Fa.c_2 completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this frame as resumed, so queryMicStatus continues from label
      // instead of starting again.
      this.label |= Integer.MIN_VALUE;
      return SquareVideoFragment.queryMicStatus(this.fragment, null, this);
   }
}
