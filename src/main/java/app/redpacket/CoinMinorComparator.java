package app.redpacket;

import com.brinobex.voice.core.network.RedPacketGrabRow;

import java.util.Comparator;

public final class CoinMinorComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right before left, reversing the helper's order for (left, right).
        return com.bumptech.glide.d_2.i(((RedPacketGrabRow) right).getCoinMinor(), ((RedPacketGrabRow) left).getCoinMinor());
    }
}
