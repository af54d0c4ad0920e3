/*
 * Tears down recording state when the dialog closes. It cancels any pending job and stops both
 * recording and playback. It then deletes every file in recordedFiles and unregisters the
 * lifecycle observer from the owner.
 */
package app.moment;

import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.Job;

public final class RecorderDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final kotlin.jvm.internal.Ref.ObjectRef jobRef;
    public final kotlin.jvm.internal.Ref.ObjectRef recorderRef;
    public final java.util.LinkedHashSet recordedFiles;
    public final LifecycleOwner owner;
    public final app.moment.RecorderLifecycleObserver observer;

    public RecorderDismissListener(kotlin.jvm.internal.Ref.ObjectRef jobRef, kotlin.jvm.internal.Ref.ObjectRef recorderRef, java.util.LinkedHashSet recordedFiles, LifecycleOwner owner, app.moment.RecorderLifecycleObserver recorderLifecycleObserver) {
        this.jobRef = jobRef;
        this.recorderRef = recorderRef;
        this.recordedFiles = recordedFiles;
        this.owner = owner;
        this.observer = recorderLifecycleObserver;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        kotlin.jvm.internal.Ref.ObjectRef jobRef = this.jobRef;
        kotlin.jvm.internal.Ref.ObjectRef recorderRef = this.recorderRef;
        java.lang.Iterable iterable = this.recordedFiles;
        LifecycleOwner owner = this.owner;
        app.moment.RecorderLifecycleObserver recorderLifecycleObserver = this.observer;
        Job job = (Job) jobRef.element;
        // The job Ref is null when nothing was launched, and then there is nothing to cancel.
        if (job != null) {
            job.cancel(null);
        }
        java.lang.Object recorder = recorderRef.element;
        // The recorder must have been set before dismissal, or this throws
        // UninitializedPropertyAccessException.
        if (recorder == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recorder");
            throw null;
        }
        app.media.AudioPlayerRecorder audioPlayerRecorder = (app.media.AudioPlayerRecorder) recorder;
        // Recording is stopped before the loop below, so a file still being written is closed
        // before deletion.
        audioPlayerRecorder.stopRecording(false);
        audioPlayerRecorder.stopPlayback();
        // File.delete returns false without throwing for paths already gone, so a path removed
        // earlier does no harm.
        java.util.Iterator it = iterable.iterator();
        while (it.hasNext()) {
            new java.io.File((java.lang.String) it.next()).delete();
        }
        // Removed last, after the recorder and files are cleaned up, so the observer no longer
        // gets this owner's lifecycle events.
        owner.getLifecycle().removeObserver(recorderLifecycleObserver);
    }
}
