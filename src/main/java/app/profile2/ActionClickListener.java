/*
 * Routes a click on a public-profile view to one of two callbacks, chosen by actionType when the
 * listener is built: 0 runs the view's retry callback, and any other value runs skill selection.
 */
package app.profile2;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final PublicProfileView profileView;

    public ActionClickListener(PublicProfileView publicProfileView, int actionType) {
        this.actionType = actionType;
        this.profileView = publicProfileView;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                this.profileView.onRetry.invoke();
                break;
            // Every non-zero actionType lands here, not only 1.
            default:
                this.profileView.onSelectSkill.invoke();
                break;
        }
    }
}
