// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.input.waveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Bars that move with the recording's level. */
public class VoiceWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public VoiceWaveView(Context context) {
        super(context);
    }

    public static void a(VoiceWaveView view, ValueAnimator animation) {
        view.level = (float) animation.getAnimatedValue();
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bars = 5;
        float w = getWidth() / (bars * 2f);
        for (int i = 0; i < bars; i++) {
            float h = getHeight() * Math.max(0.1f, level * ((i % 2 == 0) ? 1f : 0.6f));
            float top = (getHeight() - h) / 2f;
            canvas.drawRect(i * 2 * w, top, i * 2 * w + w, top + h, paint);
        }
    }
}
