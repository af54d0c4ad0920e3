package com.callanex.uikit.livekit.features.audienceview.view.coguest.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;

import app.ui.support.TaskRunnable;

/**
 * The audience's chip while its link-mic request waits for the anchor: "waiting pass" followed by
 * one to three dots, one more each second (app.ui.support.TaskRunnable kind 1 redraws it and
 * posts itself again while the handler c is set). The dots run while the chip is attached.
 */
public class CoGuestRequestFloatView extends FrameLayout {
    /** Read by TaskRunnable kind 1 before each step; it holds no state of the chip. */
    public static int e;

    /** The number of dots shown, 1 to 3. */
    public int b;
    /** The main-thread handler the dots step on; null once the chip is detached. */
    public Handler c;
    /** The step that redraws the dots and posts itself again. */
    public TaskRunnable d;
    public TextView textWaitingPass;

    public CoGuestRequestFloatView(Context context) {
        this(context, null);
    }

    public CoGuestRequestFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textWaitingPass = new TextView(context);
        textWaitingPass.setTextColor(0xFFFFFFFF);
        textWaitingPass.setText(context.getString(R.string.common_waiting_pass));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(0x99000000);
        addView(textWaitingPass);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        b = 0;
        c = new Handler(Looper.getMainLooper());
        d = new TaskRunnable(1, this);
        c.post(d);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (c != null && d != null) {
            c.removeCallbacks(d);
        }
        c = null;
    }
}
