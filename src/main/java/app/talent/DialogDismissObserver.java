/*
 * Ties a dialog and an audio recorder to a lifecycle. On destroy it dismisses the dialog held in
 * the shared ref, if any, clears the ref, then stops recording and playback.
 */
package app.talent;

import android.app.Dialog;
import app.media.AudioPlayerRecorder;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class DialogDismissObserver implements DefaultLifecycleObserver {
    public final ObjectRef dialogRef;
    public final AudioPlayerRecorder loadingState;

    public DialogDismissObserver(ObjectRef dialogRef, AudioPlayerRecorder loadingState) {
        this.dialogRef = dialogRef;
        this.loadingState = loadingState;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Dialog existingDialog = (Dialog) this.dialogRef.element;
        if (existingDialog != null) {
            existingDialog.dismiss();
        }
        // Clears the ref even when no dialog was open, so anything else holding this ref sees null
        // afterwards.
        this.dialogRef.element = null;
        AudioPlayerRecorder audioPlayerRecorder = this.loadingState;
        // Passes false to stopRecording, then stops playback.
        audioPlayerRecorder.stopRecording(false);
        audioPlayerRecorder.stopPlayback();
    }
}
