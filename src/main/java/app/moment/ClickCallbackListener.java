/*
 * Forwards a view click to the held SearchActionTask by calling invoke(); both branches of the
 * variant switch make the same call, so the variant value does not change what a click does.
 */
package app.moment;

public final class ClickCallbackListener implements android.view.View.OnClickListener {
    public final app.home.SearchActionTask action;
    public final int variant;

    public ClickCallbackListener(app.home.SearchActionTask searchActionTask, int i) {
        this.variant = i;
        this.action = searchActionTask;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
