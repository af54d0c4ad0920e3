package app.scroll;

/**
 * The timing of one auto-scroll: it ramps up from startTime and, once endTime is set, ramps down
 * over duration; interpolate gives the ramp's value (0..1) at a time; scale is the pixels per
 * millisecond at full speed.
 */
public final class ScrollState {
    public long startTime;
    public long endTime = -1L;
    public long lastTime;
    public long duration = 500L;
    public long rampUp = 500L;
    public float velocity;
    public float scale = 1.0F;

    public float interpolate(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (endTime < 0L || now < endTime) {
            return Math.min(1.0F, (now - startTime) / (float) rampUp) * 0.5F;
        }
        float down = Math.min(1.0F, (now - endTime) / (float) duration);
        return 0.5F + down * 0.5F;
    }
}
