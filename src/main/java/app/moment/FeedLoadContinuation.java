package app.moment;

public final class FeedLoadContinuation extends Fa.c_2 {
   public Object result;
   public int label;
   public final SquareVideoFragment fragment;

   public FeedLoadContinuation(SquareVideoFragment fragment, Fa.c_2 completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this frame as resumed, so loadRecommendVideos continues from
      // label instead of starting again.
      this.label |= Integer.MIN_VALUE;
      return SquareVideoFragment.loadRecommendVideos(this.fragment, null, this);
   }
}
