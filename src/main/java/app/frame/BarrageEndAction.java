package app.frame;

import app.record.FrameRecorder;

/**
 * A step posted to a recorder's thread, chosen by kind: 0 hands the rendered frame's timestamp to
 * the recorder (app.gift.effect.EvaRenderTask's render step, while recording).
 */
public final class BarrageEndAction implements Runnable {
    public final int kind;
    public final long timestamp;
    public final FrameRecorder recorder;

    public BarrageEndAction(int kind, long timestamp, FrameRecorder recorder) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (kind == 0) {
            recorder.onFrame(timestamp);
        }
    }
}
