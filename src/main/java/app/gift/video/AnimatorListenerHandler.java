/*
 * Routes an Animator's end, start and cancel callbacks to one of eleven behaviors, chosen by the
 * kind number fixed at construction, with target cast to the type that kind expects.
 * onAnimationEnd handles every kind. Start and cancel act only for a few kinds and pass the rest
 * to the empty AnimatorListenerAdapter methods. Kind 5 forwards to a ViewPropertyAnimatorListener
 * along with the stored view, and other kinds leave the view null. A kind paired with the wrong
 * target type fails with ClassCastException when the callback runs, not at construction.
 */
package app.gift.video;

import gift.playback.GiftEffect;
import gift.playback.PlaybackResult;

import androidx.core.view.ViewPropertyAnimatorListener;

import app.livekit.seat.ListenerHolder;
import com.google.android.material.textfield.EndIconFades;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import kotlin.jvm.internal.Intrinsics;

import sheets.SlideHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.ActionBarOverlays;
import androidx.transition.Transition;
import androidx.transition.TransitionEnds;
import androidx.vectordrawable.graphics.drawable.AnimationCallbackLists;

import app.ui.support.HiddenMembers;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class AnimatorListenerHandler extends AnimatorListenerAdapter {
    /**
     * Picks the branch in each callback: 0 to 9 are named cases, and any other value falls to the
     * SlideHelper default in onAnimationEnd.
     */
    public final int kind;
    /**
     * The object the branch acts on; its runtime type must match the kind, for example a
     * Transition for 0 or a GiftEffect for 4.
     */
    public final Object target;
    /** Kind 5's animated view, handed to its listener. */
    public final View view;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                TransitionEnds.end((Transition) this.target);
                // Removing itself after ending the transition keeps this listener from running
                // again if the same animator is started later.
                animator.removeListener(this);
                return;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Calls setStateInternal by name with the value 5, then asks the sheet's view to
                // lay out again; if viewRef is null or its view is gone, only the state call
                // happens.
                HiddenMembers.call(sideSheetBehavior, SideSheetBehavior.class, "setStateInternal", new Class[] {int.class}, 5);
                Reference reference = (Reference) HiddenMembers.read(sideSheetBehavior, SideSheetBehavior.class, "viewRef");
                if (reference != null && reference.get() != null) {
                    ((View) reference.get()).requestLayout();
                    return;
                }
                return;
            case 2:
                AnimatedVectorDrawableCompat drawable = (AnimatedVectorDrawableCompat) this.target;
                // Each callback in the list that copyOf returns gets onAnimationEnd with the
                // drawable itself; the loop bound is read once before the calls.
                ArrayList arrayList = AnimationCallbackLists.copyOf(drawable);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Animatable2Compat.AnimationCallback) arrayList.get(i)).onAnimationEnd(drawable);
                }
                return;
            case 3:
                EndIconFades.fadeOutEnded(this.target);
                return;
            case 4:
                // Throws if the animator is null, before the target is touched.
                Intrinsics.checkNotNullParameter(animator, "animation");
                GiftEffect giftEffect = (GiftEffect) this.target;
                // Finishing only while finished is still false keeps a second end callback from
                // reporting a result twice; the result is ARRIVED when the flight's target lambda
                // still returns an object, otherwise CANCELLED.
                if (!giftEffect.finished.get()) {
                    giftEffect.finish(giftEffect.flight.target.invoke() != null ? PlaybackResult.ARRIVED : PlaybackResult.CANCELLED);
                    return;
                }
                return;
            case 5:
                ((ViewPropertyAnimatorListener) this.target).onAnimationEnd(this.view);
                return;
            case 6:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Same call as on cancel, so the overlay's top animation is marked done whichever
                // way the animator stops.
                ActionBarOverlays.topAnimationDone(actionBarOverlayLayout);
                return;
            case 7:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // Mirrors kind 1 for a BottomSheetBehavior: state value 5, then a layout request
                // only if viewRef still holds a view.
                HiddenMembers.call(bottomSheetBehavior, BottomSheetBehavior.class, "setStateInternal", new Class[] {int.class}, 5);
                Reference reference2 = (Reference) HiddenMembers.read(bottomSheetBehavior, BottomSheetBehavior.class, "viewRef");
                if (reference2 != null && reference2.get() != null) {
                    ((View) reference2.get()).requestLayout();
                    return;
                }
                return;
            case 8:
                // Clears the behavior's currentAnimator field so it no longer refers to the
                // finished animator.
                HiddenMembers.write(this.target, HideBottomViewOnScrollBehavior.class, "currentAnimator", null);
                return;
            case 9:
                OverlayView overlayView = (OverlayView) this.target;
                OverlayViewChangeListener listener = overlayView.A;
                // With no listener in field A nothing happens; otherwise the overlay's rect goes
                // to setCropRect on the UCropView held as the ListenerHolder's target.
                if (listener != null) {
                    RectF rectF = overlayView.a;
                    UCropView uCropView = (UCropView) ((ListenerHolder) listener).target;
                    uCropView.a.setCropRect(rectF);
                    return;
                }
                return;
            default:
                SlideHelper helper = (SlideHelper) this.target;
                // Every kind outside 0 to 9 resets the helper's view translation and its slide
                // offset to 0.
                helper.view.setTranslationY(0.0f);
                helper.setSlideOffset(0.0f);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 2:
                AnimatedVectorDrawableCompat drawable = (AnimatedVectorDrawableCompat) this.target;
                ArrayList arrayList = AnimationCallbackLists.copyOf(drawable);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Animatable2Compat.AnimationCallback) arrayList.get(i)).onAnimationStart(drawable);
                }
                return;
            case 5:
                ((ViewPropertyAnimatorListener) this.target).onAnimationStart(this.view);
                return;
            default:
                // All other kinds do nothing on start, since the adapter method is empty.
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 5:
                ((ViewPropertyAnimatorListener) this.target).onAnimationCancel(this.view);
                return;
            case 6:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                ActionBarOverlays.topAnimationDone(actionBarOverlayLayout);
                return;
            default:
                // Kinds other than 5 and 6 ignore cancel; their end branch still runs when
                // onAnimationEnd arrives.
                super.onAnimationCancel(animator);
                return;
        }
    }

    /**
     * This constructor always builds kind 5: the view's property animation tells listener about
     * the view.
     */
    public AnimatorListenerHandler(ViewPropertyAnimatorListener chatRouter, View view) {
        super();
        this.kind = 5;
        this.target = chatRouter;
        this.view = view;
    }

    /**
     * Builds any kind with view left null; kind 5 built here would hand its listener a null view.
     */
    public AnimatorListenerHandler(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
        this.view = null;
    }
}
