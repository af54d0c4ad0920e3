/*
 * Drives a single banner view through a queue of arrival events. showNext() takes the head event,
 * renders its text and crest background and slides the view in; the chained BarrageFadeRunnable
 * steps then hold it and fade it out, with BarrageEndAction attached at the end. The token field
 * ties each animation chain to one banner: showNext() and reset() both increment it, and the
 * runnables compare it with the value they captured. The handler posts to the main looper.
 */
package app.lantaren.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.AppViewport;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;

import app.lantaren.content.ArrivalEvent;
import app.lantaren.content.BarrageEventParser;
import app.tornerix.CrestDrawable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows queued arrival banners one at a time, sliding each in and later out again.
 */
public final class BarrageScroller {
    public final View view;
    public final TextView textView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayDeque<ArrivalEvent> queue = new ArrayDeque<>();
    public final LinkedHashSet shownSet = new LinkedHashSet();
    public boolean busy = false;
    public boolean stopped = false;
    public long token = 0;

    /**
     * Sizes padding, text and shadow as multiples of AppViewport.unit, starts the banner hidden
     * and makes a ViewGroup clip its children to its padded bounds.
     */
    public BarrageScroller(View view, TextView textView) {
        this.view = view;
        this.textView = textView;
        float unit = AppViewport.unit(view.getResources());
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(null);
        textView.setPadding((int) (4.0f * unit), (int) (19.0f * unit), (int) (6.0f * unit), (int) unit);
        textView.setTextSize(0, unit * 14.0f);
        textView.setTextColor(-1);
        textView.setShadowLayer(0.8f * unit, 0.0f, unit * 0.5f, -1728053248);
        view.setVisibility(View.GONE);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.setClipChildren(true);
            viewGroup.setClipToPadding(true);
        }
    }

    /**
     * Increments the token first so any end action or posted runnable still in flight sees a
     * mismatch and does nothing, then drops pending handler messages, empties the queue and
     * returns the view to hidden, unshifted and opaque. The stopped flag is left as it is.
     */
    public final void reset() {
        this.token++;
        this.handler.removeCallbacksAndMessages(null);
        this.queue.clear();
        this.shownSet.clear();
        this.busy = false;
        this.view.animate().cancel();
        this.view.setVisibility(View.GONE);
        this.view.setTranslationX(0.0f);
        this.view.setAlpha(1.0f);
    }

    /**
     * Shows the next queued event; clears the busy flag when the queue is empty.
     */
    public final void showNext() {
        ArrivalEvent event;
        if (this.stopped) {
            reset();
            return;
        }
        ArrayDeque<ArrivalEvent> arrayDeque = this.queue;
        if (arrayDeque.isEmpty()) {
            event = null;
        } else {
            event = arrayDeque.removeFirst();
        }
        if (event == null) {
            this.busy = false;
            return;
        }
        this.busy = true;
        // A fresh token for each banner; the runnables carry this value and act only while it
        // still matches.
        long currentToken = this.token + 1;
        this.token = currentToken;
        View view = this.view;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.textView.setText(BarrageEventParser.buildText(context, event));
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        view.setBackground(new CrestDrawable(context2, event.wealthLevel));
        // The start offset is 28 dp in pixels, e.g. density 2.0 gives 56 px; it is handed on so
        // the fade-out slides the same distance.
        float f = view.getResources().getDisplayMetrics().density * 28.0f;
        view.setTranslationX(f);
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        view.animate().alpha(1.0f).translationX(0.0f).setDuration(260L).setInterpolator(new DecelerateInterpolator())
                .withEndAction(new BarrageFadeRunnable(this, currentToken, f, 0)).start();
    }
}
