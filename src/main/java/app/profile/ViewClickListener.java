/*
 * Click listener for DressMallView buttons: kind 0 runs onRetry, kind 1 runs onMall, and any other
 * kind runs onMore. Each callback is read through its getter at click time.
 */
package app.profile;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final DressMallView view;

    public ViewClickListener(DressMallView dressMallView, int n) {
        this.kind = n;
        this.view = dressMallView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.view.getOnRetry().invoke();
                return;
            }
            case 1: {
                this.view.getOnMall().invoke();
                return;
            }
        }
        this.view.getOnMore().invoke();
    }
}
