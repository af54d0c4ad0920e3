package app.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Shows the target while its animation runs, removes it from the container at the end, and keeps
 * state.activeCount in step.
 */
public final class RemoveOnEndListener implements Animation.AnimationListener {

	public final ViewGroup container;


	public final AnimationState state;


	public final TintedBitmapView target;

	public RemoveOnEndListener(TintedBitmapView tintedBitmapView, ViewGroup viewGroup, AnimationState animationState) {
		this.target = tintedBitmapView;
		this.container = viewGroup;
		this.state = animationState;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		TintedBitmapView tintedBitmapView = this.target;
		tintedBitmapView.setAlpha(0.0f);
		this.container.removeView(tintedBitmapView);
		// Each end undoes the increment made at start.
		this.state.activeCount.decrementAndGet();
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.target.setAlpha(1.0f);
		this.state.activeCount.incrementAndGet();
	}
}
