package barrageview;

import androidx.annotation.NonNull;

import app.live.barrage.BarrageHeightMeasurer;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

/**
 * The barrage list's default item type: every message takes the plain row (type 0), as the list
 * does with no delegate. ListenerHolder kind 7 falls back on it for messages that are neither
 * media nor emoji.
 */
public final class DefaultBarrageMeasurer implements BarrageHeightMeasurer {
    @Override
    public int measureHeight(int lineHeight, @NonNull Barrage barrage) {
        return 0;
    }
}
