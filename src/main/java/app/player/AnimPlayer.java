package app.player;

import app.anim.PlayerListenerProxy;
import app.mix.MixManager;
import app.record.FrameRecorder;

/**
 * The effect animation player behind an EvaPlayer: holds the listener that player callbacks are
 * posted to (CallbackTask, CallbackTask2 kinds 0 and 1).
 */
public final class AnimPlayer {
    public PlayerListenerProxy listener;
    /** The native renderer's id (EvaJniUtil); -1 while none is held. */
    public int textureId = -1;
    /** Set while the render thread owns the surface; the release step clears it. */
    public boolean rendering;
    /** Whether rendered frames also go to recorder. */
    public boolean recording;
    public FrameRecorder recorder;
    /** Whether destroying the renderer also ends the render and decode threads. */
    public boolean releaseThreads = true;
    /** The players mixed over this one's frames. */
    public final MixManager mixManager = new MixManager();
}
