package app.motion;

import android.animation.TimeInterpolator;

/**
 * One property's timing in a MotionSpec: delay, duration, interpolator and the repeat settings
 * (count, and mode 1 restart or 2 reverse), as MotionSpec.createFromResource reads them from an
 * animator. Two timings are equal when all five agree, which MotionSpec's equals relies on.
 */
public final class ArtCanvas {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtCanvas)) {
            return false;
        }
        ArtCanvas other = (ArtCanvas) obj;
        if (delay != other.delay || duration != other.duration || repeatCount != other.repeatCount || repeatMode != other.repeatMode) {
            return false;
        }
        return interpolator == null ? other.interpolator == null : other.interpolator != null && interpolator.getClass().equals(other.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        int result = (int) (delay ^ (delay >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (interpolator == null ? 0 : interpolator.getClass().hashCode());
        result = 31 * result + repeatCount;
        return 31 * result + repeatMode;
    }
}
