/*
 * Shared interpolator instances and small numeric helpers for motion, including mapping an amount
 * onto a range that is clamped at both ends.
 */
package app.motion;

import app.task.CommonUtils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator standardEasing = new FastOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator accelerateEasing = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator decelerateEasing = new LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float start, float stop, float amount) {
        return CommonUtils.scaleOffset(stop, start, amount, start);
    }

    public static float interpolateRange(float minStart, float minEnd, float maxStart, float maxEnd, float amount) {
        // An amount up to maxStart gives minStart, and one from maxEnd on gives minEnd; in between
        // it is rescaled to 0..1 for lerp. For example, maxStart 0.2, maxEnd 0.6 and amount 0.4
        // pass 0.5.
        if (amount <= maxStart) {
            return minStart;
        }
        return amount >= maxEnd ? minEnd : lerp(minStart, minEnd, (amount - maxStart) / (maxEnd - maxStart));
    }

    public static int lerpInt(int i, float f, int i2) {
        // Rounds the scaled difference before adding: i 10, i2 20 and f 0.25 give round(2.5) = 3,
        // so the result is 13.
        return Math.round(f * (i2 - i)) + i;
    }
}
