package app.lantaren.ui2;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.PendingValues;

/**
 * Kind 0 works on a CoupleBadgeDialog. Any other kind works on a LiveData.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final CoupleBadgeDialog dialog = (CoupleBadgeDialog)this.target;
                // This is the time left until 16 s after shownAt. For example, if the dialog was
                // shown 10 000 ms ago, 6 000 ms remain, and the runnable re-posts itself for that
                // long.
                final long n = 16000L - (SystemClock.uptimeMillis() - dialog.shownAt);
                if (n > 0L) {
                    dialog.container.postDelayed(this, n);
                }
                else {
                    dialog.showBadgeContent();
                }
                return;
            }
            default: {
                final LiveData liveData = (LiveData)this.target;
                // The pending value is taken and reset under the lock, then passed to setValue
                // outside it.
                PendingValues.flush(liveData);
                return;
            }
        }
    }
}
