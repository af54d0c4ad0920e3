/*
 * No-argument action for profile header buttons: type 0 runs the tabs view's album callback and
 * any other type runs its gifts callback, each fetched from the view at call time.
 */
package app.profile2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HeaderActionLambda extends Lambda implements Function0 {
    public final int type;
    public final ProfileTabsView tabsView;

    public HeaderActionLambda(ProfileTabsView profileTabsView, int i) {
        super(0);
        this.type = i;
        this.tabsView = profileTabsView;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        // Because the callback is read on every invoke, one that is replaced on the view after
        // this lambda was built still takes effect.
        if (i == 0) {
            this.tabsView.getOnAlbum().invoke();
        } else {
            this.tabsView.getOnGifts().invoke();
        }
        return Unit.INSTANCE;
    }
}
