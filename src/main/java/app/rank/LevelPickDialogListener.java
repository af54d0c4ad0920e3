/*
 * Handles a pick in the level dialog. It writes the chosen option into the item list at this row's
 * position, refreshes that row, and then passes all shared state to
 * RankLevelPresenter.onLevelSelected. All of that state comes from ShowLevelPicker through the
 * constructor.
 */
package app.rank;

import android.content.DialogInterface;
import androidx.viewpager2.widget.ViewPager2;
import app.clicks.ListItemSelectAdapter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LevelPickDialogListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    public final RankLevelPresenter owner;
    public final int position;
    public final ViewPager2 pager;
    public final LinkedHashMap levelMap;
    public final List options;
    public final List levels;
    public final ListItemSelectAdapter adapter;

    public LevelPickDialogListener(int position, ListItemSelectAdapter adapter, ViewPager2 pager, RankLevelPresenter owner, ArrayList items, LinkedHashMap levelMap, List options, List levels) {
        this.items = items;
        this.position = position;
        this.options = options;
        this.adapter = adapter;
        this.owner = owner;
        this.pager = pager;
        this.levelMap = levelMap;
        this.levels = levels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList items = this.items;
        List options = this.options;
        ListItemSelectAdapter adapter = this.adapter;
        RankLevelPresenter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ViewPager2 pager = this.pager;
        LinkedHashMap levelMap = this.levelMap;
        List levels = this.levels;
        // which is the tapped dialog row. The rows were built from this same list, in order, so
        // the index selects the value the user saw.
        Object item = options.get(which);
        int position = this.position;
        // The item is stored before notifyItemChanged so the rebind shows the new value. A
        // position outside items throws IndexOutOfBoundsException.
        items.set(position, item);
        adapter.notifyItemChanged(position);
        RankLevelPresenter.onLevelSelected(items, owner, pager, levelMap, levels, adapter, position);
    }
}
