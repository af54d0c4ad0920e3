/*
 * Links a dialog's cancel event to a coroutine: cancelling the dialog cancels the held
 * CancellableContinuation with no cause.
 */
package app.room;

import android.content.DialogInterface;
import kotlinx.coroutines.CancellableContinuation;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final CancellableContinuation _job;

    public CancelListener(CancellableContinuation continuation) {
        this._job = continuation;
    }

    @Override
    public final void onCancel(DialogInterface _d) {
        this._job.cancel(null);
    }
}
