/*
 * Mutable holder with no logic for a window id, view, transition name, captured TransitionValues,
 * owning Transition and Animator; all fields start null.
 */
package app.gift.video;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public final class TransitionInfo {

    public WindowId windowId;
    public View view;
    public String transitionName;
    public TransitionValues transitionHandler;
    public Transition owner;
    public Animator animator;

    public TransitionInfo() {

    }
}
