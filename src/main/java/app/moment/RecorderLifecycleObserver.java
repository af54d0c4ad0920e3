/*
 * Ties a recording bottom sheet and its recorder to a lifecycle owner. On pause it stops any
 * recording and any playback, and if a recording was running it sets the status text to a cancel
 * notice. On destroy it dismisses the sheet. The recorder is read from the shared holder each
 * time, so the holder must be filled before the owner can pause, or an uninitialized-property
 * exception is thrown.
 */
package app.moment;

import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.media.AudioPlayerRecorder;

public final class RecorderLifecycleObserver implements DefaultLifecycleObserver {
    public final TextView statusView;

    public RecorderLifecycleObserver(ObjectRef recorderHolder, TextView statusView, BottomSheetDialog bottomSheet) {
        this.recorderHolder = recorderHolder;
        this.statusView = statusView;
        this.bottomSheet = bottomSheet;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Dismissing here keeps the sheet from outliving its owner.
        this.bottomSheet.dismiss();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleOwner) {
        ObjectRef objectRef = this.recorderHolder;
        AudioPlayerRecorder audioPlayerRecorder = (AudioPlayerRecorder) objectRef.element;
        if (audioPlayerRecorder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        // Captured before stopRecording so that the notice depends on whether recording was active
        // when the pause arrived.
        boolean isRecording = audioPlayerRecorder.isRecording();
        AudioPlayerRecorder audioPlayerRecorder2 = (AudioPlayerRecorder) objectRef.element;
        if (audioPlayerRecorder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        // Both the recording and the playback are stopped on every pause, whether or not recording
        // was active.
        audioPlayerRecorder2.stopRecording(false);
        AudioPlayerRecorder audioPlayerRecorder3 = (AudioPlayerRecorder) objectRef.element;
        if (audioPlayerRecorder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        audioPlayerRecorder3.stopPlayback();
        if (isRecording) {
            this.statusView.setText("录音已取消，请重新录制");
        }
    }

    public final BottomSheetDialog bottomSheet;
    public final ObjectRef recorderHolder;
}
