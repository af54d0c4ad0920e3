/*
 * Draws a voice-message bubble entirely in code: a gradient pill, a play or pause glyph, eleven
 * waveform bars, the duration and an unread dot. The playing and unread flags choose what is
 * drawn. The static VoicePlaybackManager owns the single player and the current view. Whenever
 * this view is detached or hidden, or its window stops being visible, it asks the manager to stop.
 * That stop only takes effect if this view is the one currently playing. The tick runnable is
 * removed on detach, and the manager removes it whenever playback stops.
 */
package app.barrage.ui2;


import com.callanex.uikit.livekit.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.tasks.TaskRunner;
import app.lantaren.content.FontRegistry;
import app.lantaren.content.RoomMediaContent;


import kotlin.jvm.internal.Intrinsics;

public final class VoicePlayView extends View {
    public String label;
    public final Paint paint;
    public final Drawable playIcon;
    public final Drawable arrowIcon;
    public final Drawable unreadIcon;
    public final TaskRunner tick;
    public boolean playing;
    public boolean unread;
    public RoomMediaContent voiceMessage;

    public VoicePlayView(Context context) {
        super(context);
        this.label = "";
        // Flag 1 is ANTI_ALIAS_FLAG, so the rounded shapes and text are drawn smoothed.
        this.paint = new Paint(1);
        Intrinsics.checkNotNullParameter(context, "context");
        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.room_voice_play_circle);
        // checkNotNull throws if a drawable resource cannot be loaded, so a missing icon fails
        // construction instead of a later draw.
        Intrinsics.checkNotNull(drawable1);
        this.playIcon = drawable1;
        Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.room_voice_play_arrow);
        Intrinsics.checkNotNull(drawable2);
        this.arrowIcon = drawable2;
        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.room_voice_unread);
        Intrinsics.checkNotNull(drawable3);
        this.unreadIcon = drawable3;
        this.tick = new TaskRunner(27, this);
    }

    @Override
    public final void onDetachedFromWindow() {
        MediaPlayer mp = VoicePlaybackManager.mediaPlayer;
        VoicePlaybackManager.stop(this);
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        // Drawn in a 110 x 22 design space scaled to the view width
        float scaleX = getWidth() / 110.0f;
        float translateY = (getHeight() - (22 * scaleX)) / 2.0f;

        canvas.save();
        canvas.translate(0.0f, translateY);
        canvas.scale(scaleX, scaleX);

        Paint p = this.paint;
        // The gradient spans the 108-unit pill and is cleared right after, so later fills use
        // plain colours.
        p.setShader(new LinearGradient(0.0f, 0.0f, 108.0f, 0.0f, -9084441, -3779855, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0.0f, 1.0f, 108.0f, 22.0f, 20.0f, 20.0f, p);
        p.setShader(null);

        Drawable playIcon = this.playIcon;
        playIcon.setBounds(3, 3, 20, 20);
        playIcon.draw(canvas);

        // While playing, two white bars form a pause sign; otherwise the arrow is rotated 90
        // degrees about 11.5, the centre of the 3..20 play circle.
        if (this.playing) {
            p.setColor(-1);
            canvas.drawRect(8.0f, 7.0f, 10.0f, 16.0f, p);
            canvas.drawRect(13.0f, 7.0f, 15.0f, 16.0f, p);
        } else {
            canvas.save();
            canvas.rotate(90.0f, 11.5f, 11.5f);

            Drawable arrowIcon = this.arrowIcon;
            arrowIcon.setBounds(6, 6, 17, 17);
            arrowIcon.draw(canvas);
            canvas.restore();
        }

        int[] waveBars = {11, 7, 13, 3, 7, 11, 7, 3, 11, 7, 13};
        p.setColor(-1711276033);
        // The bars only move when the view is redrawn; onDraw itself schedules no further frame.
        double timeFactor = SystemClock.elapsedRealtime() / 100.0;

        for (int i = 0; i < 11; i++) {
            float height = waveBars[i];
            if (this.playing) {
                // Animate bar heights between 3 and their static height while playing
                height = (float) ((Math.sin(timeFactor + (double) i) * 0.5d + 0.5d) * (waveBars[i] - 3) + 3);
            }

            // Bars are 2 units wide at a 4-unit pitch from x 28, so the eleventh starts at 68;
            // each is centred vertically on 11.5.
            float leftX = 28.0f + (i * 4);
            float top = 11.5f - (height / 2.0f);
            float right = leftX + 2.0f;
            float bottom = 11.5f + (height / 2.0f);
            canvas.drawRoundRect(leftX, top, right, bottom, 2.0f, 2.0f, p);
        }

        p.setColor(-1);
        p.setTextSize(12.0f);
        p.setTypeface(FontRegistry.typeface);

        // Duration falls back to 0 when no voice message has been set.
        int duration = this.voiceMessage != null ? this.voiceMessage.durationSec : 0;
        canvas.drawText(androidx.security.crypto.a_2.h(duration, "”"), 78.0f, 15.0f, p);

        // The unread dot sits in the top-right corner of the 110-unit design space.
        if (this.unread) {
            Drawable unreadIcon = this.unreadIcon;
            unreadIcon.setBounds(103, 0, 109, 6);
            unreadIcon.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        Intrinsics.checkNotNullParameter(changedView, "changedView");
        super.onVisibilityChanged(changedView, visibility);
        // isShown is false if this view or any ancestor is hidden, so hiding a parent also stops
        // this view's playback.
        if (!isShown()) {
            MediaPlayer mp = VoicePlaybackManager.mediaPlayer;
            VoicePlaybackManager.stop(this);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is VISIBLE; any other window visibility stops playback if this view owns it.
        if (visibility != 0) {
            MediaPlayer mp = VoicePlaybackManager.mediaPlayer;
            VoicePlaybackManager.stop(this);
        }
    }
}
