/*
 * Delayed step that slides a banner view off to the left, but only if the banner has not started a
 * newer round. When the slide finishes, SlideOutEndAction receives the same generation so that
 * step can check it too.
 */
package app.lantaren.ui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.banner.SlideOutEndAction;

public final class SlideOutRunnable implements Runnable {
    public final long generation;
    public final HeadlineBanner runway;
    public final View view;
    public final float distance;
    public final AccelerateDecelerateInterpolator interpolator;

    public SlideOutRunnable(long j, HeadlineBanner headlineBanner, View view, float f, AccelerateDecelerateInterpolator accelerateDecelerateInterpolator) {
        this.generation = j;
        this.runway = headlineBanner;
        this.view = view;
        this.distance = f;
        this.interpolator = accelerateDecelerateInterpolator;
    }

    @Override
    public final void run() {
        HeadlineBanner headlineBanner = this.runway;
        // 序号已变化说明已有新一轮，不再执行
        if (this.generation != headlineBanner.runwaySequence) {
            return;
        }
        // Moves the view left by the full distance over 1200ms.
        this.view.animate().translationX(-this.distance).setDuration(1200L).setInterpolator(this.interpolator).withEndAction(new SlideOutEndAction(this.generation, headlineBanner)).start();
    }
}
