package broadcast;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import app.ranges.VoiceUtils;

public final class KeyboardScrollRunnable implements Runnable {
    public final Na.t scrollPending;
    public final View containerView;
    public final Na.w_2 keyboardHeight;
    public final EditText input;
    public final ScrollView scrollView;
    public final int bottomOffset;
    public final int defaultHeight;
    public final View spacerView;

    public KeyboardScrollRunnable(int bottomOffset, int defaultHeight, Na.t scrollPending, Na.w_2 keyboardHeight, View containerView, View spacerView, EditText input, ScrollView scrollView) {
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
        Na.t booleanRef = this.scrollPending;
        View view = this.containerView;
        Na.w_2 intRef = this.keyboardHeight;
        // Cleared before the attach check, even when no scroll happens. A flag left set would stop
        // the layout listener from ever queuing another scroll.
        booleanRef.a = false;
        // The container may have detached between posting and running. In that case the scroll is
        // skipped.
        if (view.isAttachedToWindow()) {
            ScrollView scrollView = this.scrollView;
            View spacer = this.spacerView;
            EditText editText = this.input;
            VoiceUtils.scrollToInput(bottomOffset, defaultHeight, intRef, view, spacer, editText, scrollView);
        }
    }
}
