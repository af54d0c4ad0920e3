package app.room;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ec.j_2 _job;

    public CancelListener(ec.j_2 continuation) {
        this._job = continuation;
    }

    @Override
    public final void onCancel(DialogInterface _d) {
        // Whichever dialog is cancelled, n(null) is called on the held job.
        this._job.n(null);
    }
}
