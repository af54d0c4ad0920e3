package barrageview;

import androidx.annotation.NonNull;

import app.live.barrage.BarrageHeightMeasurer;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

/**
 * The barrage list's default item type: a gift's barrage (extension info gift_view_type "1", as the
 * room view's onGiftMessage marks it) takes the gift row (type 1); every other message takes the
 * plain row (type 0). ListenerHolder kind 7 falls back on it for messages that are neither media
 * nor emoji.
 */
public final class DefaultBarrageMeasurer implements BarrageHeightMeasurer {
    @Override
    public int measureHeight(int lineHeight, @NonNull Barrage barrage) {
        return "1".equals(barrage.getExtensionInfo().get("gift_view_type")) ? 1 : 0;
    }
}
