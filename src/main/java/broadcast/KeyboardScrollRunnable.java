/*
 * Runs one deferred cursor-visibility pass that KeyboardLayoutListener scheduled. It clears the
 * shared pending flag and then calls VoiceUtils.keepCursorVisible with the latest keyboard height
 * from the IntRef.
 */
package broadcast;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import app.ranges.VoiceUtils;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class KeyboardScrollRunnable implements Runnable {
    public final BooleanRef scrollPending;
    public final View containerView;
    public final IntRef keyboardHeight;
    public final EditText input;
    public final ScrollView scrollView;
    public final int bottomOffset;
    public final int defaultHeight;
    public final View spacerView;

    public KeyboardScrollRunnable(int bottomOffset, int defaultHeight, BooleanRef scrollPending, IntRef keyboardHeight, View containerView, View spacerView, EditText input, ScrollView scrollView) {
        this.scrollPending = scrollPending;
        this.containerView = containerView;
        this.keyboardHeight = keyboardHeight;
        this.input = input;
        this.scrollView = scrollView;
        this.bottomOffset = bottomOffset;
        this.defaultHeight = defaultHeight;
        this.spacerView = spacerView;
    }

    @Override
    public final void run() {
        BooleanRef booleanRef = this.scrollPending;
        View view = this.containerView;
        IntRef intRef = this.keyboardHeight;
        // Cleared first, even if the view was detached, so later layout passes can schedule again.
        booleanRef.element = false;
        // Between post and run the view may have left the window; in that case there is nothing to
        // scroll.
        if (view.isAttachedToWindow()) {
            ScrollView scrollView = this.scrollView;
            View spacer = this.spacerView;
            VoiceUtils.keepCursorVisible(bottomOffset, defaultHeight, intRef, view, spacer, this.input, scrollView);
        }
    }
}
