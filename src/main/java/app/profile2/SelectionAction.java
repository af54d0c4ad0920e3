/*
 * Zero-argument callbacks that reload the tab currently selected in a ProfileTabsView. Kind 0
 * calls loadSection with true, false. Any other kind calls it with false, true, but only when
 * userProfile is set and loadFailed is false; otherwise it calls loadProfile instead.
 */
package app.profile2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SelectionAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;

    public final PublicProfilePresenter owner;
    /**
     * Read at invoke time, so the tab used is the one selected when the callback runs, not the one
     * selected at construction.
     */
    public final ProfileTabsView selector;

    public SelectionAction(PublicProfilePresenter publicProfilePresenter, ProfileTabsView profileTabsView, int i) {
        super(0);
        this.kind = i;
        this.owner = publicProfilePresenter;
        this.selector = profileTabsView;
    }

    @Override public final Unit invoke() {
        switch (kind) {
            case 0:
                this.owner.loadSection(this.selector.getSelected(), true, false);
                return Unit.INSTANCE;

            default:
                PublicProfilePresenter owner = this.owner;
                if (owner.userProfile != null && !owner.loadFailed) {
                    owner.loadSection(this.selector.getSelected(), false, true);
                }
                else {
                    owner.loadProfile();
                }
                return Unit.INSTANCE;
        }
    }
}
