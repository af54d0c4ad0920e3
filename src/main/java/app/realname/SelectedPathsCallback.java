/*
 * A callback given to the image picker. It adds the returned paths to the shared selection list in
 * order and redraws the grid using the stored index, layout and counter.
 */
package app.realname;

import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import androidx.fragment.app.Fragment;

public final class SelectedPathsCallback extends Lambda implements Function1 {
    public final TextView counter;
    public final Fragment fragment;
    public final int index;
    public final LinearLayout layout;
    public final ArrayList selected;

    public SelectedPathsCallback(int index, LinearLayout layout, TextView counter, Fragment fragment, ArrayList selected) {
        super(1);
        this.selected = selected;
        this.layout = layout;
        this.counter = counter;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object paths) {
        List list = (List) paths;
        // A null result throws here, before the list is changed.
        Intrinsics.checkNotNullParameter(list, "paths");
        Collection collection = list;
        ArrayList arrayList = this.selected;
        // addAll keeps duplicates and does not cap the size. The only limit is the count the
        // caller asked the picker for.
        arrayList.addAll(collection);
        PageHelper.renderImageGrid(this.index, this.layout, this.counter, this.fragment, arrayList);
        return Unit.INSTANCE;
    }
}
