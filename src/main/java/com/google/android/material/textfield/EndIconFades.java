package com.google.android.material.textfield;

import android.animation.ValueAnimator;

import app.ui.support.HiddenMembers;

/**
 * The dropdown end icon's fade-out end from outside Material's package
 * (app.gift.video.AnimatorListenerHandler kind 3), as the delegate's own listener does it: the
 * icon state is refreshed (package-private), then the fade-in starts (a private animator, read by
 * name; works while Material keeps it).
 */
public final class EndIconFades {
    private EndIconFades() {
    }

    public static void fadeOutEnded(Object delegate) {
        ((EndIconDelegate) delegate).refreshIconState();
        ((ValueAnimator) HiddenMembers.read(delegate, DropdownMenuEndIconDelegate.class, "fadeInAnim")).start();
    }
}
