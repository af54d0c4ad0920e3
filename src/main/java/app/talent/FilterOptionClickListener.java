/*
 * Handles clicks on the companion-list filter controls: the two sex chips, the sort label and the
 * skill tabs. Every instance holds ObjectRef holders for the current selections, so a value
 * written here is what the next reader of the same holder sees. Kinds 0 and 1 toggle the sex
 * filter, kind 2 opens a sort menu whose entries are SortOptionAction objects, and kind 3 and any
 * other value switch the skill. Kinds 0, 1 and 3 end by calling TalentViews.loadCompanions with
 * false as the last argument. The three constructors fill the same fields in different argument
 * orders, so the kind decides what each field means in onClick.
 */
package app.talent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.moment.ActionBinding;
import app.ranges.VoiceUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.brinobex.voice.R;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.SkillMeta;
import ui.home.DesignPageFragment;

public final class FilterOptionClickListener implements View.OnClickListener {

    /**
     * 2 and 3 are fixed by their constructors; the first constructor takes the kind as an
     * argument.
     */
    public final int kind;
    /**
     * The holder this click changes, directly or through the sort menu: sex for kinds 0 and 1,
     * sort for kind 2, skill for kind 3.
     */
    public final ObjectRef changedSelection;
    /**
     * Typed as Object because kinds 0 to 2 store a View here and kind 3 stores the SkillMeta of
     * the tapped tab.
     */
    public final Object source;
    /**
     * The sort view for kinds 0 to 2; for kind 3 it is the LinearLayout that receives the
     * companion list.
     */
    public final View secondView;
    /**
     * The sort holder for kinds 0 and 1, the sex holder for kind 2, and the holder passed first to
     * loadCompanions for kind 3.
     */
    public final ObjectRef pairedSelection;
    public final TextView label;
    public final ObjectRef thirdSelection;
    public final DesignPageFragment fragment;
    public final VoiceApplication application;
    public final ObjectRef fourthSelection;
    public final ObjectRef lastSelection;
    public final LinearLayout container;
    /**
     * Passed unchanged to loadCompanions and to each SortOptionAction.
     */
    public final float scale;

    /**
     * Its field order matches the sex chip branches, where thirdSelection feeds the first argument
     * of loadCompanions and fourthSelection the skill holder.
     */
    public FilterOptionClickListener(float scale, int kind, DesignPageFragment fragment, ObjectRef changedSelection, ObjectRef pairedSelection, ObjectRef thirdSelection, ObjectRef fourthSelection, ObjectRef lastSelection, View source, View secondView, LinearLayout container, TextView label, VoiceApplication application) {
        this.kind = kind;
        this.changedSelection = changedSelection;
        this.source = source;
        this.secondView = secondView;
        this.pairedSelection = pairedSelection;
        this.label = label;
        this.thirdSelection = thirdSelection;
        this.fragment = fragment;
        this.application = application;
        this.fourthSelection = fourthSelection;
        this.lastSelection = lastSelection;
        this.container = container;
        this.scale = scale;
    }

    /**
     * Fixes kind 3. source is the tab's SkillMeta, label is the tab itself, container is the tab
     * row, and secondView is the list host.
     */
    public FilterOptionClickListener(ObjectRef changedSelection, SkillMeta source, TextView label, LinearLayout container, ObjectRef pairedSelection, DesignPageFragment fragment, VoiceApplication application, ObjectRef thirdSelection, ObjectRef fourthSelection, ObjectRef lastSelection, LinearLayout secondView, float scale) {
        this.kind = 3;
        this.changedSelection = changedSelection;
        this.source = source;
        this.label = label;
        this.container = container;
        this.pairedSelection = pairedSelection;
        this.fragment = fragment;
        this.application = application;
        this.thirdSelection = thirdSelection;
        this.fourthSelection = fourthSelection;
        this.lastSelection = lastSelection;
        this.secondView = secondView;
        this.scale = scale;
    }

    /**
     * Fixes kind 2. Here changedSelection is the sort holder and pairedSelection the sex holder,
     * the reverse of the layout used by kinds 0 and 1.
     */
    public FilterOptionClickListener(TextView label, ObjectRef changedSelection, View source, ObjectRef pairedSelection, View secondView, ObjectRef thirdSelection, DesignPageFragment fragment, VoiceApplication application, ObjectRef fourthSelection, ObjectRef lastSelection, LinearLayout container, float scale) {
        this.kind = 2;
        this.label = label;
        this.changedSelection = changedSelection;
        this.source = source;
        this.pairedSelection = pairedSelection;
        this.secondView = secondView;
        this.thirdSelection = thirdSelection;
        this.fragment = fragment;
        this.application = application;
        this.fourthSelection = fourthSelection;
        this.lastSelection = lastSelection;
        this.container = container;
        this.scale = scale;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ObjectRef selectedSex = this.changedSelection;
                View sexFilterView = (View) this.source;
                View sortView = this.secondView;
                ObjectRef sortSelection = this.pairedSelection;
                TextView sortLabel = this.label;
                ObjectRef firstSelection = this.thirdSelection;
                DesignPageFragment api = this.fragment;
                VoiceApplication app = this.application;
                ObjectRef skillSelection = this.fourthSelection;
                ObjectRef lastSelection = this.lastSelection;
                LinearLayout listHost = this.container;
                // Tapping the active chip clears the filter. With "male" stored, the holder
                // becomes null; otherwise it becomes "male", so a stored "female" switches
                // straight over.
                selectedSex.element = Intrinsics.areEqual(selectedSex.element, "male") ? null : "male";
                // The chips are redrawn from the new holder value before the list reload starts.
                TalentViews.refreshFilterChips(sexFilterView, selectedSex, sortView, sortSelection, sortLabel);
                // The sex holder, now updated, is passed as the fifth argument, so the reload uses
                // the new filter together with the unchanged sort and skill holders.
                TalentViews.loadCompanions(firstSelection, api, app, skillSelection, selectedSex, sortSelection, lastSelection, listHost, this.scale, false);
                return;
            }
            case 1: {
                ObjectRef selectedSex = this.changedSelection;
                View sexFilterView = (View) this.source;
                View sortView = this.secondView;
                ObjectRef sortSelection = this.pairedSelection;
                TextView sortLabel = this.label;
                ObjectRef firstSelection = this.thirdSelection;
                DesignPageFragment api = this.fragment;
                VoiceApplication app = this.application;
                ObjectRef skillSelection = this.fourthSelection;
                ObjectRef lastSelection = this.lastSelection;
                LinearLayout listHost = this.container;
                // Same toggle as the male chip: "female" becomes null, and anything else,
                // including "male", becomes "female".
                selectedSex.element = Intrinsics.areEqual(selectedSex.element, "female") ? null : "female";
                TalentViews.refreshFilterChips(sexFilterView, selectedSex, sortView, sortSelection, sortLabel);
                TalentViews.loadCompanions(firstSelection, api, app, skillSelection, selectedSex, sortSelection, lastSelection, listHost, this.scale, false);
                return;
            }
            case 2: {
                TextView sortLabel = this.label;
                ObjectRef sortSelection = this.changedSelection;
                View sexFilterView = (View) this.source;
                ObjectRef sexSelection = this.pairedSelection;
                View sortView = this.secondView;
                ObjectRef firstSelection = this.thirdSelection;
                DesignPageFragment api = this.fragment;
                VoiceApplication app = this.application;
                ObjectRef skillSelection = this.fourthSelection;
                ObjectRef lastSelection = this.lastSelection;
                LinearLayout listHost = this.container;
                // All three menu entries share one text color.
                int textColor = R.color.voice_text_primary;
                float scale = this.scale;
                // The array order is the menu order, and each index matches the kind given to its
                // SortOptionAction.
                ActionBinding[] actions = new ActionBinding[3];
                // Entry 0 clears the sort, and entries 1 and 2 set ascending and descending price.
                // The labels read "no limit", "low to high" and "high to low".
                actions[0] = new ActionBinding("不限", textColor, new SortOptionAction(scale, 0, api, sortSelection, sexSelection, firstSelection, skillSelection, lastSelection, sexFilterView, sortView, listHost, sortLabel, app));
                actions[1] = new ActionBinding("由低到高", textColor, new SortOptionAction(scale, 1, api, sortSelection, sexSelection, firstSelection, skillSelection, lastSelection, sexFilterView, sortView, listHost, sortLabel, app));
                actions[2] = new ActionBinding("由高到低", textColor, new SortOptionAction(scale, 2, api, sortSelection, sexSelection, firstSelection, skillSelection, lastSelection, sexFilterView, sortView, listHost, sortLabel, app));
                // The menu is anchored on the sort label itself. Nothing reloads here; that
                // happens only when an entry's action runs.
                VoiceUtils.showAnchorMenu(sortLabel, CollectionsKt.listOf(actions), false, false, true, null);
                return;
            }
            default: {
                ObjectRef selection = this.changedSelection;
                SkillMeta skill = (SkillMeta) this.source;
                TextView tab = this.label;
                LinearLayout tabRow = this.container;
                ObjectRef firstSelection = this.pairedSelection;
                DesignPageFragment api = this.fragment;
                VoiceApplication app = this.application;
                ObjectRef sexSelection = this.thirdSelection;
                ObjectRef sortSelection = this.fourthSelection;
                ObjectRef lastSelection = this.lastSelection;
                LinearLayout listHost = (LinearLayout) this.secondView;
                // The skill id is written into the shared holder, which is then passed to
                // loadCompanions as its fourth argument.
                selection.element = skill.getSkillId();
                // The tab row's highlight moves to the tapped tab before the reload starts.
                TalentViews.selectTab(tabRow, tab);
                // In this layout pairedSelection feeds the first argument, where kinds 0 and 1 use
                // thirdSelection.
                TalentViews.loadCompanions(firstSelection, api, app, selection, sexSelection, sortSelection, lastSelection, listHost, this.scale, false);
                return;
            }
        }
    }
}
