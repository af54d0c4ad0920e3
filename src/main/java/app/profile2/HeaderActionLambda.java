package app.profile2;

/**
 * Type 0 invokes the album callback, and any other type invokes the gifts callback.
 */
public final class HeaderActionLambda extends Na.o_2 implements Ma.a_2 {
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
        if (i == 0) {
            this.tabsView.getOnAlbum().invoke();
        } else {
            this.tabsView.getOnGifts().invoke();
        }
        return za.o_2.a;
    }
}
