/*
 * Builds a vertical skill sheet in code. It has a centred title, then a weighted ScrollView with
 * one row per PublicTalentSkill, or an empty-state notice when the list is empty. Each row shows
 * an icon bound to the skill's SkillMeta from the dictionary, the name, the level, a styled price
 * and a booking button. Row clicks are wired to onSelectSkill and booking clicks to onBookSkill,
 * each with the row's skill. All sizes go through dp, which scales by a unit read from
 * AppViewport.
 */
package app.profile2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.selsara.SkillCardView;
import app.ui.FontApplier;
import app.lantaren.ui.ClickDispatcher;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import com.brinobex.voice.core.network.PublicTalentSkill;
import com.brinobex.voice.core.network.SkillMeta;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SkillListView extends LinearLayout {
    /**
     * Pixels per design unit. dp and createText both read it, so it is assigned before any view is
     * built.
     */
    public final float scale;

    public SkillListView(Context context, List<PublicTalentSkill> skills, List<SkillMeta> dictionary, boolean bookingDisabled, 
            kotlin.jvm.functions.Function1 onBookSkill, kotlin.jvm.functions.Function1 onSelectSkill) {
        super(context);

        scale = AppViewport.unit(context.getResources());
        setOrientation(VERTICAL);
        setPadding(dp(16), dp(24), dp(16), dp(34));
        setBackgroundColor(Color.WHITE);

        TextView title = createText(20, 0xFF333333, "技能");
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(28)));

        ScrollView scrollView = new ScrollView(context);
        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(VERTICAL);
        scrollView.addView(scrollContent);
        // A height of 0 with weight 1 lets the scroll area take whatever height remains below the
        // title.
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        scrollParams.topMargin = dp(24);
        addView(scrollView, scrollParams);

        for (PublicTalentSkill skill : skills) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            
            GradientDrawable rowBg = new GradientDrawable();
            rowBg.setColor(0xFFF1F6FE);
            rowBg.setCornerRadius(dp(16));
            row.setBackground(rowBg);
            
            row.setOnClickListener(new ClickDispatcher(22, onSelectSkill, skill));

            SkillCardView icon = new SkillCardView(context);
            SkillMeta meta = null;
            // Linear search: the first dictionary entry whose skill id matches wins.
            for (SkillMeta m : dictionary) {
                if (Intrinsics.areEqual(m.getSkillId(), skill.getSkillId())) {
                    meta = m;
                    break;
                }
            }
            // A skill missing from the dictionary gets a minimal SkillMeta holding only its id and
            // name, so the icon can still bind.
            if (meta == null) {
                meta = new SkillMeta(skill.getSkillId(), skill.getSkillName(), null, kotlin.collections.CollectionsKt.emptyList());
            }
            icon.bind(meta);
            row.addView(icon, new LayoutParams(dp(72), dp(72)));

            LinearLayout info = new LinearLayout(context);
            info.setOrientation(VERTICAL);
            info.setGravity(Gravity.CENTER_VERTICAL);
            info.addView(createText(18, 0xFF333333, skill.getSkillName()));
            
            String levelName = skill.getLevelName();
            // A null level name is shown as empty text rather than passed on as null.
            if (levelName == null) levelName = "";
            info.addView(createText(16, 0xFFADADAD, levelName));
            
            String priceText = SharedSteps.suffixed(skill.getPriceCoin(), " 金币/局");
            TextView priceTv = createText(18, 0xFF766BFF, priceText);
            SpannableString ss = new SpannableString(priceText);
            // numLen counts the digits String.valueOf gives for the price, e.g. 30 gives 2. The
            // spans then cover index 2 to the end, so the suffix turns grey at 0.8888889 (16/18)
            // of the 18-unit size while the number keeps the purple colour. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            int numLen = String.valueOf(skill.getPriceCoin()).length();
            ss.setSpan(new ForegroundColorSpan(0xFFADADAD), numLen, ss.length(), 33);
            ss.setSpan(new RelativeSizeSpan(0.8888889f), numLen, ss.length(), 33);
            // Replaces the plain text set by createText with the styled version.
            priceTv.setText(ss);
            LayoutParams priceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            priceParams.topMargin = dp(10);
            info.addView(priceTv, priceParams);
            
            LayoutParams infoParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            infoParams.leftMargin = dp(20);
            row.addView(info, infoParams);

            FrameLayout orderContainer = new FrameLayout(context);
            // A disabled view does not perform clicks, so the container and the label are both
            // disabled when booking is off.
            orderContainer.setEnabled(!bookingDisabled);
            // The container and the label carry separate listeners for the same skill, with kinds
            // 0 and 1.
            orderContainer.setOnClickListener(new UserProfileGiftItem(onBookSkill, skill, 0));
            
            TextView orderTv = createText(16, 0xFF766BFF, "找TA开黑");
            // The tag is unique per skill id, so a given row's button can be found with
            // findViewWithTag.
            orderTv.setTag("order-skill-" + skill.getSkillId());
            orderTv.setGravity(Gravity.CENTER);
            orderTv.setEnabled(!bookingDisabled);
            
            GradientDrawable orderBg = new GradientDrawable();
            orderBg.setColor(0x26766BFF); // 15% 766bff
            orderBg.setCornerRadius(dp(12));
            orderTv.setBackground(orderBg);
            orderTv.setOnClickListener(new UserProfileGiftItem(onBookSkill, skill, 1));
            
            orderContainer.addView(orderTv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(32), Gravity.CENTER));
            // The booking area is a fixed 102 by 44 units, with the 32-unit-tall label centred
            // inside it.
            row.addView(orderContainer, new LayoutParams(dp(102), dp(44)));

            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(102));
            rowParams.bottomMargin = dp(24);
            scrollContent.addView(row, rowParams);
        }

        // With an empty list, the scroll area shows a centred grey notice instead of rows.
        if (skills.isEmpty()) {
            TextView empty = createText(14, 0xFFADADAD, "TA暂无可预约技能");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, dp(32), 0, dp(32));
            scrollContent.addView(empty);
        }
    }

    public final TextView createText(int size, int color, String content) {
        TextView tv = new TextView(getContext());
        tv.setText(content);
        // setTextSize expects sp, so the target size * scale pixels is divided by density. At a
        // system font scale of 1 the text ends up size * scale pixels, e.g. size 18 at scale 3
        // gives 54 px.
        tv.setTextSize(size * scale / tv.getResources().getDisplayMetrics().density);
        tv.setTextColor(color);
        tv.setTypeface(FontApplier.typefaceFor(600, false));
        tv.setIncludeFontPadding(false);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public final int dp(int dp) {
        // Rounds to the nearest pixel: 16 at scale 2.75 gives 44.5, which truncates to 44; at
        // scale 2.8 it gives 45.3, which becomes 45.
        return (int) (dp * scale + 0.5f);
    }
}
