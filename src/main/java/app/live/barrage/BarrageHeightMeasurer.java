/*
 * Contract for working out a barrage item's height from a supplied line height.
 */
package app.live.barrage;

import androidx.annotation.NonNull;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

public interface BarrageHeightMeasurer {
    int measureHeight(int lineHeight, @NonNull Barrage barrage);
}
