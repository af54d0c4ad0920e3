package app.widgets;

import android.view.View;

/** Hands a tap on one view on to another: app.background.ClickDispatcher case 7 clicks targetView. */
public final class ClickProxy {
    public final View targetView;

    public ClickProxy(View targetView) {
        this.targetView = targetView;
    }
}
