/*
 * Per-frame runnable that advances a lucky-wheel spin. It highlights prize slots as a progress
 * clock crosses the beat times in spinBeats, and on the last beat it shows the won prize and
 * schedules handling of the result. It keeps running only while it is the view's spinTask and
 * reposts itself each frame, so clearing or replacing that field ends the loop. Progress follows
 * the spin audio's playback position while an audio session supplies one; otherwise it follows
 * uptime divided by timeScale. The Ref holders carry state between frames: last frame time,
 * progress and last beat index.
 */
package app.luckywheel;


import com.brinobex.voice.R;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import app.moment.ActionRunnable;
import app.media.OssUrlUtils;
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto;
import com.brinobex.voice.core.network.LuckyWheelPrizeDto;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.FloatRef;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;

public final class SpinFrameTask implements Runnable {
    public final LuckyWheelView wheelView;
    public final LongRef lastFrameTime;
    public final FloatRef progress;
    public final float timeScale;
    public final IntRef lastIndex;
    public final int startIndex;
    public final List prizes;
    /**
     * Index of the winning prize in prizes and prizeSlots, shown on landing.
     */
    public final int prizeIndex;
    public final LuckyWheelDrawResultDto result;

    public SpinFrameTask(LuckyWheelView luckyWheelView, LongRef lastFrameTime, FloatRef progress, float timeScale, IntRef lastIndex, int startIndex, List prizes, int prizeIndex, LuckyWheelDrawResultDto result) {
        this.wheelView = luckyWheelView;
        this.lastFrameTime = lastFrameTime;
        this.progress = progress;
        this.timeScale = timeScale;
        this.lastIndex = lastIndex;
        this.startIndex = startIndex;
        this.prizes = prizes;
        this.prizeIndex = prizeIndex;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LuckyWheelView luckyWheelView = this.wheelView;
        // A stale task, whose view now holds another spinTask or null, exits without reposting.
        if (luckyWheelView.spinTask == this) {
            long uptimeMillis = SystemClock.uptimeMillis();
            final LuckyWheelView view = this.wheelView;
            AudioEffectSession audioEffectSession = view.audioController.currentSlot;
            // Prefer the spin audio's playback position as the progress clock; -1 waits for playback to start.
            Long valueOf = null;
            if (audioEffectSession != null) {
                if (audioEffectSession.paused) {
                    // A paused session pushes progress past every beat, so this frame clamps to
                    // the final beat and lands.
                    valueOf = 2147483647L;
                } else {
                    long now = SystemClock.uptimeMillis();
                    Long startTime = audioEffectSession.lastTimestamp;
                    if (startTime == null) {
                        // If no timestamp has arrived 160 ms after durationMs, the audio is
                        // stopped and valueOf stays null, so the wall clock drives this frame.
                        // Before that, -1 holds the wheel still.
                        if (now - audioEffectSession.durationMs >= 160) {
                            view.audioController.stopSpinAudio();
                        } else {
                            valueOf = -1L;
                        }
                    } else {
                        long position = audioEffectSession.audioEffects.getMusicCurrentPosInMS(R.raw.wheel_spin);
                        // Position reports only move forward. positionMs records when the latest
                        // advance was seen, so the clock can be extrapolated between reports.
                        if (position > audioEffectSession.elapsedMs) {
                            audioEffectSession.elapsedMs = position;
                            audioEffectSession.positionMs = now;
                        }
                        long elapsed = audioEffectSession.elapsedMs;
                        // Before the first non-zero report, the time since lastTimestamp stands in
                        // for the position.
                        if (elapsed == 0) {
                            valueOf = Long.valueOf(now - startTime.longValue());
                        } else {
                            long sinceUpdate = now - audioEffectSession.positionMs;
                            // Extrapolation reaches at most 220 ms past the last report: a report
                            // of 1200 seen 100 ms ago gives 1300. A longer stall stops the audio,
                            // and this frame uses the wall clock.
                            if (sinceUpdate <= 220L) {
                                valueOf = Long.valueOf(elapsed + sinceUpdate);
                            } else {
                                view.audioController.stopSpinAudio();
                            }
                        }
                    }
                }
            }
            // Frame time is updated even while waiting, so the wall clock later resumes without a
            // jump.
            long frameDelta = uptimeMillis - this.lastFrameTime.element;
            this.lastFrameTime.element = uptimeMillis;
            if (valueOf == null || valueOf.longValue() >= 0) {
                FloatRef progressRef = this.progress;
                double newProgress;
                if (valueOf == null) {
                    // Wall-clock mode: a 16 ms frame with timeScale 0.5 adds 32.
                    newProgress = progressRef.element + ((double) frameDelta / this.timeScale);
                } else {
                    // Audio mode never lets progress move backwards.
                    newProgress = Math.max(progressRef.element, valueOf.longValue());
                }
                progressRef.element = (float) newProgress;
                int[] beats = view.spinBeats;
                Intrinsics.checkNotNullParameter(beats, "<this>");
                if (beats.length != 0) {
                    // Clamping to the last beat makes any overshoot land exactly on it.
                    int target = (int) RangesKt.coerceAtMost(this.progress.element, beats[beats.length - 1]);
                    int binarySearch = Arrays.binarySearch(beats, 0, beats.length, target);
                    if (binarySearch < 0) {
                        // A miss returns -(insertion point)-1, which this turns into the last beat
                        // at or below target. For beats {0,300,700} and target 450, the search
                        // returns -3 and the index becomes 1.
                        binarySearch = (-binarySearch) - 2;
                    }
                    IntRef indexRef = this.lastIndex;
                    int previousIndex = indexRef.element;
                    List list = this.prizes;
                    if (binarySearch != previousIndex) {
                        // Beat n highlights slot (startIndex + n) mod prize count. With startIndex
                        // 5, 8 prizes and beat 4, slot 1 is highlighted.
                        view.highlightSlot((this.startIndex + binarySearch) % list.size());
                        indexRef.element = binarySearch;
                        // Feedback sounds play only in wall-clock mode.
                        if (valueOf == null) {
                            if (binarySearch == 0) {
                                LuckyWheelView.playRewardFeedback(view, SoundId.START);
                            } else if (binarySearch == beats.length - 1) {
                                LuckyWheelView.playRewardFeedback(view, SoundId.LAND);
                            } else {
                                LuckyWheelView.playRewardFeedback(view, SoundId.TICK);
                            }
                        }
                    }
                    if (binarySearch == beats.length - 1) {
                        // Clearing spinTask ends the loop; this branch does not repost.
                        view.spinTask = null;
                        LuckyWheelPrizeDto prize = (LuckyWheelPrizeDto) list.get(this.prizeIndex);
                        ImageView imageView = view.eggView;
                        if (imageView != null) {
                            Drawable drawable = ((PrizeSlot) view.prizeSlots.get(this.prizeIndex)).icon.getDrawable();
                            Regex pattern = OssUrlUtils.HTTP_PATTERN;
                            String normalizeUrl = OssUrlUtils.normalizeUrl(prize.getIconUrl());
                            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                            Builder builder = new Builder(imageView.getContext());
                            builder.data(normalizeUrl);
                            builder.target(imageView);
                            Drawable.ConstantState constantState;
                            Drawable placeholder;
                            // The placeholder is a fresh copy of the winning slot's icon when it
                            // can be copied, otherwise the default egg drawable.
                            if (drawable == null || (constantState = drawable.getConstantState()) == null
                                    || (placeholder = constantState.newDrawable()) == null) {
                                placeholder = view.activity.getDrawable(R.drawable.wheel_arcade_egg);
                            }
                            builder.placeholder(placeholder);
                            imageLoader.enqueue(builder.build());
                            imageView.setContentDescription(prize.getName());
                            imageView.setRotation(0.0f);
                            // Resets the wobble's rotation and pops the egg from 85% to full size
                            // in 150 ms.
                            imageView.setScaleX(0.85f);
                            imageView.setScaleY(0.85f);
                            imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                        }
                        view.drawLabel.setText(prize.getName());
                        // Result handling runs 240 ms after landing, and the runnable is kept in
                        // pendingTask.
                        view.pendingTask = new ActionRunnable(16, view, this.result);
                        view.postDelayed(view.pendingTask, 240L);
                        return;
                    }
                    float index = binarySearch;
                    // Fraction of the way to the next beat. Beats 300 and 700 with target 450 give
                    // 0.375, so position is 1.375.
                    float fraction = (float) (target - beats[binarySearch]) / (beats[binarySearch + 1] - beats[binarySearch]);
                    float position = index + fraction;
                    // The wobble fades out over the last five beats: it is full until five beats
                    // from the end and 0 on the last.
                    float fade = RangesKt.coerceIn(((beats.length - 1) - position) / 5.0f, 0.0f, 1.0f);
                    // The sine repeats every six beats, giving up to ±5.5% scale and ±4° rotation.
                    float wobble = (float) Math.sin((position * 3.141592653589793d) / 3.0d) * fade;
                    View egg = view.eggView;
                    if (egg != null) {
                        egg.setScaleX((wobble * 0.055f) + 1.0f);
                        egg.setScaleY(egg.getScaleX());
                        egg.setRotation(wobble * 4.0f);
                    }
                    view.postOnAnimation(this);
                    return;
                }
                // Reached only when spinBeats is empty.
                throw new NoSuchElementException("Array is empty.");
            }
            // While waiting on audio (-1), the task reposts without moving progress.
            view.postOnAnimation(this);
        }
    }
}
