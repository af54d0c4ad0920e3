/*
 * Handles touch events for three kinds of view, chosen by kind: a dragged bottom sheet, a
 * hold-to-record voice button, and a draggable floating room window. receiver is the owning object
 * and argument the extra item that branch needs. Both are cast per kind, so a mismatched pair
 * fails at the cast. Every branch returns true, consuming the gesture so that later events of it
 * keep arriving here. Each branch reads and updates state on its receiver, such as the sheet's
 * dismissing flag, the panel's recorder and file, or the window's drag flags and positions.
 */
package app.lantaren.ui;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import app.common.AndroidCompat;
import app.callbacks2.SwitchLambda;
import app.dock.DockRunnable;
import kotlin.Result;
import app.room.FloatingRoomView;
import app.room.FloatingWindowTask;
import app.util3.CommonUtils;
import app.voice.send.RecordingEngine;
import app.voice.send.SheetTextUpdater;
import app.voice.send.TrtcAudioRecorder;
import app.voice.send.VoiceRecorder;
import app.voice.send.VoiceSendPanel;
import com.ss.android.melrevan.activity.b_2;
import kotlin.ResultKt;

public final class RoomTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    /**
     * kind 0 expects a BottomSheetController with a GestureDetector, and kind 1 a VoiceSendPanel
     * with the record button's TextView. Any other kind expects a FloatingRoomView with its
     * Activity.
     */
    public RoomTouchListener(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                BottomSheetController bottomSheetController = (BottomSheetController) this.receiver;
                Intrinsics.checkNotNullParameter(bottomSheetController, "this$0");
                GestureDetector gestureDetector = (GestureDetector) this.argument;
                // While the sheet is dismissing, events are consumed but ignored.
                if (!bottomSheetController.dismissing) {
                    // The detector gets a copy moved to raw screen coordinates, so its distances
                    // are measured on the screen rather than inside the sheet. The copy is
                    // recycled right after, and the original event is left untouched.
                    MotionEvent obtain = MotionEvent.obtain(motionEvent);
                    obtain.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
                    gestureDetector.onTouchEvent(obtain);
                    obtain.recycle();
                    // dismissing is read again after the detector has run, so a dismiss begun
                    // during detection skips the settle. On lift the sheet settles from offset 0.
                    // On cancel it animates back to 0.
                    if (!bottomSheetController.dismissing && motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                        BottomSheetController.settle(bottomSheetController, 0.0f, false, 3);
                    } else if (!bottomSheetController.dismissing && motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        bottomSheetController.animateTo(0.0f);
                    }
                }
                return true;
            case 1:
                VoiceSendPanel voiceSendPanel = (VoiceSendPanel) this.receiver;
                Intrinsics.checkNotNullParameter(voiceSendPanel, "this$0");
                TextView textView = (TextView) this.argument;
                // While a voice message is sending, touches on the record button are swallowed.
                if (!voiceSendPanel.sending) {
                    int actionMasked = motionEvent.getActionMasked();
                    VoiceRecorder voiceRecorder = voiceSendPanel.recorder;
                    // Down starts a new take. Up stops with true and changes the label. Cancel
                    // stops with false, restores the label and returns the panel to its ready
                    // state.
                    if (actionMasked != MotionEvent.ACTION_DOWN) {
                        if (actionMasked != MotionEvent.ACTION_UP) {
                            if (actionMasked == MotionEvent.ACTION_CANCEL) {
                                voiceRecorder.stop(false);
                                textView.setText("\u6309\u4f4f\u5f55\u97f3");
                                voiceSendPanel.onReady();
                            }
                        } else {
                            voiceRecorder.stop(true);
                            textView.setText("\u6309\u4f4f\u91cd\u65b0\u5f55\u5236");
                        }
                    } else {
                        // Before recording, the previous take is dropped: playback stops, its file
                        // is deleted, and the duration and confirm button are reset. A new random
                        // sheetId separates this take from the last one.
                        voiceSendPanel.stopPlayback();
                        File file = voiceSendPanel.voiceFile;
                        if (file != null) {
                            file.delete();
                        }
                        voiceSendPanel.voiceFile = null;
                        voiceSendPanel.durationSeconds = 0;
                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                        voiceSendPanel.sheetId = uuid;
                        voiceSendPanel.setConfirmEnabled(false);
                        textView.setText("松开结束");
                        TrtcAudioRecorder trtcAudioRecorder = voiceRecorder.trtcRecorder;
                        kotlin.jvm.functions.Function1 sheetTextUpdater = voiceRecorder.messageUpdater;
                        // An existing TRTC recorder means the previous take has not finished, so
                        // no new recording starts. Only a message is shown.
                        if (trtcAudioRecorder != null) {
                            sheetTextUpdater.invoke("\u6b63\u5728\u5904\u7406\u4e0a\u4e00\u6bb5\u5f55\u97f3\uff0c\u8bf7\u7a0d\u5019");
                        } else {
                            // Any platform recording is stopped first, then the engine provider is
                            // called. An exception from the provider becomes a Result failure and
                            // ends in a message rather than a crash.
                            voiceRecorder.stop(false);
                            Object engineResult;
                            try {
                                engineResult = (RecordingEngine) voiceRecorder.trtcProvider.invoke();
                            } catch (Throwable th) {
                                engineResult = ResultKt.createFailure(th);
                            }
                            if (!(engineResult instanceof Result.Failure)) {
                                RecordingEngine recordingEngine = (RecordingEngine) engineResult;
                                FragmentActivity fragmentActivity = voiceRecorder.context;
                                // A non-null engine records WAV through TrtcAudioRecorder. A null
                                // engine falls back to a platform MediaRecorder writing M4A.
                                if (recordingEngine != null) {
                                    // Each take gets its own randomly named cache file, so a new
                                    // take does not overwrite an older file.
                                    File file2 = new File(fragmentActivity.getCacheDir(), "room_voice_" + UUID.randomUUID() + ".wav");
                                    voiceRecorder.outputFile = file2;
                                    // Flags, duration and start time are reset before the recorder
                                    // is created, so this take does not inherit values from the
                                    // last one.
                                    voiceRecorder.stopped = false;
                                    voiceRecorder.saveRecording = false;
                                    voiceRecorder.cancelled = false;
                                    voiceRecorder.durationMs = 0L;
                                    voiceRecorder.startTime = SystemClock.elapsedRealtime();
                                    b_2 recorderCallback = new b_2(21, voiceRecorder);
                                    SwitchLambda fileCallback = new SwitchLambda(1, voiceRecorder, file2);
                                    TrtcAudioRecorder trtcAudioRecorder2 = new TrtcAudioRecorder(recordingEngine, file2, recorderCallback, fileCallback);
                                    voiceRecorder.trtcRecorder = trtcAudioRecorder2;
                                    try {
                                        trtcAudioRecorder2.start();
                                    } catch (Exception unused) {
                                        // If start throws, the recorder and output file are
                                        // cleared and the file deleted, so the next down sees no
                                        // pending TRTC recorder.
                                        voiceRecorder.trtcRecorder = null;
                                        voiceRecorder.outputFile = null;
                                        file2.delete();
                                        sheetTextUpdater.invoke("\u5f55\u97f3\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                                    }
                                } else {
                                    File file3 = new File(fragmentActivity.getCacheDir(), "room_voice_" + UUID.randomUUID() + ".m4a");
                                    // From API 31 the recorder is created through a helper that is
                                    // given the activity. Older versions use the no-argument
                                    // constructor.
                                    MediaRecorder createMediaRecorderFor = Build.VERSION.SDK_INT >= 31 ? AndroidCompat.createMediaRecorderFor(fragmentActivity) : new MediaRecorder();
                                    try {
                                        // Source 1, format 2 and encoder 3 are MediaRecorder's
                                        // microphone, MPEG-4 and AAC constants, which match the
                                        // .m4a name. The recording uses 96 kbit/s at 44.1 kHz.
                                        createMediaRecorderFor.setAudioSource(1);
                                        createMediaRecorderFor.setOutputFormat(2);
                                        createMediaRecorderFor.setAudioEncoder(3);
                                        createMediaRecorderFor.setAudioEncodingBitRate(96000);
                                        createMediaRecorderFor.setAudioSamplingRate(44100);
                                        createMediaRecorderFor.setOutputFile(file3.getPath());
                                        createMediaRecorderFor.prepare();
                                        createMediaRecorderFor.start();
                                        // The recorder and file are stored only after prepare and
                                        // start succeed, so a failed setup leaves both fields
                                        // unchanged. Afterward the tick runnable is posted on the
                                        // recorder's handler.
                                        voiceRecorder.outputFile = file3;
                                        voiceRecorder.recorder = createMediaRecorderFor;
                                        voiceRecorder.startTime = SystemClock.elapsedRealtime();
                                        voiceRecorder.handler.post(voiceRecorder.tickRunnable);
                                    } catch (Exception unused2) {
                                        // A failure in release is captured and discarded, so the
                                        // file is still deleted and the message still shown.
                                        try {
                                            createMediaRecorderFor.release();
                                        } catch (Throwable th) {
                                            ResultKt.createFailure(th);
                                        }
                                        file3.delete();
                                        sheetTextUpdater.invoke("\u5f55\u97f3\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u9ea6\u514b\u98ce\u6743\u9650\u540e\u91cd\u8bd5");
                                    }
                                }
                            } else {
                                sheetTextUpdater.invoke("\u5f55\u97f3\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5");
                            }
                        }
                    }
                }
                return true;
            default:
                FloatingRoomView floatingRoomView = (FloatingRoomView) this.receiver;
                Intrinsics.checkNotNullParameter(floatingRoomView, "this$0");
                Activity activity = (Activity) this.argument;
                Intrinsics.checkNotNullParameter(activity, "$context");
                // Down records the start point and cancels pending handler work. Move drags once
                // the finger passes touchSlop. Up either clamps and schedules a dock, undocks, or
                // posts a DockRunnable. Cancel clears both flags.
                int actionMasked2 = motionEvent.getActionMasked();
                Handler handler = floatingRoomView.mainHandler;
                View view2 = null;
                if (actionMasked2 != MotionEvent.ACTION_DOWN) {
                    if (actionMasked2 != MotionEvent.ACTION_UP) {
                        if (actionMasked2 != MotionEvent.ACTION_MOVE) {
                            if (actionMasked2 == MotionEvent.ACTION_CANCEL) {
                                floatingRoomView.isDragged = false;
                                floatingRoomView.isHoldingOpen = false;
                            }
                        } else {
                            // rawX and rawY are offsets from the down point, used only to test
                            // against touchSlop. With touchSlop 8, a 5 px move keeps the window
                            // still and a 9 px move starts the drag.
                            float rawX = motionEvent.getRawX() - floatingRoomView.downX;
                            float rawY = motionEvent.getRawY() - floatingRoomView.downY;
                            if (!floatingRoomView.isHoldingOpen && (Math.abs(rawX) > floatingRoomView.touchSlop || Math.abs(rawY) > floatingRoomView.touchSlop)) {
                                floatingRoomView.isHoldingOpen = true;
                            }
                            if (floatingRoomView.isHoldingOpen) {
                                // Movement is added step by step from startX/startY, which are
                                // then advanced, so each move event applies only the distance
                                // since the previous one. For example, x 100, startX 200 and raw
                                // 230 give x 130 and a new startX of 230.
                                floatingRoomView.setX((motionEvent.getRawX() - floatingRoomView.startX) + floatingRoomView.getX());
                                floatingRoomView.setY((motionEvent.getRawY() - floatingRoomView.startY) + floatingRoomView.getY());
                                floatingRoomView.startX = motionEvent.getRawX();
                                floatingRoomView.startY = motionEvent.getRawY();
                            }
                        }
                    } else {
                        // isDragged marks that a down was seen in this gesture. Without one, the
                        // up only clears isHoldingOpen.
                        boolean wasDragged = floatingRoomView.isDragged;
                        floatingRoomView.isDragged = false;
                        if (!wasDragged) {
                            floatingRoomView.isHoldingOpen = false;
                        } else if (floatingRoomView.isHoldingOpen) {
                            // After a real drag, the window is clamped inside its parent. With
                            // parent width 1080 and window width 200, x 950 becomes 880. If the
                            // window is wider than the parent, the upper bound is raised to 0.
                            ViewParent parent = floatingRoomView.getParent();
                            if (parent instanceof ViewGroup) {
                                view2 = (ViewGroup) parent;
                            }
                            if (view2 != null) {
                                floatingRoomView.setX(CommonUtils.coerceInFloat(floatingRoomView.getX(), 0.0f, CommonUtils.coerceAtLeastFloat(view2.getWidth() - floatingRoomView.getWidth(), 0.0f)));
                                floatingRoomView.setY(CommonUtils.coerceInFloat(floatingRoomView.getY(), 0.0f, CommonUtils.coerceAtLeastFloat(view2.getHeight() - floatingRoomView.getHeight(), 0.0f)));
                            }
                            // The drag state is cleared before scheduleDock, so the next gesture
                            // starts with isHoldingOpen false.
                            floatingRoomView.isHoldingOpen = false;
                            floatingRoomView.scheduleDock();
                        } else if (floatingRoomView.isDocked) {
                            // A tap on a docked window cancels pending handler work, then animates
                            // the window back to full opacity and zero translation over 240 ms
                            // before running the window task.
                            handler.removeCallbacksAndMessages(null);
                            floatingRoomView.animate().alpha(1.0f).translationX(0.0f).setDuration(240L).withEndAction(new FloatingWindowTask(floatingRoomView, 2)).start();
                        } else {
                            // A tap on an undocked window posts a DockRunnable built with the
                            // activity, run on the view's next frame.
                            floatingRoomView.post(new DockRunnable(activity, 2));
                        }
                    }
                } else {
                    floatingRoomView.isDragged = true;
                    floatingRoomView.downX = motionEvent.getRawX();
                    floatingRoomView.downY = motionEvent.getRawY();
                    floatingRoomView.startX = motionEvent.getRawX();
                    floatingRoomView.startY = motionEvent.getRawY();
                    floatingRoomView.isHoldingOpen = false;
                    // Clearing the handler on down cancels any delayed work queued on mainHandler
                    // while the window is being touched.
                    handler.removeCallbacksAndMessages(null);
                }
                return true;
        }
    }
}
