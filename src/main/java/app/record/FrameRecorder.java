package app.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Records an EVA effect's rendered frames while app.player.AnimPlayer.recording is set. The native
 * renderer is a stand-in that draws nothing (EvaJniUtil), so a frame is its SurfaceTexture
 * timestamp, handed over on owner (the recorder thread's Handler) by app.frame.BarrageEndAction.
 */
public final class FrameRecorder {
    public Object owner;
    public final List<Long> frameTimes = new ArrayList<>();

    public void onFrame(long timestampNs) {
        frameTimes.add(timestampNs);
    }

    public void release() {
        owner = null;
        frameTimes.clear();
    }
}
