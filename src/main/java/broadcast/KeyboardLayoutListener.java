/*
 * Watches global layout passes and posts one KeyboardScrollRunnable whenever the keyboard height
 * is above zero and the input has focus. The shared BooleanRef acts as a pending flag. This
 * listener sets it, and the runnable clears it, so a burst of layout passes queues only one
 * scroll.
 */
package broadcast;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BooleanRef scrollPending;
    public final IntRef keyboardHeight;
    public final EditText input;
    public final View containerView;
    public final ScrollView scrollView;
    public final int bottomOffset;
    public final int defaultHeight;
    public final View spacerView;

    public KeyboardLayoutListener(int bottomOffset, int defaultHeight, BooleanRef scrollPending, IntRef keyboardHeight, View containerView, View spacerView, EditText input, ScrollView scrollView) {
        this.scrollPending = scrollPending;
        this.keyboardHeight = keyboardHeight;
        this.input = input;
        this.containerView = containerView;
        this.scrollView = scrollView;
        this.bottomOffset = bottomOffset;
        this.defaultHeight = defaultHeight;
        this.spacerView = spacerView;
    }

    @Override
    public final void onGlobalLayout() {
        BooleanRef booleanRef = this.scrollPending;
        IntRef intRef = this.keyboardHeight;
        View view = this.containerView;
        // Schedule a single scroll while the keyboard is shown and the input is focused
        if (!booleanRef.element && intRef.element > 0) {
            EditText editText = this.input;
            if (editText.hasFocus()) {
                // Set before posting, so layout passes that happen before the runnable runs do not
                // queue duplicates.
                booleanRef.element = true;
                ScrollView scrollView = this.scrollView;
                View spacer = this.spacerView;
                int offset = this.bottomOffset;
                view.post(new KeyboardScrollRunnable(offset, this.defaultHeight, booleanRef, intRef, view, spacer, editText, scrollView));
            }
        }
    }
}
