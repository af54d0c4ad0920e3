package app.treasure;

import kotlin.jvm.functions.Function1;

/**
 * The room's treasure ranking (RoutedClickListener route 16 is its retry tap, load(false)): load
 * hands the request to the loader the page gives it; refresh true starts again from the first
 * page. Nothing in the tree builds one yet.
 */
public final class RoomTreasureRankPresenter {
    public final Function1<Boolean, ?> loader;

    public RoomTreasureRankPresenter(Function1<Boolean, ?> loader) {
        this.loader = loader;
    }

    public void load(boolean refresh) {
        loader.invoke(refresh);
    }
}
