/*
 * Orders red-packet grab rows by coin amount, largest first, because compare reads the right row's
 * value before the left row's.
 */
package app.redpacket;

import com.brinobex.voice.core.network.RedPacketGrabRow;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CoinMinorComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((RedPacketGrabRow) right).getCoinMinor(), ((RedPacketGrabRow) left).getCoinMinor());
    }
}
