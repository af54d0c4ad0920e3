package app.render;

import android.view.View;

import kotlin.Pair;

/**
 * A view drawn at the size reported for its key (CallbackAction kind 1 takes a size callback's
 * (width, height)): the key it shows, the last reported size, and the view that redraws with it.
 */
public final class ViewSizeHolder {
    public final String key;
    public final View view;
    public Pair size;

    public ViewSizeHolder(String key, View view) {
        this.key = key;
        this.view = view;
    }
}
