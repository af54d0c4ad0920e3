/*
 * Builds the skill management page from a skill dictionary and the user's talent application.
 * bindData stores both, clears any error and calls refresh. rebuild clears the column and adds a
 * header, then a status message when there is an error, no dictionary or no skills. After that it
 * adds one clickable row per dictionary skill, labelled with the review status of the matching
 * applied skill. onSkill is the callback slot that the owner sets.
 */
package app.talent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.SkillDictionaryView;
import com.brinobex.voice.core.network.SkillItem;
import com.brinobex.voice.core.network.SkillMeta;
import com.brinobex.voice.core.network.TalentApplyView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.listeners.IndexedClickListener;
import app.selsara.SkillCardView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SkillManageView extends ScrollablePageFrame {
    public Function1 onSkill;
    public String errorMessage;
    public TalentApplyView talentApply;
    public SkillDictionaryView skillDictionary;

    /**
     * The dictionary must be non-null, but the application may be null, in which case every skill
     * counts as not applied.
     */
    public final void bindData(SkillDictionaryView skillDictionaryView, TalentApplyView talentApplyView) {
        Intrinsics.checkNotNullParameter(skillDictionaryView, "dict");
        this.skillDictionary = skillDictionaryView;
        this.talentApply = talentApplyView;
        this.errorMessage = null;
        refresh();
    }

    public final Function1 getOnSkill() {
        return this.onSkill;
    }

    public final void setOnSkill(Function1 oneArgFunction) {
        Intrinsics.checkNotNullParameter(oneArgFunction, "<set-?>");
        this.onSkill = oneArgFunction;
    }

    @Override
    public final void rebuild() {
        int r1;
        String str;
        String str2;
        // Reports "error" if an error message is set, "loading" if there is no dictionary yet, and
        // "ready" otherwise.
        ContentMotion.present(getColumn(), this.errorMessage != null ? "error" : this.skillDictionary == null ? "loading" : "ready");
        setBackground(createBackdrop(R.drawable.talent_center_backdrop));
        getColumn().removeAllViews();
        getColumn().setPadding(0, 0, 0, dp(24.0f));
        addHeader("技能管理");
        SkillDictionaryView skillDictionary = this.skillDictionary;
        // The message is the error text if one is set, else a loading text when no dictionary
        // exists, else a no-skills text. Tapping it triggers ClickDispatcher mode 0.
        if (this.errorMessage != null || skillDictionary == null || skillDictionary.getSkills().isEmpty()) {
            str = this.errorMessage;
            if (str == null) {
                if (skillDictionary == null) {
                    str = "正在加载技能…";
                } else {
                    str = "暂无可配置技能";
                }
            }
            TextView createTitle = ScrollablePageFrame.createTitle(this, str, 15.0f, 0, 0, 12);
            createTitle.setGravity(Gravity.CENTER);
            createTitle.setPadding(dp(16.0f), dp(28.0f), dp(16.0f), dp(28.0f));
            createTitle.setOnClickListener(new ClickDispatcher(0, this));
            addWithMargins(createTitle, 16.0f, 16.0f);
        }
        TalentApplyView talentApply = this.talentApply;
        List<SkillItem> list;
        if (talentApply != null) {
            list = talentApply.getSkills();
        } else {
            list = null;
        }
        List emptyList = EmptyList.INSTANCE;
        Iterable iterableList = (Iterable) (list == null ? emptyList : list);
        // Sizes the map from the applied list and never below 16. collectionSizeOrDefault returns
        // the real size for a collection and 10 otherwise.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterableList, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        // Applied skills keyed by skill id.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator iterator = iterableList.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // A later applied item with the same skill id replaces an earlier one, so the last
            // item wins.
            linkedHashMap.put(((SkillItem) next).getSkillId(), next);
        }
        List<SkillMeta> list2;
        if (skillDictionary != null) {
            list2 = skillDictionary.getSkills();
        } else {
            list2 = null;
        }
        Iterator iterator2 = (list2 != null ? list2 : emptyList).iterator();
        while (iterator2.hasNext()) {
            SkillMeta skillMeta = (SkillMeta) iterator2.next();
            SkillItem skillItem = (SkillItem) linkedHashMap.get(skillMeta.getSkillId());
            String reviewStatus = skillItem != null ? skillItem.getReviewStatus() : null;
            // The hash test is paired with equals, so only the exact strings "pending", "rejected"
            // and "approved" pick their labels. Any other status, or none, gives the configured
            // label if the skill was applied and the browse label if not.
            if ((reviewStatus != null ? reviewStatus.hashCode() : 0) == -682587753 && reviewStatus.equals("pending")) {
                str2 = "审核中";
            } else if ((reviewStatus != null ? reviewStatus.hashCode() : 0) == -608496514 && reviewStatus.equals("rejected")) {
                str2 = "审核失败";
            } else if ((reviewStatus != null ? reviewStatus.hashCode() : 0) == 1185244855 && reviewStatus.equals("approved")) {
                str2 = "已通过";
            } else {
                str2 = skillItem == null ? "查看更多" : "已配置";
            }
            LinearLayout createRow = createRow();
            // Row and status views are tagged with the skill id, so one skill's row can be found
            // without rebuilding the page.
            createRow.setTag("skill_row_" + skillMeta.getSkillId());
            createRow.setBackground(createRoundedBackground(-14402445, 16.0f));
            createRow.setPadding(dp(16.0f), dp(10.0f), dp(16.0f), dp(10.0f));
            createRow.setMinimumHeight(dp(84.0f));
            // IndexedClickListener mode 15 gets this page and the skill's metadata.
            createRow.setOnClickListener(new IndexedClickListener(15, this, skillMeta));
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            SkillCardView skillCardView = new SkillCardView(context);
            skillCardView.bind(skillMeta);
            ScrollablePageFrame.addColumnItem(this, createRow, skillCardView, dp(64.0f), dp(64.0f), 0.0f, 0.0f, 24);
            TextView createTitle2 = ScrollablePageFrame.createTitle(this, skillMeta.getName(), 18.0f, 800, 0, 8);
            createTitle2.setMaxLines(2);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMarginStart(dp(16.0f));
            layoutParams.setMarginEnd(dp(8.0f));
            createRow.addView(createTitle2, layoutParams);
            TextView createTitle3 = ScrollablePageFrame.createTitle(this, str2, 14.0f, 0, 0, 12);
            createTitle3.setTag("skill_status_" + skillMeta.getSkillId());
            ScrollablePageFrame.addColumnItem(this, createRow, createTitle3, -2, -2, 0.0f, 0.0f, 24);
            View createIcon = createIcon(R.drawable.talent_center_chevron);
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative chevron.
            createIcon.setImportantForAccessibility(2);
            ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(dp(16.0f), dp(16.0f));
            layoutParams2.setMarginStart(dp(4.0f));
            createRow.addView(createIcon, layoutParams2);
            // The top margin is 18 once the column already holds more than one child, and 8 before
            // that. For example, with only one child present, the first row gets 8 and each later
            // row gets 18.
            if (getColumn().getChildCount() > 1) {
                r1 = 18;
            } else {
                r1 = 8;
            }
            addWithMargins(createRow, r1, 16.0f);
        }
    }

    public SkillManageView(Context contextVar) {
        super(contextVar);
    }

    /** As page 146's layout inflates it. */
    public SkillManageView(Context contextVar, android.util.AttributeSet attrs) {
        this(contextVar);
    }
}
