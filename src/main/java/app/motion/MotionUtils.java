package app.motion;

import app.task.CommonUtils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import t1.a_2;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final a_2 standardEasing = new a_2(1);
    public static final a_2 accelerateEasing = new a_2(0);
    public static final a_2 decelerateEasing = new a_2(2);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float start, float stop, float amount) {
        return CommonUtils.scaleOffset(stop, start, amount, start);
    }

    /**
     * Outside [maxStart, maxEnd] the result clamps to minStart or minEnd; equal bounds always
     * clamp, so the division never sees zero.
     */
    public static float interpolateRange(float minStart, float minEnd, float maxStart, float maxEnd, float amount) {
        if (amount <= maxStart) {
            return minStart;
        }
        return amount >= maxEnd ? minEnd : lerp(minStart, minEnd, (amount - maxStart) / (maxEnd - maxStart));
    }

    public static int lerpInt(int i, float f, int i2) {
        // Only the offset is rounded: 10 to 20 at 0.25 gives round(2.5)=3, so 13.
        return Math.round(f * (i2 - i)) + i;
    }
}
