/*
 * Records the room's audio through a TRTC engine into a file and reports the outcome once. start
 * registers a listener on the engine, asks TRTC to record to outputFile and arms a 5-second
 * timeout. VoiceRecorder.stop sets stopping, re-arms the timeout and calls stopAudioRecording.
 * finish is the single exit: the finished flag makes repeat calls do nothing, and finish cancels
 * the timeout, unregisters the listener and passes success to onResult.
 */
package app.voice.send;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.SwitchLambda;
import app.norbetra.DispatchRunnable;
import app.lantaren.ui.RoomCloudListener;

import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class TrtcAudioRecorder {
    public final RecordingEngine engine;
    public boolean finished;
    public final Handler handler;
    public final RoomCloudListener listener;
    public final File outputFile;
    public final com.ss.android.melrevan.activity.b_2 onStopped;
    public final SwitchLambda onResult;
    /**
     * Set by VoiceRecorder.stop once a stop has been requested from the engine.
     */
    public boolean stopping;
    public final DispatchRunnable timeoutTask;

    public TrtcAudioRecorder(RecordingEngine recordingEngine, File file, com.ss.android.melrevan.activity.b_2 onStopped, SwitchLambda switchLambda) {
        this.engine = recordingEngine;
        this.outputFile = file;
        this.onStopped = onStopped;
        this.onResult = switchLambda;
        Handler handler = new Handler(Looper.getMainLooper());
        this.handler = handler;
        this.timeoutTask = new DispatchRunnable(12, this);
        this.listener = new RoomCloudListener(2, this);
    }

    public final void finish(boolean z) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // Cancelling the timeout and removing the listener stop a late timeout or later engine
        // events from acting on a finished take.
        this.handler.removeCallbacks(this.timeoutTask);
        try {
            Intrinsics.checkNotNullParameter(this.listener, "listener");
            ((TrtcEngineWrapper) this.engine).trtcCloud.removeListener(this.listener);
        } catch (Throwable th) {
            // Failures while unregistering are swallowed, so onResult still runs.
            ResultKt.createFailure(th);
        }
        this.onResult.invoke(Boolean.valueOf(z));
    }

    public final void start() {
        RecordingEngine recordingEngine = this.engine;
        try {
            Intrinsics.checkNotNullParameter(this.listener, "listener");
            ((TrtcEngineWrapper) recordingEngine).trtcCloud.addListener(this.listener);
            TRTCCloudDef.TRTCAudioRecordingParams tRTCAudioRecordingParams = new TRTCCloudDef.TRTCAudioRecordingParams();
            tRTCAudioRecordingParams.filePath = this.outputFile.getPath();
            tRTCAudioRecordingParams.recordingContent = 1;
            // A non-zero return is treated as a failed start.
            if (((TrtcEngineWrapper) recordingEngine).trtcCloud.startAudioRecording(tRTCAudioRecordingParams) != 0) {
                finish(false);
            } else if (!this.finished) {
                // Safety timeout in case the engine never reports back
                this.handler.postDelayed(this.timeoutTask, 5000L);
            }
        } catch (Exception e) {
            finish(false);
        }
    }
}
