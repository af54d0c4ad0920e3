package quality;

import io.trtc.tuikit.atomicxcore.api.device.VideoQuality;

/** Hears the viewer's choice of video quality in the quality panel. */
public interface QualityListener {
    void switchQuality(VideoQuality quality);
}
