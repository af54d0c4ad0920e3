package app.lantaren.ui2;

import android.view.View;
import android.view.ViewGroup;

/**
 * Attaches a sheet's content view to the container a layout builder made (the lucky wheel's
 * sheet, callbacks2 SwitchLambda): index -1 adds it after the children already there.
 */
public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    public static void attachChild(ViewGroup parent, View child, int index) {
        parent.addView(child, index);
    }
}
