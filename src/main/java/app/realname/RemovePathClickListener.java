/*
 * Acts as the delete action for one chosen image. It removes that path from the shared list and
 * redraws the grid, so the thumbnails and the counter match the list again.
 */
package app.realname;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import androidx.fragment.app.Fragment;

public final class RemovePathClickListener implements View.OnClickListener {
    public final TextView counter;
    public final Fragment fragment;
    public final int index;
    public final LinearLayout layout;
    public final String path;
    public final ArrayList paths;

    public RemovePathClickListener(ArrayList paths, String path, LinearLayout layout, TextView counter, int index, Fragment fragment) {
        this.paths = paths;
        this.path = path;
        this.layout = layout;
        this.counter = counter;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ArrayList paths = this.paths;
        String path = this.path;
        Intrinsics.checkNotNullParameter(path, "$path");
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        // ArrayList.remove(Object) drops only the first equal entry. If the path is not in the
        // list, the list stays as it is, but the grid is still redrawn.
        paths.remove(path);
        PageHelper.renderImageGrid(this.index, this.layout, this.counter, fragment, paths);
    }
}
