/*
 * Counts down through heartbeat ticks for a HeartBeatReporter, sending one heartbeat event tagged
 * with from on each tick. When the countdown finishes, it cancels through the reporter with the
 * reason COUNTDOWN_CANCEL.
 */
package app.heartbeat;

import android.os.CountDownTimer;

public final class HeartBeatTimer extends CountDownTimer {
   public final HeartBeatReporter reporter;
   public final String from;

   public HeartBeatTimer(HeartBeatReporter reporter, String from, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.reporter = reporter;
      this.from = from;
   }

   @Override
   public final void onFinish() {
      this.reporter.cancelTimer("COUNTDOWN_CANCEL", (String)null);
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      HeartBeatReporter current = this.reporter;
      // Reports the count before it is incremented.
      Integer count = current.count++;
      // Mask 4 only clears extra params that are already null; the non-null count gives
      // beat_status 1.
      HeartBeatReporter.reportHeartBeat(current, this.from, count, (String)null, 4);
   }
}
