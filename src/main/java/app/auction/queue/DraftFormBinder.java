/*
 * Rebuilds the demand form in a bottom sheet, in edit mode or in preview mode, from the current
 * values in shared ObjectRef holders. Each call resets the sheet through
 * AppUtils.setupPreviewState. It then adds rows for category, rank, unit price, gender and remark.
 * In edit mode each row gets a picker action; in preview mode the rows are read-only. Finally it
 * sets the enabled state of both buttons and installs a PublishClickListener that carries every
 * holder, the sheet and the preview flag.
 */
package app.auction.queue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.core.network.SkillMeta;

import java.util.ArrayList;
import java.util.List;

import app.startup.SheetHost;
import app.util2.AppUtils;
import app.lantaren.pk.UserIdFunction;
import app.wallet.withdraw.WalletActionLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class DraftFormBinder extends Lambda implements Function1 {
    /**
     * The same holder objects are passed on to the pickers and to the publish listener, so each of
     * them works with the current values rather than copies.
     */
    public final ObjectRef skillRef;
    public final ObjectRef rankRef;
    public final ObjectRef genderRef;
    public final ObjectRef remarkRef;
    public final TextView secondaryButton;
    public final TextView publishButton;
    public final LinearLayout optionContainer;
    public final NestedScrollView scrollView;
    public final TextView titleView;
    public final SheetHost sheetHost;
    public final ObjectRef formRef;
    public final ArrayList skillList;
    public final Context context;
    public final UserIdFunction userIdFunction;
    public final BottomSheetDialog sheet;

    public DraftFormBinder(ObjectRef skillRef, ObjectRef rankRef, ObjectRef genderRef, ObjectRef remarkRef, TextView secondaryButton, TextView publishButton, LinearLayout optionContainer, NestedScrollView scrollView, TextView titleView, SheetHost sheetHost, ObjectRef formRef, ArrayList skillList, Context context, UserIdFunction userIdFunction, BottomSheetDialog sheet) {
        super(1);
        this.skillRef = skillRef;
        this.rankRef = rankRef;
        this.genderRef = genderRef;
        this.remarkRef = remarkRef;
        this.secondaryButton = secondaryButton;
        this.publishButton = publishButton;
        this.optionContainer = optionContainer;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.sheetHost = sheetHost;
        this.formRef = formRef;
        this.skillList = skillList;
        this.context = context;
        this.userIdFunction = userIdFunction;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object obj) {
        String skillLabel;
        // true builds the read-only preview and false builds the editable form. This choice sets
        // the title text and decides whether rows get a click action.
        boolean preview = ((Boolean) obj).booleanValue();
        String str = preview ? "派单需求预览" : "新建派单需求";
        ObjectRef formRef = this.formRef;
        SheetHost sheetHost = this.sheetHost;
        TextView secondaryButton = this.secondaryButton;
        AppUtils.setupPreviewState(this.optionContainer, this.scrollView, this.titleView, sheetHost, secondaryButton, this.publishButton, formRef, str, preview);
        ObjectRef skillRef = this.skillRef;
        SkillMeta skillMeta = (SkillMeta) skillRef.element;
        if (skillMeta != null) {
            String name = skillMeta.getName();
            // A blank skill name falls back to the skill id. If that id is null, or no skill is
            // chosen, the prompt placeholder is shown instead.
            skillLabel = StringsKt.isBlank(name) ? skillMeta.getSkillId() : name;
            if (skillLabel == null) {
                skillLabel = "请选择品类";
            }
        } else {
            skillLabel = "请选择品类";
        }
        ArrayList skillList = this.skillList;
        ObjectRef rankRef = this.rankRef;
        Context context = this.context;
        LinearLayout optionContainer = this.optionContainer;
        TextView publishButton = this.publishButton;
        NestedScrollView scrollView = this.scrollView;
        TextView titleView = this.titleView;
        WalletActionLambda walletActionLambda = new WalletActionLambda(skillList, skillRef, rankRef, context, optionContainer, publishButton, scrollView, titleView, sheetHost, secondaryButton, formRef);
        // Passing null as the action leaves the row without a click action, which is how every row
        // becomes read-only in preview.
        AppUtils.addRowItem(context, optionContainer, titleView, "品类", skillLabel, preview ? null : walletActionLambda);
        SkillMeta selectedSkill = (SkillMeta) skillRef.element;
        List levels = selectedSkill != null ? selectedSkill.getLevels() : null;
        // A skill with no levels falls back to EmptyList.INSTANCE.
        Iterable levelItems = levels == null ? (Iterable) EmptyList.INSTANCE : levels;
        ArrayList validLevels = new ArrayList();
        for (Object level : levelItems) {
            String levelName = (String) level;
            // Blank levels and "不限" are dropped because SegmentPicker adds "不限" itself as the
            // first choice. distinct then removes repeats, so levels ["A", "", "A", "不限"] become
            // ["A"].
            if (!StringsKt.isBlank(levelName) && !levelName.equals("不限")) {
                validLevels.add(level);
            }
        }
        List rankChoices = CollectionsKt.distinct(validLevels);
        // The rank row appears only when the chosen skill has at least one usable level.
        if (!rankChoices.isEmpty()) {
            String rank = (String) rankRef.element;
            SegmentPicker segmentPicker = new SegmentPicker(rankChoices, rankRef, context, optionContainer, publishButton, scrollView, titleView, sheetHost, secondaryButton, formRef);
            AppUtils.addRowItem(context, optionContainer, titleView, "段位", rank, preview ? null : segmentPicker);
        }
        AppUtils.addRowItem(context, optionContainer, titleView, "单价", "结束试音后填写（金币）", null);
        ObjectRef genderRef = this.genderRef;
        // A stored "不限" is shown as "不限性别", the same label FormFieldAction uses for that value.
        String genderLabel = Intrinsics.areEqual(genderRef.element, "不限") ? "不限性别" : (String) genderRef.element;
        FormFieldAction formFieldAction = new FormFieldAction(genderRef, context, optionContainer, publishButton, scrollView, titleView, sheetHost, secondaryButton, formRef);
        AppUtils.addRowItem(context, optionContainer, titleView, "性别", genderLabel, preview ? null : formFieldAction);
        ObjectRef remarkRef = this.remarkRef;
        String remark = (String) remarkRef.element;
        // A blank remark shows "无" in preview and an input prompt in edit mode. The holder itself
        // is not changed.
        if (StringsKt.isBlank(remark)) {
            remark = preview ? "无" : "请输入备注";
        }
        AppUtils.addRowItem(context, optionContainer, titleView, "备注", remark, preview ? null : new FormFieldAction(context, optionContainer, publishButton, scrollView, titleView, sheetHost, secondaryButton, formRef, remarkRef));
        // The secondary button is disabled only while editing with no skill chosen; in preview it
        // stays enabled.
        boolean z = !(!preview && skillRef.element == null);
        this.secondaryButton.setEnabled(z);
        publishButton.setText("发布任务");
        // Publishing needs a chosen skill in both modes, and a disabled button is dimmed to half
        // alpha.
        publishButton.setEnabled(skillRef.element != null);
        publishButton.setAlpha(publishButton.isEnabled() ? 1.0f : 0.5f);
        // A new listener replaces the previous one on each rebuild, so it always carries the
        // current preview flag.
        publishButton.setOnClickListener(new PublishClickListener(skillRef, publishButton, this.secondaryButton, this.optionContainer, this.sheetHost, this.userIdFunction, this.genderRef, this.rankRef, this.remarkRef, this.sheet, formRef, preview));
        return Unit.INSTANCE;
    }
}
