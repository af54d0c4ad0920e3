/*
 * Drives one voice take at a time and reports it through callbacks. record uses TRTC recording
 * when the provider returns an engine and a local MediaRecorder otherwise; stop(true) keeps the
 * take and stop(false) discards it. MediaRecorder takes are judged inside stop and handed to
 * onFinished with their length in seconds. TRTC takes only set flags here and finish through the
 * TrtcAudioRecorder callbacks. Progress goes to statusUpdater, errors go to messageUpdater, and
 * ticks run on the main-thread handler.
 */
package app.voice.send;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.clicks.SeatActionLambda;
import app.norbetra.DispatchRunnable;
import app.tasks.TaskRunner;

import java.io.File;
import java.util.UUID;
import app.callbacks2.SwitchLambda;
import com.ss.android.melrevan.activity.b_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public final class VoiceRecorder {
    public final FragmentActivity context;
    /**
     * cancelled, saveRecording, stopped and durationMs describe the current TRTC take; record
     * resets them and stop updates them.
     */
    public boolean cancelled;
    public long durationMs;
    public final Function0 trtcProvider;
    public final Function2<? super File, ? super Integer, ?> onFinished;
    /**
     * Non-null only while a MediaRecorder take is running; stop clears it first.
     */
    public MediaRecorder recorder;
    public boolean saveRecording;
    public boolean stopped;
    public long startTime;
    public File outputFile;
    public final TaskRunner tickRunnable;
    /**
     * Non-null while a TRTC take is in progress or finishing, and record refuses to start while it
     * is set.
     */
    public TrtcAudioRecorder trtcRecorder;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Function1<? super String, ?> messageUpdater;
    public final Function1<? super Integer, ?> statusUpdater;

    public VoiceRecorder(FragmentActivity activity, 
			 Function1<? super Integer, ?> sheetTextUpdater, 
			 Function2<? super File, ? super Integer, ?> seatActionLambda, 
			 Function1<? super String, ?> sheetTextUpdater2) {
        Function0 provider = TrtcProviderAction.instance;
        this.context = activity;
        this.statusUpdater = sheetTextUpdater;
        this.onFinished = seatActionLambda;
        this.messageUpdater = sheetTextUpdater2;
        this.trtcProvider = provider;
        this.tickRunnable = new TaskRunner(14, this);
    }

    /**
     * Starts a take: through the room's TRTC engine while the user is on a seat (a .wav that the
     * engine reports back on), else through a MediaRecorder (an .m4a, with elapsed-time ticks). A
     * take that is still finishing blocks a new one.
     */
    public final void record() {
        if (this.trtcRecorder != null) {
            this.messageUpdater.invoke("\u6b63\u5728\u5904\u7406\u4e0a\u4e00\u6bb5\u5f55\u97f3\uff0c\u8bf7\u7a0d\u5019");
            return;
        }
        // Discards any running MediaRecorder take first. With no TRTC take, this reaches only the
        // MediaRecorder branch, which deletes the file without a message because the argument is
        // false.
        stop(false);
        Object engine;
        try {
            // A throwing provider shows a message and starts nothing; a null engine means
            // recording locally.
            engine = this.trtcProvider.invoke();
        } catch (Throwable th) {
            this.messageUpdater.invoke("\u5f55\u97f3\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5");
            return;
        }
        if (engine != null) {
            File wavFile = new File(this.context.getCacheDir(), "room_voice_" + UUID.randomUUID() + ".wav");
            this.outputFile = wavFile;
            // Reset for the new take; stop relies on stopped being false so that it measures
            // durationMs only once.
            this.stopped = false;
            this.saveRecording = false;
            this.cancelled = false;
            this.durationMs = 0L;
            this.startTime = SystemClock.elapsedRealtime();
            TrtcAudioRecorder trtc = new TrtcAudioRecorder((RecordingEngine) engine, wavFile, new b_2(21, this), new SwitchLambda(1, this, wavFile));
            // Stored before start(), because start can call finish, and so onResult, before it
            // returns.
            this.trtcRecorder = trtc;
            try {
                trtc.start();
            } catch (Exception e) {
                // A failed start clears the take, so the next press is not blocked by it.
                this.trtcRecorder = null;
                this.outputFile = null;
                wavFile.delete();
                this.messageUpdater.invoke("\u5f55\u97f3\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
            return;
        }
        File m4aFile = new File(this.context.getCacheDir(), "room_voice_" + UUID.randomUUID() + ".m4a");
        // API 31 and later use the Context constructor.
        MediaRecorder mediaRecorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(this.context) : new MediaRecorder();
        try {
            // MIC, MPEG-4 and AAC at 96 kbps and 44.1 kHz, set in the order MediaRecorder requires.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioEncodingBitRate(96000);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setOutputFile(m4aFile.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Stored only once started, so a failed start leaves no half-set state.
            this.outputFile = m4aFile;
            this.recorder = mediaRecorder;
            this.startTime = SystemClock.elapsedRealtime();
            this.handler.post(this.tickRunnable);
        } catch (Exception e) {
            // Release failures are ignored, and the partly written file is deleted before the
            // message is shown.
            try {
                mediaRecorder.release();
            } catch (Throwable ignored) {
            }
            m4aFile.delete();
            this.messageUpdater.invoke("\u5f55\u97f3\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u9ea6\u514b\u98ce\u6743\u9650\u540e\u91cd\u8bd5");
        }
    }

    /**
     * z true keeps the take and false discards it. Calling this with nothing recording is
     * harmless: it returns after cancelling the ticks.
     */
    public final void stop(boolean z) {
        this.handler.removeCallbacks(this.tickRunnable);
        TrtcAudioRecorder trtcAudioRecorder = this.trtcRecorder;
        if (trtcAudioRecorder != null) {
            // Repeated calls combine. stop(true) then stop(false) ends with saveRecording false
            // and cancelled true, while stop(false) then stop(true) leaves saveRecording false
            // because stopped is already set.
            if (!z) {
                this.saveRecording = false;
                this.cancelled = true;
            } else if (!this.stopped) {
                this.saveRecording = true;
            }
            // durationMs is measured at the first stop only, so later calls don't lengthen it.
            if (!this.stopped) {
                this.durationMs = SystemClock.elapsedRealtime() - this.startTime;
            }
            this.stopped = true;
            // Only the first stop asks TRTC to stop. The timeout is re-armed for 5 seconds to wait
            // for the engine's report, and a throwing stopAudioRecording finishes the take as
            // failed.
            if (!trtcAudioRecorder.finished && !trtcAudioRecorder.stopping) {
                trtcAudioRecorder.stopping = true;
                Handler handler = trtcAudioRecorder.handler;
                DispatchRunnable dispatchRunnable = trtcAudioRecorder.timeoutTask;
                handler.removeCallbacks(dispatchRunnable);
                handler.postDelayed(dispatchRunnable, 5000L);
                try {
                    ((TrtcEngineWrapper) trtcAudioRecorder.engine).trtcCloud.stopAudioRecording();
                    return;
                } catch (Exception e) {
                    trtcAudioRecorder.finish(false);
                    return;
                }
            }
            return;
        }
        MediaRecorder mediaRecorder = this.recorder;
        if (mediaRecorder == null) {
            return;
        }
        // Cleared before stopping, so a repeated stop returns early instead of stopping the
        // recorder twice.
        this.recorder = null;
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        Object stopResult;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, such as a stop right
            // after start; that counts as an unclean stop.
            mediaRecorder.stop();
            stopResult = Boolean.TRUE;
        } catch (Throwable th) {
            stopResult = ResultKt.createFailure(th);
        }
        boolean stoppedCleanly = (Boolean) (stopResult instanceof Failure ? Boolean.FALSE : stopResult);
        try {
            mediaRecorder.release();
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
        File file = this.outputFile;
        this.outputFile = null;
        // A take is kept only when saving was asked for, the stop succeeded, the take lasted at
        // least 700 ms and the file is non-empty.
        if (z && stoppedCleanly && elapsed >= 700 && file != null && file.length() > 0) {
            // Round up to whole seconds, kept within 1..30
            Integer seconds = RangesKt.coerceIn((int) ((elapsed + 999) / 1000), 1, 30);
            // For example, 700 ms gives 1, 1001 ms gives 2, and 30500 ms gives 31, which is capped
            // to 30.
            this.onFinished.invoke(file, seconds);
            return;
        }
        if (file != null) {
            file.delete();
        }
        // With z true, every rejected take gets this same message.
        if (z) {
            this.messageUpdater.invoke("录音时间太短，请重新录制");
        }
    }
}
