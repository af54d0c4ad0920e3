/*
 * Sets up a spring on a fresh value holder from startValue, with a launch velocity estimated from
 * a 20-slot ring of timestamped samples in velocityTracker. startAnimation records one sample,
 * builds the spring and adds this object as an update listener. It then walks back over recent
 * samples to get a velocity in units per second, and sets the spring's bounds and an EndListener.
 * The call is ignored while springAnimation is non-null, so a new spring needs that field cleared
 * first. onTargetUpdated only sets hasPendingUpdate.
 */
package app.gift.video;

import android.view.animation.AnimationUtils;

import java.util.Arrays;

public final class FlingAnimator extends ImageSourceHolder {

    public androidx.fragment.app.m fragment;

    public spring.SpringAnimation springAnimation;

    /**
     * Start value of the spring and the value recorded for its sample; -1 until set, and converted
     * to float where used.
     */
    public long startValue;

    public boolean isFlinging;

    public boolean hasPendingUpdate;

    public final SessionSlot velocityTracker;
    public final LoginUtils host;

    public FlingAnimator(LoginUtils controller) {
        this.host = controller;
        this.startValue = -1;

        // Ring of 20 samples, timestamps in ms plus values, with head at the newest;
        // Long.MIN_VALUE marks a slot never written.
        final SessionSlot velocityTracker = this.velocityTracker = new SessionSlot(0);
        velocityTracker.timestamps = new long[20];
        velocityTracker.values = new float[20];
        velocityTracker.head = 0;
        Arrays.fill((long[]) velocityTracker.timestamps, Long.MIN_VALUE);
    }


    @Override
    public final void onTargetUpdated(EffectController controller) {
        hasPendingUpdate = true;
    }

    public final void startAnimation() {
        // An existing spring is kept as is: no sample is recorded and no velocity recomputed.
        if (this.springAnimation != null) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        float value = startValue;
        SessionSlot velocityTracker = this.velocityTracker;
        // Head advances before writing, so the first call fills slot 1 and slot 0 stays empty;
        // after slot 19 it wraps to 0.
        int index = (velocityTracker.head + 1) % 20;
        velocityTracker.head = index;
        long[] timestamps = (long[]) velocityTracker.timestamps;
        timestamps[index] = now;
        ((float[]) velocityTracker.values)[index] = value;
        spring.FloatValueHolder springForce = new spring.FloatValueHolder();
        springForce.value = 0f;
        this.springAnimation = new spring.SpringAnimation(springForce);
        spring.SpringForce springStrength = new spring.SpringForce();
        springStrength.dampingRatio = 1.0f; // 阻尼比（dampingRatio）
        springStrength.initialized = false;
        // Damping ratio 1 with a natural frequency of sqrt(200), about 14.14.
        springStrength.naturalFrequency = Math.sqrt(200.0f);
        springStrength.initialized = false;
        this.springAnimation.spring = springStrength;
        this.springAnimation.value = startValue;
        this.springAnimation.startValueIsSet = true;

        // 添加更新监听器
        if (this.springAnimation.running) {
            throw new UnsupportedOperationException("Error: Update listeners must be added beforethe animation.");
        } else {
            if (!this.springAnimation.updateListeners.contains(this)) {
                this.springAnimation.updateListeners.add(this);
            }
        }
        float finalPos = 0;
        int count = 0;
        int head = velocityTracker.head;
        // Walk back over the recorded samples that are recent and close enough together.
        if (head != 0 || timestamps[head] != Long.MIN_VALUE) {
            long lastTime;
            long newestTime = lastTime = timestamps[head];
            while (true) {
                long time = timestamps[head];
                if (time == Long.MIN_VALUE) {
                    break;
                }
                float delay = Math.abs(time - lastTime);
                // A sample ends the walk if it is over 100 ms older than the newest or over 40 ms
                // from the sample after it; for times 1000, 980, 950 the gaps 20 and 30 pass and
                // count reaches 3.
                if (newestTime - time > 100.0f || delay > 40.0f) {
                    break;
                }
                // Wraps the index from 0 back to 19.
                if (head == 0) {
                    head = 20;
                }
                head--;
                if (++count >= 20) {
                    break;
                }
                lastTime = time;
            }
            // Fewer than two usable samples leave velocity 0; after only one startAnimation call
            // there is a single sample, so count is 1.
            if (count >= 2) {
                float[] values = (float[]) velocityTracker.values;
                if (count == 2) {
                    head = velocityTracker.head;
                    int index1 = head == 0 ? 19 : head - 1;
                    // With two samples the velocity is their slope, or 0 if their times match;
                    // values 0 at 1000 ms and 32 at 1016 ms give 2 per ms, then times 1000 gives
                    // 2000 per second.
                    float timeDelta = (float) (timestamps[head] - timestamps[index1]);
                    if (timeDelta != 0f) {
                        finalPos = (values[head] - values[index1]) / timeDelta;    // in position change per ms.
                        finalPos *= 1000f;
                    }
                } else {
                    // Kinetic energy calc with weight distribution based on delta t.
                    int end = (velocityTracker.head + 21) % 20;
                    // Starts at the oldest sample in the window (head minus count plus 1, kept
                    // non-negative by the +21) and stops one past the newest.
                    head = (velocityTracker.head - count + 21) % 20;
                    long endTime = timestamps[head];
                    float endRaw = values[head];
                    int first = (head + 1) % 20;

                    float work = 0;
                    // Each step measures velocity from the last sample with a different time, so
                    // equal timestamps are skipped; work gains abs(v) times (v minus the velocity
                    // implied by the work so far), and the first step's total is halved.
                    for (int i = first % 20; i != end; i++, i %= 20) {
                        long time = timestamps[i];
                        float timeDelta = (time - endTime);
                        if (timeDelta != 0f) {
                            float currentRaw = values[i];
                            float lastVelocity = (float) (Math.sqrt(2.0f * Math.abs(work)) * Math.signum(work));
                            float velocity = (currentRaw - endRaw) / timeDelta;
                            work = Math.abs(velocity) * (velocity - lastVelocity) + work;
                            if (i == first) {
                                work *= 0.5f;
                            }
                            endRaw = currentRaw;
                            endTime = time;
                        }
                    }
                    // Turns the summed work back into a signed velocity, sqrt(2 times abs(work)),
                    // then scales it from per ms to per second.
                    finalPos = (float) (Math.sqrt(Math.abs(work) * 2.0f) * Math.signum(work));
                    finalPos *= 1000f;
                }
            }
        }
        this.springAnimation.velocity = finalPos;
        // The spring value is bounded to the range -1 to host.totalDuration + 1.
        this.springAnimation.maxValue = this.host.totalDuration + 1;
        this.springAnimation.minValue = -1f;
        this.springAnimation.minVisibleChange = 4f;
        // A new EndListener on each call, added only if the list holds no equal one.
        EndListener listener = new EndListener(this);
        if (!this.springAnimation.endListeners.contains(listener)) {
            this.springAnimation.endListeners.add(listener);
        }
    }
}
