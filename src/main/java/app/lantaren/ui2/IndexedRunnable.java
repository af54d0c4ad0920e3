package app.lantaren.ui2;

import android.os.SystemClock;

import androidx.lifecycle.H_2;

/**
 * Kind 0 works on a CoupleBadgeDialog. Any other kind works on an H_2.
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
                final H_2 liveData = (H_2)this.target;
                Object pending;
                // The pending value is taken and reset under the lock, then passed to h outside
                // it.
                synchronized (liveData.a) {
                    pending = liveData.f;
                    liveData.f = H_2.k;
                }
                liveData.h(pending);
                return;
            }
        }
    }
}
