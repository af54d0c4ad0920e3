/*
 * Opens the level picker for one row. It builds a titled list dialog with one "Lv." entry per
 * level and attaches a LevelPickDialogListener that carries the same row position, adapter, pager,
 * presenter and collections. Returning Unit lets it act as a zero-argument callback.
 */
package app.rank;

import androidx.viewpager2.widget.ViewPager2;
import app.clicks.ListItemSelectAdapter;
import app.ui.DialogHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ShowLevelPicker extends Lambda implements Function0 {
    public final RankLevelPresenter owner;
    public final List levels;
    public final ArrayList items;
    public final int position;
    public final ListItemSelectAdapter adapter;
    public final ViewPager2 vp;
    public final LinkedHashMap levelMap;
    public final List options;

    public ShowLevelPicker(int i, ListItemSelectAdapter listItemSelectAdapter, ViewPager2 viewPager2, RankLevelPresenter rankLevelPresenter, ArrayList arrayList, LinkedHashMap linkedHashMap, List list, List list2) {
        super(0);
        this.owner = rankLevelPresenter;
        this.levels = list;
        this.items = arrayList;
        this.position = i;
        this.adapter = listItemSelectAdapter;
        this.vp = viewPager2;
        this.levelMap = linkedHashMap;
        this.options = list2;
    }

    @Override
    public final Object invoke() {
        RankLevelPresenter rankLevelPresenter = this.owner;
        com.google.android.material.dialog.MaterialAlertDialogBuilder dialog = DialogHelper.createDialogContext(rankLevelPresenter.getLevelView().getContext(), false);
        // The title is the presenter's title between a fixed prefix and a fixed suffix.
        String p = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("\u9009\u62e9"), rankLevelPresenter.getTitle(), "\u7b49\u7ea7");
        dialog.setTitle(p);
        List levels = this.levels;
        Iterable<Number> iterable = levels;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : iterable) {
            // Each level is shown by its int value, so 3 gives "Lv.3" and any fractional part is
            // dropped. Elements must be Number.
            arrayList.add("Lv." + number.intValue());
        }
        // Labels keep the order of levels, so the dialog's row index is also an index into levels.
        CharSequence[] charSequenceArr = (CharSequence[]) arrayList.toArray(new String[0]);
        LinkedHashMap levelMap = this.levelMap;
        List options = this.options;
        ArrayList items = this.items;
        ListItemSelectAdapter adapter = this.adapter;
        ViewPager2 pager = this.vp;
        int position = this.position;
        // The last two arguments land in swapped slots. This list of levels becomes the listener's
        // options, which it reads by the tapped index, and options becomes the listener's levels.
        dialog.setItems(charSequenceArr, new LevelPickDialogListener(position, adapter, pager, rankLevelPresenter, items, levelMap, levels, options));
        dialog.show();
        return Unit.INSTANCE;
    }
}
