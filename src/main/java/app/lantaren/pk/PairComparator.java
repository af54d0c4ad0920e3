/*
 * Sorts one of three element types depending on the mode passed to the constructor. Mode 0
 * compares heartbeat pairs by score sum, modes 1 and 2 compare duration options by seconds, and
 * any other mode compares seats by index. Elements of the wrong type for the mode fail with a
 * ClassCastException.
 */
package app.lantaren.pk;

import kotlin.comparisons.ComparisonsKt;
import com.brinobex.voice.core.network.HeartbeatPairView;
import com.brinobex.voice.core.network.PkDurationOpt;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Comparator;

public final class PairComparator implements Comparator {
   public final int mode;

   public PairComparator(int mode) {
      this.mode = mode;
   }

   // mode 0 orders pairs by score, highest first; 1 and 2 order durations; others order seats by index
   @Override
   public final int compare(Object first, Object second) {
      int result;
      switch(this.mode) {
      case 0:
         // The arguments are swapped, second before first, and that swap is what makes this order
         // descending. compareValues ranks a null key below any value, so a null score sum sorts
         // last here.
         result = ComparisonsKt.compareValues(((HeartbeatPairView)second).getScoreSum(), ((HeartbeatPairView)first).getScoreSum());
         break;
      case 1:
         // Ascending by seconds, since first and second keep their order; a null seconds value
         // sorts first.
         result = ComparisonsKt.compareValues(((PkDurationOpt)first).getSec(), ((PkDurationOpt)second).getSec());
         break;
      case 2:
         result = ComparisonsKt.compareValues(((PkDurationOpt)first).getSec(), ((PkDurationOpt)second).getSec());
         break;
      default:
         result = ComparisonsKt.compareValues(((SeatInfo)first).getIndex(), ((SeatInfo)second).getIndex());
      }

      return result;
   }
}
