package app.profile2;

import java.util.List;

/**
 * Mutable holder with no initializers: both lists start null and both flags start false until
 * assigned.
 */
public final class PageState {
    public boolean isLoading;
    public List items;
    public List extraItems;
    public boolean isError;

    /** The second list (the videos of a profile feed), under the name the profile loaders use. */
    public final List getExtras() {
        return this.extraItems;
    }

    public final void setExtras(List extras) {
        this.extraItems = extras;
    }
}
