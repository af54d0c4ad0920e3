package app.gift.video;

import gift.playback.GiftEffect;
import gift.playback.PlaybackResult;

import viewcore.ChatRouter;

import app.livekit.seat.ListenerHolder;
import app.textfield.IconAnimationDelegate;

import crop.OverlayChangeListener;

import drawables.AnimatedDrawable;
import drawables.DrawableAnimationCallback;

import kotlin.jvm.internal.Intrinsics;

import sheets.SlideHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * Dispatches animator callbacks by kind; target must be the type that kind casts to, or the
 * callback throws ClassCastException. Kinds above 9 take the default branch.
 */
public final class AnimatorListenerHandler extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((EffectController) this.target).end();
                // Detaches after ending so a restarted animator does not end the controller a
                // second time.
                animator.removeListener(this);
                return;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                sideSheetBehavior.x(5);
                Reference reference = sideSheetBehavior.p;
                // The view is held through a Reference, so it is only laid out again while it is
                // still present.
                if (reference != null && reference.get() != null) {
                    ((View) sideSheetBehavior.p.get()).requestLayout();
                    return;
                }
                return;
            case 2:
                AnimatedDrawable drawable = (AnimatedDrawable) this.target;
                // Copies the callbacks first so a callback can unregister itself during dispatch
                // without breaking the loop.
                ArrayList arrayList = new ArrayList(drawable.callbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((DrawableAnimationCallback) arrayList.get(i)).onAnimationEnd(drawable);
                }
                return;
            case 3:
                IconAnimationDelegate delegate = (IconAnimationDelegate) this.target;
                delegate.prepareNextAnimation();
                delegate.nextAnimator.start();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(animator, "animation");
                GiftEffect giftEffect = (GiftEffect) this.target;
                // Runs at most once per effect; a cancelled animator also ends here, and the
                // result then depends on whether destination still yields a value.
                if (!giftEffect.finished.get()) {
                    giftEffect.finish(giftEffect.flight.destination.invoke() != null ? PlaybackResult.ARRIVED : PlaybackResult.CANCELLED);
                    return;
                }
                return;
            case 5:
                ((ChatRouter) this.target).onEnd();
                return;
            case 6:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Same reset as in onAnimationCancel, so the layout is cleared whether the
                // animation completes or is cancelled.
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            case 7:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                bottomSheetBehavior.M(5);
                Reference reference2 = bottomSheetBehavior.U;
                if (reference2 != null && reference2.get() != null) {
                    ((View) bottomSheetBehavior.U.get()).requestLayout();
                    return;
                }
                return;
            case 8:
                ((HideBottomViewOnScrollBehavior) this.target).h = null;
                return;
            case 9:
                OverlayView overlayView = (OverlayView) this.target;
                OverlayChangeListener listener = overlayView.A;
                if (listener != null) {
                    RectF rectF = overlayView.a;
                    // Assumes the overlay listener is a ListenerHolder whose target is a
                    // UCropView.
                    UCropView uCropView = (UCropView) ((ListenerHolder) listener).target;
                    uCropView.a.setCropRect(rectF);
                    return;
                }
                return;
            default:
                SlideHelper helper = (SlideHelper) this.target;
                // Puts the view back to its resting position with zero offset.
                helper.view.setTranslationY(0.0f);
                helper.setSlideOffset(0.0f);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Only kinds 2 and 5 react to start; the rest keep the adapter's no-op.
        switch (this.kind) {
            case 2:
                AnimatedDrawable drawable = (AnimatedDrawable) this.target;
                ArrayList arrayList = new ArrayList(drawable.callbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((DrawableAnimationCallback) arrayList.get(i)).onAnimationStart(drawable);
                }
                return;
            case 5:
                ((ChatRouter) this.target).onStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // Only kinds 5 and 6 react to cancel; Android still calls onAnimationEnd after a cancel,
        // so the other kinds finish there.
        switch (this.kind) {
            case 5:
                ((ChatRouter) this.target).onCancel();
                return;
            case 6:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    /**
     * The view argument is ignored; this constructor always builds kind 5.
     */
    public AnimatorListenerHandler(ChatRouter chatRouter, View view) {
        super();
        this.kind = 5;
        this.target = chatRouter;
    }

    public AnimatorListenerHandler(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }
}
