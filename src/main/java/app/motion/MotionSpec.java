/*
 * Turns an animator resource into per-property motion data. For each ObjectAnimator it records the
 * animated values and a timing made of delay, duration, interpolator and repeat settings, both
 * keyed by property name. createFromResource loads the resource and feeds createFromAnimators,
 * while equality, hashing and the string form look only at the timings.
 */
package app.motion;

import androidx.collection.SimpleArrayMap;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public final class MotionSpec {
    /**
     * Maps property name to its ArtCanvas timing; this map alone decides equals and hashCode.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap(0);
    /**
     * Maps property name to the animator's PropertyValuesHolder array; equals does not compare it.
     */
    public final SimpleArrayMap propertyValues = new SimpleArrayMap(0);

    public static MotionSpec createFromResource(int id, Context context) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are read. A nested set is not an ObjectAnimator, so
            // createFromAnimators throws and the catch below turns that into null.
            if (animator instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList<Animator> list = new ArrayList<>();
                list.add(animator);
                return createFromAnimators(list);
            }
            // A load that yields null gives null, as does any exception, which is logged with the
            // resource ID in hex.
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
            return null;
        }
    }

    public static MotionSpec createFromAnimators(ArrayList<Animator> list) {
        MotionSpec spec = new MotionSpec();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Animator anim = list.get(i);
            if (!(anim instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + anim);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) anim;

            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] values = objectAnimator.getValues();
            // If two animators target the same property, the later one replaces both entries for
            // it.
            spec.propertyValues.put(propertyName, values);

            String propertyName2 = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Platform interpolators are swapped for easing curves: null or accelerate-decelerate
            // becomes standardEasing, accelerate becomes accelerateEasing, decelerate becomes
            // decelerateEasing, and any other interpolator is kept as it is.
            if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = MotionUtils.accelerateEasing;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = MotionUtils.decelerateEasing;
                }
            } else {
                interpolator = MotionUtils.standardEasing;
            }
            ArtCanvas timing = new ArtCanvas();
            // Repeat fields get defaults first and are then overwritten from the animator, so the
            // stored values match the source animator.
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = startDelay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(propertyName2, timing);
        }
        return spec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
