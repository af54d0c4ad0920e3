/*
 * Runnable that reports a recording result code back into a TrtcAudioRecorder, with kind choosing
 * the behaviour. For kind 0, a code of 0 fires onStopped unless a stop is already under way, any
 * other code ends the take as failed, and nothing happens once the recorder has finished. Any
 * other kind ends the take with success exactly when the code is 0: 0 gives finish(true) and -1
 * gives finish(false). finish ignores repeat calls.
 */
package app.voice.send;

import kotlin.jvm.internal.Intrinsics;

public final class RecorderTimeoutTask implements Runnable {
    public final int kind;
    public final int code;
    public final TrtcAudioRecorder recorder;

    public RecorderTimeoutTask(TrtcAudioRecorder trtcAudioRecorder, int i, int i2) {
        this.kind = i2;
        this.recorder = trtcAudioRecorder;
        this.code = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TrtcAudioRecorder trtcAudioRecorder = this.recorder;
                Intrinsics.checkNotNullParameter(trtcAudioRecorder, "this$0");
                if (!trtcAudioRecorder.finished) {
                    if (this.code == 0) {
                        if (!trtcAudioRecorder.stopping) {
                            trtcAudioRecorder.onStopped.invoke();
                            break;
                        }
                    } else {
                        trtcAudioRecorder.finish(false);
                        break;
                    }
                }
                break;
            default:
                TrtcAudioRecorder trtcAudioRecorder2 = this.recorder;
                Intrinsics.checkNotNullParameter(trtcAudioRecorder2, "this$0");
                trtcAudioRecorder2.finish(this.code == 0);
                break;
        }
    }
}
