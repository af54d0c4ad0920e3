package app.gift.video;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

/**
 * Mutable holder; every field stays null until assigned.
 */
public final class TransitionInfo {

    public WindowId windowId;
    public View view;
    public String transitionName;
    public AppRepository transitionHandler;
    public EffectController owner;
    public Animator animator;

    public TransitionInfo() {

    }
}
