package app.room;

import android.content.DialogInterface;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final CancellableContinuationImpl _job;

    public CancelListener(CancellableContinuationImpl continuation) {
        this._job = continuation;
    }

    @Override
    public final void onCancel(DialogInterface _d) {
        // Whichever dialog is cancelled, n(null) is called on the held job.
        this._job.cancel(null);
    }
}
