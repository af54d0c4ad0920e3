/*
 * Runs one deferred change on a single view, chosen by the action number given at construction.
 * Actions 0 and 1 re-enable the view, 2 slides it in from the left, and any other value requests
 * the soft keyboard for it.
 */
package app.liveroom.actions;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.callanex.uikit.livekit.livestream.VideoLiveListActivity;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View targetView;

    public ViewActionRunnable(View targetView, int action) {
        this.action = action;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        View view = targetView;
        switch (action) {
            case 0:
                Logger2 listLogger = VideoLiveListActivity.h;
                Intrinsics.checkNotNullParameter(view, "");
                view.setEnabled(true);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "");
                view.setEnabled(true);
                return;
            case 2:
                int width = view.getWidth();
                // A view not yet measured has width 0, and clamping to 1 keeps the start offset
                // non-zero. With width 300, the view starts at -300 and moves to 0 over 280 ms.
                if (width < 1) {
                    width = 1;
                }
                view.setTranslationX(-width);
                view.animate().translationX(0.0f).setDuration(280L).start();
                return;
            default:
                // The result is cast without a null check, so a missing input service makes the
                // showSoftInput call throw NullPointerException.
                Object systemService = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                ((InputMethodManager) systemService).showSoftInput(view, 1);
                return;
        }
    }
}
