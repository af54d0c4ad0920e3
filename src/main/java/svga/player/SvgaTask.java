package svga.player;

/** One movie to hand on: the engine it came from, the listener that hears it and its play count. */
public final class SvgaTask {
    public final SvgaEngine engine;
    public final ViewListener listener;
    public final int playCount;

    public SvgaTask(SvgaEngine engine, ViewListener listener, int playCount) {
        this.engine = engine;
        this.listener = listener;
        this.playCount = playCount;
    }
}
