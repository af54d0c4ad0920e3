package app.lantaren.pk;

import com.bumptech.glide.d_2;
import com.brinobex.voice.core.network.HeartbeatPairView;
import com.brinobex.voice.core.network.PkDurationOpt;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Comparator;

/**
 * Elements are cast by mode, so a list of the wrong type for the mode throws ClassCastException.
 */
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
         // Arguments are swapped so higher score sums sort first.
         result = d_2.i(((HeartbeatPairView)second).getScoreSum(), ((HeartbeatPairView)first).getScoreSum());
         break;
      case 1:
         result = d_2.i(((PkDurationOpt)first).getSec(), ((PkDurationOpt)second).getSec());
         break;
      case 2:
         result = d_2.i(((PkDurationOpt)first).getSec(), ((PkDurationOpt)second).getSec());
         break;
      default:
         result = d_2.i(((SeatInfo)first).getIndex(), ((SeatInfo)second).getIndex());
      }

      return result;
   }
}
