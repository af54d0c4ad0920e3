/*
 * Applies one entry of the sort menu built by FilterOptionClickListener. It writes a sort key into
 * the shared sort holder, redraws the filter chips, then reloads the companion list. Kind 0 clears
 * the key to null, kind 1 stores "priceAsc", and every other kind stores "priceDesc". The order
 * matters: the holder is written first because both calls that follow read it. The holders are
 * passed by reference, so the new key stays visible to any other code that holds the same
 * ObjectRef.
 */
package app.talent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.brinobex.voice.VoiceApplication;
import kotlin.jvm.functions.Function0;
import ui.home.DesignPageFragment;
import kotlin.Unit;

public final class SortOptionAction extends Lambda implements Function0 {

    /**
     * Picks the sort key; every value above 1 means descending price.
     */
    public final int kind;
    /**
     * Overwritten on every invoke; null means no sort key.
     */
    public final ObjectRef sortSelection;
    public final View sexFilterView;
    /**
     * Read but never changed here, so the sex filter chosen earlier stays applied.
     */
    public final ObjectRef sexSelection;
    public final View sortView;
    public final TextView sortLabel;
    public final ObjectRef firstSelection;
    public final DesignPageFragment fragment;
    public final VoiceApplication application;
    public final ObjectRef skillSelection;
    public final ObjectRef lastSelection;
    public final LinearLayout listHost;
    /**
     * Passed unchanged to loadCompanions.
     */
    public final float scale;

    public SortOptionAction(float scale, int kind, DesignPageFragment fragment, ObjectRef sortSelection, ObjectRef sexSelection, ObjectRef firstSelection, ObjectRef skillSelection, ObjectRef lastSelection, View sexFilterView, View sortView, LinearLayout listHost, TextView sortLabel, VoiceApplication application) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.sortSelection = sortSelection;
        this.sexFilterView = sexFilterView;
        this.sexSelection = sexSelection;
        this.sortView = sortView;
        this.sortLabel = sortLabel;
        this.firstSelection = firstSelection;
        this.fragment = fragment;
        this.application = application;
        this.skillSelection = skillSelection;
        this.lastSelection = lastSelection;
        this.listHost = listHost;
        this.scale = scale;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SortOptionAction sortOptionAction = this;
                ObjectRef sortSelection = sortOptionAction.sortSelection;
                // Clearing to null removes the sort, matching the "no limit" menu entry.
                sortSelection.element = null;
                View sortView = sortOptionAction.sortView;
                TextView sortLabel = sortOptionAction.sortLabel;
                View sexFilterView = sortOptionAction.sexFilterView;
                ObjectRef sexFilterSelection = sortOptionAction.sexSelection;
                // The chips are redrawn with the unchanged sex holder and the new sort value, and
                // the sort label is passed along.
                TalentViews.refreshFilterChips(sexFilterView, sexFilterSelection, sortView, sortSelection, sortLabel);
                // The reload passes false like the chip listeners. The skill and sex holders are
                // read as they stand, so the other filters stay in effect.
                TalentViews.loadCompanions(sortOptionAction.firstSelection, sortOptionAction.fragment, sortOptionAction.application, sortOptionAction.skillSelection, sexFilterSelection, sortSelection, sortOptionAction.lastSelection, sortOptionAction.listHost, sortOptionAction.scale, false);
                // The Unit singleton is the return value Kotlin expects from a Function0 that
                // yields nothing.
                return Unit.INSTANCE;
            }
            case 1: {
                SortOptionAction sortOptionAction = this;
                ObjectRef sortSelection = sortOptionAction.sortSelection;
                // "priceAsc" is the key for the "low to high" entry.
                sortSelection.element = "priceAsc";
                View sortView = sortOptionAction.sortView;
                TextView sortLabel = sortOptionAction.sortLabel;
                View sexFilterView = sortOptionAction.sexFilterView;
                ObjectRef sexFilterSelection = sortOptionAction.sexSelection;
                TalentViews.refreshFilterChips(sexFilterView, sexFilterSelection, sortView, sortSelection, sortLabel);
                // Same redraw and reload as kind 0; only the stored key differs.
                TalentViews.loadCompanions(sortOptionAction.firstSelection, sortOptionAction.fragment, sortOptionAction.application, sortOptionAction.skillSelection, sexFilterSelection, sortSelection, sortOptionAction.lastSelection, sortOptionAction.listHost, sortOptionAction.scale, false);
                return Unit.INSTANCE;
            }
            default: {
                SortOptionAction sortOptionAction = this;
                ObjectRef sortSelection = sortOptionAction.sortSelection;
                // The fallback branch, so kind 2 and any kind other than 0 or 1 store "priceDesc".
                sortSelection.element = "priceDesc";
                View sortView = sortOptionAction.sortView;
                TextView sortLabel = sortOptionAction.sortLabel;
                View sexFilterView = sortOptionAction.sexFilterView;
                ObjectRef sexFilterSelection = sortOptionAction.sexSelection;
                TalentViews.refreshFilterChips(sexFilterView, sexFilterSelection, sortView, sortSelection, sortLabel);
                // Identical reload, now reading the descending key from the holder.
                TalentViews.loadCompanions(sortOptionAction.firstSelection, sortOptionAction.fragment, sortOptionAction.application, sortOptionAction.skillSelection, sexFilterSelection, sortSelection, sortOptionAction.lastSelection, sortOptionAction.listHost, sortOptionAction.scale, false);
                return Unit.INSTANCE;
            }
        }
    }
}
