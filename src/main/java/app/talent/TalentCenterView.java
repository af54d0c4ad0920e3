/*
 * Builds the talent-center screen in code and recreates every section from three inputs: the
 * nullable state snapshot, an optional error text and the switching flag. rebuild clears the
 * column and then stacks, in order, an optional error banner, an identity card, a score card, an
 * order-accepting switch card, a skills card and a row of three action buttons. Many of its
 * choices depend on whether the application status equals "approved". Profile and application data
 * are merged field by field, with different priorities per field. The setters only store values,
 * so the screen shows a change only after the next rebuild.
 */
package app.talent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.MyProfileDto;
import com.brinobex.voice.core.network.SkillDictionaryView;
import com.brinobex.voice.core.network.SkillItem;
import com.brinobex.voice.core.network.SkillMeta;
import com.brinobex.voice.core.network.TalentApplyView;
import com.brinobex.voice.core.network.TalentGrowthView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.media.OssUrlUtils;
import app.roomstate.SwitchListener;
import app.selsara.SkillCardView;
import app.lantaren.ui.ClickDispatcher;
import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;
import gift.ActionClickListener;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.math.MathKt;

/**
 * A page whose whole content is rebuilt from its fields on each rebuild call. The fields are read
 * only inside rebuild, so the views already on screen keep their old state until rebuild runs
 * again.
 */
public final class TalentCenterView extends ScrollablePageFrame {
    /**
     * A null state is treated as not loaded. The switch is then unchecked and disabled, and the
     * empty skills text becomes the loading message.
     */
    public TalentCenterState state;
    /**
     * When non-null, rebuild puts this text first, in a centered banner that can be tapped.
     */
    public String error;
    /**
     * While true, the accepting switch is built disabled, so it cannot be toggled again until this
     * is cleared and the page is rebuilt.
     */
    public boolean switching;
    /**
     * The no-argument callbacks onOrders, onGreeting and onHelp are read during rebuild and handed
     * to the action buttons. Replacing one of them later does not reach the existing buttons until
     * the next rebuild.
     */
    public Function0 onLevels;
    public Function0 onProfile;
    public Function0 onSkills;
    public Function0 onHelp;
    public Function0 onOrders;
    public Function0 onGreeting;
    public Function1 onAccepting;
    public Function1 onSkill;

    public final String getError() {
        return this.error;
    }

    public final boolean getSwitching() {
        return this.switching;
    }

    /**
     * Only stores the flag and does not redraw. Call rebuild afterwards so the switch picks up the
     * new enabled state.
     */
    public final void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public final TalentCenterState getState() {
        return this.state;
    }

    public final Function0 getOnLevels() {
        return this.onLevels;
    }

    public final void setOnLevels(Function0 onLevels) {
        this.onLevels = onLevels;
    }

    public final Function0 getOnProfile() {
        return this.onProfile;
    }

    public final void setOnProfile(Function0 onProfile) {
        this.onProfile = onProfile;
    }

    public final Function0 getOnSkills() {
        return this.onSkills;
    }

    public final void setOnSkills(Function0 onSkills) {
        this.onSkills = onSkills;
    }

    public final Function0 getOnHelp() {
        return this.onHelp;
    }

    public final void setOnHelp(Function0 onHelp) {
        this.onHelp = onHelp;
    }

    public final Function0 getOnOrders() {
        return this.onOrders;
    }

    public final void setOnOrders(Function0 onOrders) {
        this.onOrders = onOrders;
    }

    public final Function0 getOnGreeting() {
        return this.onGreeting;
    }

    public final void setOnGreeting(Function0 onGreeting) {
        this.onGreeting = onGreeting;
    }

    public final Function1 getOnAccepting() {
        return this.onAccepting;
    }

    public final void setOnAccepting(Function1 onAccepting) {
        this.onAccepting = onAccepting;
    }

    public final Function1 getOnSkill() {
        return this.onSkill;
    }

    public final void setOnSkill(Function1 onSkill) {
        this.onSkill = onSkill;
    }

    @Override
    public final void rebuild() {
        // The backdrop is reset and the column is emptied before anything is added. Without
        // removeAllViews, each rebuild would append a second copy of every section.
        setBackground(createBackdrop(R.drawable.talent_center_backdrop));
        getColumn().removeAllViews();
        getColumn().setPadding(0, 0, 0, dp(24));
        addHeader("达人中心");

        String error = this.error;
        // The banner appears only when an error is set, and it sits above the identity card.
        if (error != null) {
            TextView title = createTitle(this, error, 14, 0, 0, 12);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(8), 0, dp(8));
            title.setOnClickListener(new TalentClickListener(this, 0));
            addWithMargins(title, 0, 16);
        }

        TalentCenterState state = this.state;
        MyProfileDto profile = state != null ? state.profile : null;
        TalentApplyView application = state != null ? state.application : null;
        // Only the exact status "approved" counts, and areEqual tolerates a null application. For
        // example, a missing application or the status "pending" both leave approved false.
        boolean approved = Intrinsics.areEqual(application != null ? application.getStatus() : null, "approved");

        LinearLayout identity = createRow();
        identity.setBackground(createBackdrop(R.drawable.talent_center_profile));
        identity.setPadding(dp(16), dp(18), dp(16), dp(18));
        identity.setMinimumHeight(dp(103));
        identity.setOnClickListener(new TalentClickListener(this, 1));

        ShapeableImageView avatar = new ShapeableImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setContentDescription("我的头像");
        // Circular avatar: every corner is half of the view's size.
        ShapeAppearanceModel.Builder avatarShape = new ShapeAppearanceModel.Builder();
        CornerSize avatarRadius = new RelativeCornerSize(0.5f);
        avatarShape.setTopLeftCornerSize(avatarRadius);
        avatarShape.setTopRightCornerSize(avatarRadius);
        avatarShape.setBottomRightCornerSize(avatarRadius);
        avatarShape.setBottomLeftCornerSize(avatarRadius);
        avatar.setShapeAppearanceModel(avatarShape.build());
        avatar.setStrokeColor(ColorStateList.valueOf(-1));
        avatar.setStrokeWidth(dp(1));
        // Only the profile's "FEMALE" picks the female default. A null or any other gender gets the male one.
        // This drawable stays when no URL resolves below.
        avatar.setImageResource(Intrinsics.areEqual(profile != null ? profile.getGender() : null, "FEMALE")
                ? R.drawable.ic_default_avatar_female
                : R.drawable.ic_default_avatar_male);
        // Prefer a non-blank avatar from the application, else the profile's.
        String avatarUrl = application != null ? application.getAvatarUrl() : null;
        // A blank application URL such as "  " is dropped, so the profile's URL is used instead.
        if (avatarUrl != null && StringsKt.isBlank(avatarUrl)) {
            avatarUrl = null;
        }
        // The profile URL is consulted only when the application gave no usable one. If both are
        // missing, avatarUrl stays null.
        if (avatarUrl == null && profile != null) {
            avatarUrl = profile.getAvatarUrl();
        }
        // When the normalized URL is null, no request is made and the gender default set above
        // stays visible.
        String resolvedAvatarUrl = OssUrlUtils.normalizeUrl(avatarUrl);
        if (resolvedAvatarUrl != null) {
            // Coil loads the image asynchronously into the avatar, circle-cropped. The placeholder
            // follows the same FEMALE-or-male rule as the initial drawable.
            Coil.imageLoader(avatar.getContext()).enqueue(new ImageRequest.Builder(
                    avatar.getContext())
                    .data(resolvedAvatarUrl)
                    .target(avatar)
                    .transformations(new CircleCropTransformation())
                    .placeholder(Intrinsics.areEqual(profile != null ? profile.getGender() : null, "FEMALE")
                            ? R.drawable.ic_default_avatar_female
                            : R.drawable.ic_default_avatar_male)
                    .build());
        }
        FrameLayout avatarFrame = new FrameLayout(getContext());
        avatarFrame.addView(avatar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView avatarStar = createIcon(R.drawable.talent_center_star);
        // The star badge is 11dp square and pinned with Gravity.BOTTOM | Gravity.START inside the
        // 69dp avatar frame, so it overlaps the avatar's lower-start corner.
        avatarFrame.addView(avatarStar, new FrameLayout.LayoutParams(dp(11), dp(11), 8388691));
        addColumnItem(this, identity, avatarFrame, dp(69), dp(69), 0.0f, 0.0f, 24);

        Context context2 = getContext();
        float unit = getUnit();
        String nickname = application != null ? application.getNickname() : null;
        // Nickname follows the same order as the avatar: a non-blank application nickname first,
        // then the profile's, then a dash. If the application nickname is "" and the profile has
        // none, "—" is shown.
        if (nickname != null && StringsKt.isBlank(nickname)) {
            nickname = null;
        }
        if (nickname == null) {
            nickname = profile != null ? profile.getNickname() : null;
        }
        if (nickname == null) {
            nickname = "—";
        }
        // Gender takes the opposite priority from nickname and avatar: the profile first, then the
        // application.
        // The profile's MALE / FEMALE goes lower-cased, as the application's and TalentIdentityView's male / female read.
        String gender = profile != null && profile.getGender() != null ? profile.getGender().toLowerCase(Locale.ROOT) : null;
        if (gender == null) {
            gender = application != null ? application.getGender() : null;
        }
        // The identity block takes weight 1 with zero width, so it fills the space between the
        // avatar and the chevron.
        TalentIdentityView identityBlock = new TalentIdentityView(context2, unit, profile, nickname, gender);
        ViewGroup.MarginLayoutParams identityLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        identityLayout.setMarginStart(dp(16));
        identityLayout.setMarginEnd(dp(8));
        identity.addView(identityBlock, identityLayout);

        ImageView identityChevron = createIcon(R.drawable.talent_center_chevron);
        // A value of 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The decorative chevron is hidden from
        // screen readers, while the clickable card itself stays reachable.
        identityChevron.setImportantForAccessibility(2);
        addColumnItem(this, identity, identityChevron, dp(16), dp(16), 0.0f, 0.0f, 24);
        addWithMargins(identity, 8, 16);

        LinearLayout score = createRow();
        score.setBackground(createBackdrop(R.drawable.talent_center_score));
        score.setPadding(dp(25), dp(20), dp(25), dp(16));
        score.setMinimumHeight(dp(102));
        score.setTag("talent_level_entry");
        score.setOnClickListener(new TalentClickListener(this, 2));

        LinearLayout scoreText = createColumn();
        addColumnItem(this, scoreText, createTitle(this, "达人分", 14, 800, 0, 8), 0, 0, 0.0f, 0.0f, 30);
        LinearLayout scorePair = createRow();
        // Growth score when available, else the application's score, else a dash.
        Object scoreValue = "—";
        // A growth snapshot counts only when it reports itself as available. Otherwise the
        // application's score is tried, so an unavailable growth with an application score of 70
        // shows "70".
        TalentGrowthView growthView = state != null ? state.growth : null;
        if (growthView != null && growthView.getAvailable()) {
            scoreValue = growthView.getScore();
        } else {
            Integer applicationScore = application != null ? application.getScore() : null;
            if (applicationScore != null) {
                scoreValue = applicationScore;
            }
        }
        // String.valueOf accepts the Object, so the dash, a growth score and an Integer all render
        // through the same call.
        TextView scoreNumber = createTitle(this, String.valueOf(scoreValue), 38, 800, 0, 8);
        scoreNumber.setTag("talent_center_score");
        addColumnItem(this, scorePair, scoreNumber, -2, -2, 0.0f, 0.0f, 24);
        TextView scoreUnit = createTitle(this, "分", 14, 800, 0, 8);
        LinearLayout.LayoutParams unitLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unitLayout.setMarginStart(dp(3));
        // The unit label aligns to the bottom of the pair and is lifted by 6dp, so it sits low
        // beside the 38-size number.
        unitLayout.gravity = Gravity.BOTTOM;
        unitLayout.bottomMargin = dp(6);
        scorePair.addView(scoreUnit, unitLayout);
        addColumnItem(this, scoreText, scorePair, 0, 0, 4.0f, 0.0f, 22);
        addColumnItem(this, score, scoreText, 0, -2, 0.0f, 1.0f, 8);
        addColumnItem(this, score, createTitle(this, "查看更多", 14, 0, 0, 12), -2, -2, 0.0f, 0.0f, 24);
        ImageView scoreChevron = createIcon(R.drawable.talent_center_chevron);
        scoreChevron.setImportantForAccessibility(2);
        addColumnItem(this, score, scoreChevron, dp(16), dp(16), 0.0f, 0.0f, 24);
        addWithMargins(score, 12, 16);

        LinearLayout accepting = createColumn();
        accepting.setBackground(createBackdrop(R.drawable.talent_center_recommend));
        accepting.setPadding(dp(20), dp(25), dp(20), dp(30));
        accepting.setMinimumHeight(dp(165));

        LinearLayout acceptingRow = createRow();
        addColumnItem(this, acceptingRow, createText(20, 800, -13685668, "开启推荐与接受派单"), 0, -2, 0.0f, 1.0f, 8);
        SwitchCompat acceptingSwitch = new SwitchCompat(getContext(), null);
        acceptingSwitch.setTag("talent_accepting");
        acceptingSwitch.setText("");
        acceptingSwitch.setShowText(false);
        // Checked needs all three conditions: approved, growth loaded, and growth reporting
        // accepting orders. Any missing piece shows the switch off.
        boolean acceptingChecked = approved && state != null && state.growth != null
                && state.growth.getAcceptingOrders();
        acceptingSwitch.setChecked(acceptingChecked);
        // Enabled also requires approved and loaded growth, and it additionally turns off while a
        // switch request is in progress.
        acceptingSwitch.setEnabled(approved && (state != null ? state.growth : null) != null && !this.switching);
        acceptingSwitch.setSwitchMinWidth(dp(64));
        GradientDrawable thumb = createRoundedBackground(-1, 20.0f);
        thumb.setSize(dp(24), dp(24));
        acceptingSwitch.setThumbDrawable(thumb);
        // StateListDrawable uses the first state set that matches. The checked track is therefore
        // added before the empty set, which matches every state. Reversing the two additions would
        // make the off track show permanently.
        StateListDrawable track = new StateListDrawable();
        int checked = android.R.attr.state_checked;
        GradientDrawable trackOn = createRoundedBackground(-14104235, 20.0f);
        trackOn.setSize(dp(64), dp(28));
        track.addState(new int[]{checked}, trackOn);
        GradientDrawable trackOff = createRoundedBackground(-5592641, 20.0f);
        trackOff.setSize(dp(64), dp(28));
        track.addState(new int[0], trackOff);
        acceptingSwitch.setTrackDrawable(track);
        // Clearing the tint lists keeps the theme from tinting over the custom thumb and track
        // colors.
        acceptingSwitch.setThumbTintList(null);
        acceptingSwitch.setTrackTintList(null);
        acceptingSwitch.setContentDescription("开启推荐与接受派单");
        acceptingSwitch.setMinimumWidth(dp(64));
        // The minimum height is 48dp, converted from density. At density 2.0, for example, this
        // gives 96 pixels.
        acceptingSwitch.setMinimumHeight(MathKt.roundToInt(48 * acceptingSwitch.getResources().getDisplayMetrics().density));
        // The listener is attached after setChecked. Because of that, setting the initial value
        // during rebuild does not fire it. Moving this line above setChecked would report a toggle
        // on every rebuild.
        acceptingSwitch.setOnCheckedChangeListener(new SwitchListener(this, 2));
        ViewGroup.MarginLayoutParams acceptingLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        acceptingLayout.setMarginStart(dp(10));
        acceptingRow.addView(acceptingSwitch, acceptingLayout);
        addColumnItem(this, accepting, acceptingRow, 0, 0, 0.0f, 0.0f, 30);

        // The paused message appears only for an approved talent whose loaded growth says orders
        // cannot be accepted. Every other case, including missing state, shows the default hint.
        String acceptingHint = state != null && state.growth != null && !state.growth.getCanAcceptOrders() && approved
                ? "当前已暂停接单，请联系客服"
                : "可以增加曝光，接受派单获取更多订单";
        addColumnItem(this, accepting, createText(16, 800, -9540225, acceptingHint), 0, 0, 8.0f, 0.0f, 22);
        addWithMargins(accepting, 16, 16);

        LinearLayout skills = createColumn();
        skills.setBackground(createBackdrop(R.drawable.talent_center_skills));
        skills.setPadding(dp(16), dp(16), dp(16), dp(16));
        skills.setMinimumHeight(dp(146));

        // A null skill list becomes empty, so both the filter and the row loop below run safely.
        List<SkillItem> rawSkills = application != null ? application.getSkills() : null;
        if (rawSkills == null) {
            rawSkills = CollectionsKt.emptyList();
        }
        // The count counts only skills reviewed as approved, while the rows below list every
        // skill. For example, skills that are approved, pending and rejected give a count of 1 and
        // three rows.
        List<SkillItem> skillList = new ArrayList<>();
        for (SkillItem filteredSkill : rawSkills) {
            if (Intrinsics.areEqual(filteredSkill.getReviewStatus(), "approved")) {
                skillList.add(filteredSkill);
            }
        }
        // With a large font scale the count moves below the header.
        boolean wrapSkillHeader = getResources().getConfiguration().fontScale > 1.3f;
        // With fontScale above 1.3, the title takes weight 1 and the count moves under the header.
        // Otherwise the title wraps its content and the count takes the remaining width. At 1.5,
        // for example, the count gets its own line.
        LinearLayout skillsHeader = createRow();
        addColumnItem(this, skillsHeader, createTitle(this, "我的技能", 16, 800, 0, 8),
                wrapSkillHeader ? 0 : -2, -2, 0.0f, wrapSkillHeader ? 1.0f : 0.0f, 8);
        TextView skillCount = createTitle(this,
                "（已开通" + skillList.size() + "个）",
                14, 0, -1780225, 4);
        // The count view is attached in exactly one place, here or below the header, because a
        // view can have only one parent.
        if (!wrapSkillHeader) {
            ViewGroup.MarginLayoutParams skillCountLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            skillCountLayout.setMarginStart(dp(8));
            skillsHeader.addView(skillCount, skillCountLayout);
        }
        TextView allSkills = createTitle(this, "全部技能", 14, 0, 0, 12);
        allSkills.setGravity(Gravity.CENTER);
        allSkills.setOnClickListener(new TalentClickListener(this, 3));
        addColumnItem(this, skillsHeader, allSkills, -2, -2, 0.0f, 0.0f, 24);
        ImageView allSkillsArrow = createIcon(R.drawable.talent_center_chevron);
        allSkillsArrow.setImportantForAccessibility(2);
        ViewGroup.MarginLayoutParams allSkillsArrowLayout = new LinearLayout.LayoutParams(dp(16), dp(16));
        allSkillsArrowLayout.setMarginStart(dp(4));
        skillsHeader.addView(allSkillsArrow, allSkillsArrowLayout);
        // The "全部技能" label and the whole header row each get their own listener, with different
        // indexes.
        skillsHeader.setOnClickListener(new TalentClickListener(this, 4));
        addColumnItem(this, skills, skillsHeader, 0, 0, 0.0f, 0.0f, 30);
        if (wrapSkillHeader) {
            addColumnItem(this, skills, skillCount, 0, 0, 4.0f, 0.0f, 22);
        }

        // A pending or rejected application message replaces the empty-list text, but the skill
        // rows are still listed after it.
        String applicationMessage = null;
        String applicationStatus = application != null ? application.getStatus() : null;
        if (Intrinsics.areEqual(applicationStatus, "pending")) {
            applicationMessage = "达人申请审核中，请等待审核结果";
        } else if (Intrinsics.areEqual(applicationStatus, "rejected")) {
            // application is non-null here, because a null application yields a null status that
            // cannot equal "rejected". A blank review remark falls back to the default advice.
            String reviewRemark = application.getReviewRemark();
            if (reviewRemark != null && StringsKt.isBlank(reviewRemark)) {
                reviewRemark = null;
            }
            if (reviewRemark == null) {
                reviewRemark = "请完善技能后重新提交";
            }
            applicationMessage = "申请未通过：" + reviewRemark;
        }
        if (applicationMessage != null) {
            TextView statusText = createTitle(this, applicationMessage, 15, 0, -1780225, 4);
            statusText.setTag("talent_application_status");
            statusText.setPadding(dp(8), dp(18), dp(8), dp(18));
            addColumnItem(this, skills, statusText, 0, 0, 8.0f, 0.0f, 22);
        } else if (rawSkills.isEmpty()) {
            // Three cases apply when there are no skills. An approved talent is pointed to skill
            // management. Loaded but unapproved state prompts a submission. A null state shows the
            // loading message.
            String emptyText = approved
                    ? "还未开通技能，去技能管理"
                    : (state != null ? "选择技能，提交达人认证" : "正在加载技能…");
            TextView empty = createTitle(this, emptyText, 15, 0, -1780225, 4);
            empty.setPadding(dp(8), dp(18), dp(8), dp(18));
            empty.setOnClickListener(new TalentClickListener(this, 5));
            addColumnItem(this, skills, empty, 0, 0, 8.0f, 0.0f, 22);
        }

        // Rows are built for every skill in its original order, regardless of review status.
        for (SkillItem item : rawSkills) {
            // Look up the dictionary entry for this skill, if the dictionary is loaded.
            SkillDictionaryView dictionary = state != null ? state.dictionary : null;
            // The dictionary is searched linearly for each skill, and the first entry with an
            // equal skill id wins, so later duplicates are ignored.
            List<SkillMeta> dictionarySkills = dictionary != null ? dictionary.getSkills() : null;
            SkillMeta meta = null;
            if (dictionarySkills != null) {
                for (SkillMeta candidate : dictionarySkills) {
                    if (Intrinsics.areEqual(candidate.getSkillId(), item.getSkillId())) {
                        meta = candidate;
                        break;
                    }
                }
            }

            LinearLayout row = createRow();
            row.setBackground(createRoundedBackground(-14402445, 16.0f));
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            ClickDispatcher rowClick = new ClickDispatcher(14, this, item);
            row.setOnClickListener(rowClick);

            Context skillIconContext = getContext();
            SkillCardView icon = new SkillCardView(skillIconContext);
            // Without a dictionary match, the card is bound to a SkillMeta built from the skill id
            // alone, so the icon still renders.
            SkillMeta iconMeta = meta != null
                    ? meta
                    : new SkillMeta(item.getSkillId(), item.getSkillId(), null, kotlin.collections.CollectionsKt.emptyList());
            icon.bind(iconMeta);
            addColumnItem(this, row, icon, dp(64), dp(64), 0.0f, 0.0f, 24);

            LinearLayout skillText = createColumn();
            // The display name falls back to the raw skill id when the match is missing or has no
            // name.
            String skillName = meta != null ? meta.getName() : null;
            if (skillName == null) {
                skillName = item.getSkillId();
            }
            addColumnItem(this, skillText, createTitle(this, skillName, 18, 800, 0, 8), 0, 0, 0.0f, 0.0f, 30);
            String skillReviewStatus = item.getReviewStatus();
            String priceText;
            // Review status takes precedence over price. Only a skill that is neither pending nor
            // rejected shows a price.
            if (Intrinsics.areEqual(skillReviewStatus, "pending")) {
                priceText = "审核中";
            } else if (Intrinsics.areEqual(skillReviewStatus, "rejected")) {
                priceText = "审核失败 · 再次提交";
            } else {
                // longValue drops any fraction, so a price of 12.9 is formatted as 12. A null
                // price shows the placeholder text.
                Number priceCoin = item.getPriceCoin();
                String formattedPrice = priceCoin != null
                        ? com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(priceCoin.longValue(), "金币/局")
                        : null;
                priceText = formattedPrice != null ? formattedPrice : "价格待配置";
            }
            addColumnItem(this, skillText, createTitle(this, priceText, 14, 0, -1780225, 4), 0, 0, 1.0f, 0.0f, 22);
            ViewGroup.MarginLayoutParams skillTextLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            skillTextLayout.setMarginStart(dp(16));
            skillTextLayout.setMarginEnd(dp(8));
            row.addView(skillText, skillTextLayout);
            ImageView rowArrow = createIcon(R.drawable.talent_center_chevron);
            rowArrow.setImportantForAccessibility(2);
            addColumnItem(this, row, rowArrow, dp(16), dp(16), 0.0f, 0.0f, 24);
            addColumnItem(this, skills, row, 0, 0, 8.0f, 0.0f, 22);
        }
        addWithMargins(skills, 16, 16);

        LinearLayout actions = createRow();
        actions.setBackground(createBackdrop(R.drawable.talent_center_skills));
        actions.setPadding(dp(24), dp(27), dp(24), dp(27));
        actions.setMinimumHeight(dp(146));

        // Each action: title, icon resource, click callback.
        List<Triple<String, Integer, Function0>> action = CollectionsKt.listOf(
                new Triple<String, Integer, Function0>("派单记录", R.drawable.talent_center_orders, this.onOrders),
                new Triple<String, Integer, Function0>("打招呼文案", R.drawable.talent_center_greeting, this.onGreeting),
                new Triple<String, Integer, Function0>("达人帮助", R.drawable.talent_center_help, this.onHelp)
        );
        // Each entry becomes one button. The callback passed to its listener is the value captured
        // when rebuild ran.
        for (Triple<String, Integer, Function0> params : action) {
            String title = params.getFirst();
            int icon = params.getSecond().intValue();
            Function0 callback = params.getThird();
            LinearLayout button = createColumn();
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new ActionClickListener(callback, 7));
            Context context3 = getContext();
            FrameLayout iconFrame = new FrameLayout(context3);
            iconFrame.setBackground(createRoundedBackground(-13613683, 40.0f));
            ImageView buttonIcon = createIcon(icon);
            // A gravity of 17 is Gravity.CENTER, which centers the 34dp icon in the 60dp rounded
            // frame.
            iconFrame.addView(buttonIcon, new FrameLayout.LayoutParams(dp(34), dp(34), 17));
            addColumnItem(this, button, iconFrame, dp(60), dp(60), 0.0f, 0.0f, 24);
            TextView buttonTitle = createTitle(this, title, 14, 800, 0, 8);
            buttonTitle.setGravity(Gravity.CENTER);
            addColumnItem(this, button, buttonTitle, 0, 0, 14.0f, 0.0f, 22);
            // Each button gets zero width and weight 1, so the three actions share the row
            // equally.
            addColumnItem(this, actions, button, 0, -2, 0.0f, 1.0f, 8);
        }
        addWithMargins(actions, 16, 16);
    }

    /**
     * The constructor only passes the context up. Sections come from rebuild.
     */
    public TalentCenterView(Context context) {
        super(context);
    }
}
