/*
 * Builds a profile screen entirely in code: a scrolling column holds a header block (top bar,
 * layered avatar, name, ID and region rows, level badges, voice pill), then either the skill
 * section or a ProfileTabsView, with an action bar pinned under the scroll area. The constructor
 * flag picks the variant. When true there are no tabs, follow sits in the voice row and order
 * fills the bar's second slot. When false, tabs replace the skill section, the scroll view is
 * wrapped in a TabAnchorSwipeLayout and follow takes the second slot. Callers fill the views
 * through bind, bindSkill and applyInsets, and onMeasure runs two passes to size the nickname, the
 * skill section and the gallery images from measured sizes.
 */
package app.profile2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;
import com.ss.android.melrevan.miniapplog.ResultUtils;
import com.bumptech.glide.RoomUtils;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.ProfileDto;
import com.brinobex.voice.core.network.PublicTalentSkill;
import com.brinobex.voice.core.network.UserProfileDto;
import com.brinobex.voice.core.network.WearingPiece;
import com.brinobex.voice.core.network.WearingView;
import com.brinobex.voice.ui.profile.MineLevelBadgeView;
import app.profile.BadgeType;
import app.profile.CoverImageDrawable;
import app.media.OssUrlUtils;
import kotlin.text.Regex;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.task.CommonUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.ui.FontApplier;
import app.ui.DialogHelper;
import app.ranges.IntProgressionIterator;
import app.ranges.IntRange;
import app.talent.ClickHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import coil.ImageLoader;
import image.ImageLoaderProvider;
import image.lifecycle.ImageRequestBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// 他人主页视图：头部资料（返回/头像/标签/语音）、技能与服务区及底部操作按钮。

public final class PublicProfileView extends LinearLayout {
    /**
     * Holds the constructor flag as given. It picks the layout variant, but bind shows or hides
     * follow and the actions bar from the profile's own self flag, not from this field.
     */
    public final boolean isSelfView;
    /**
     * Pixels per design unit, read once at construction. dp and createText multiply by it, so
     * every size in the view tree is fixed relative to this one value.
     */
    public final float scale;
    /**
     * Header column holding the spacer, top bar, header row and voice row. It is the first child
     * of scrollContent, so it scrolls with the body, and onMeasure subtracts its height when
     * sizing the skill section.
     */
    public final LinearLayout content;
    /**
     * Added with zero height. applyInsets later sets its height to the top inset in pixels,
     * pushing the top bar down by that amount.
     */
    public final View topSpacer;
    public final ImageView back;
    public final ImageView menu;
    public final ShapeableImageView avatar;
    public final ImageView avatarFrame;
    public final SVGAImageView avatarEffect;
    public final TextView nickname;
    public final TextView idLabel;
    public final TextView region;
    public final ImageView copyIcon;
    public final ImageView genderIcon;
    public final TextView onlineStatus;
    public final MineLevelBadgeView charmBadge;
    public final MineLevelBadgeView wealthBadge;
    /**
     * Voice pill, hidden from construction. No code in this class makes it visible, so a caller
     * that has a voice intro must show it and fill voiceDuration itself.
     */
    public final LinearLayout voice;
    public final ImageView voicePlay;
    public final TextView voiceDuration;
    /**
     * Follow button, created disabled and enabled only by bind. Its parent depends on the
     * constructor flag: the voice row when true, the bottom actions bar when false.
     */
    public final TextView follow;
    public final NestedScrollView scroll;
    public final LinearLayout scrollContent;
    public final LinearLayout skillSection;
    public final TextView skillTitle;
    public final TextView skillPrice;
    public final ImageView coinIcon;
    public final LinearLayout priceRow;
    public final TextView serviceCount;
    public final TextView skillIntro;
    public final TextView showcaseTitle;
    /**
     * Holds one image view per showcase picture. bindSkill clears and rebuilds it, and onMeasure
     * rewrites each child's height from the measured width.
     */
    public final LinearLayout gallery;
    /**
     * Empty-state text inside the skill section. After bindSkill it is visible exactly when
     * gallery has no children.
     */
    public final TextView notice;
    public final TextView chat;
    /**
     * Order button, kept disabled and at 45 percent opacity until bindSkill receives a non-null
     * skill.
     */
    public final TextView order;
    /**
     * Bottom bar below the scroll area. bind hides it for the viewer's own profile, and
     * applyInsets rewrites its bottom padding.
     */
    public final LinearLayout actions;
    /**
     * The three callback fields start with preset handler values, so the NotNull getters return
     * something before any setter runs.
     */
    public Function0 onSelectSkill;
    public Function2 onImage;
    public Function0 onRetry;
    /**
     * Created only when the constructor flag is false. When present it replaces skillSection as
     * the scroll body and receives showNotice text.
     */
    @Nullable public final ProfileTabsView sections;

    /**
     * Creates every child view first, then assembles the tree; the order of the addView calls is
     * the on-screen order. The last step, bindSkill(null, null), puts the skill area into its
     * empty state.
     */
    public PublicProfileView(@NotNull Context context, boolean self) {
        super(context);
        isSelfView = self;
        scale = AppViewport.unit(context.getResources());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The cover drawable gets 956 design units converted to pixels and then divided by
        // density, which turns that pixel length into density-independent units.
        linearLayout.setBackground(new CoverImageDrawable(context, 956.0f * scale / linearLayout.getResources().getDisplayMetrics().density, 2));
        content = linearLayout;
        topSpacer = new View(context);
        ImageView backView = new ImageView(context);
        backView.setId(R.id.btn_back);
        backView.setImageResource(R.drawable.public_profile_back);
        backView.setContentDescription("返回");
        backView.setPadding(dp(12), dp(12), dp(12), dp(12));
        back = backView;
        ImageView menuView = new ImageView(context);
        menuView.setImageResource(R.drawable.public_profile_menu);
        menuView.setContentDescription("更多资料与动态");
        menuView.setPadding(dp(13), dp(13), dp(13), dp(13));
        menu = menuView;
        ShapeableImageView avatarView = new ShapeableImageView(context, null, 0);
        ShapeAppearanceModel.Builder avatarShape = avatarView.getShapeAppearanceModel().toBuilder();
        // A RelativeCornerSize of 0.5 makes each corner radius half the view's size, so the square
        // avatar (82 units, set below) is clipped to a circle.
        avatarShape.setAllCornerSizes(new RelativeCornerSize(0.5F));
        avatarView.setShapeAppearanceModel(avatarShape.build());
        avatar = avatarView;
        avatarFrame = new ImageView(context);
        avatarEffect = new SVGAImageView(context, null, 6);
        // Placeholder text stays until bind replaces it; the size argument is in design units, not
        // raw sp.
        nickname = createText("资料加载中…", 20, -13421773, true);
        idLabel = createText("ID：—", 12, -5395027, false);
        TextView regionView = createText("", 12, -7762538, false);
        Drawable locationIcon = context.getDrawable(R.drawable.ic_common_location);
        Drawable locationDrawable;
        if (locationIcon != null) {
            // mutate gives this text view its own drawable state, so changes made to it here do
            // not carry over to other drawables loaded from the same resource.
            locationDrawable = locationIcon.mutate();
        } else {
            locationDrawable = null;
        }

        // setCompoundDrawablesRelative draws with the drawable's current bounds, not its intrinsic
        // size, so the bounds must be set first (12 by 12 units here). If the lookup returned
        // null, the row shows text only.
        if (locationDrawable != null) {
            locationDrawable.setBounds(0, 0, this.dp(12), this.dp(12));
        }

        regionView.setCompoundDrawablesRelative(locationDrawable, null, null, null);
        regionView.setCompoundDrawablePadding(this.dp(3));
        regionView.setGravity(Gravity.CENTER_VERTICAL);
        // Region stays hidden until bind, which always makes it visible, with a fallback text when
        // the region is unknown.
        regionView.setVisibility(View.GONE);
        region = regionView;
        ImageView copyView = new ImageView(context);
        copyView.setImageResource(R.drawable.mine_copy_id);
        copyView.setContentDescription("复制用户ID");
        copyView.setPadding(this.dp(5), 0, this.dp(5), 0);
        copyIcon = copyView;
        genderIcon = new ImageView(context);
        TextView statusView = this.createText("● 在线", 12, -11092151, false);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(this.dp(10), this.dp(4), this.dp(10), this.dp(4));
        // Pill background with a 20-unit radius and no stroke.
        statusView.setBackground(this.roundedBackground(-3145772, 20, null));
        statusView.setVisibility(View.GONE);
        onlineStatus = statusView;
        charmBadge = new MineLevelBadgeView(context, null);
        wealthBadge = new MineLevelBadgeView(context, null);
        LinearLayout lyt = new LinearLayout(context);
        lyt.setGravity(Gravity.CENTER_VERTICAL);
        lyt.setPadding(this.dp(8), this.dp(4), this.dp(14), this.dp(4));
        lyt.setContentDescription("播放语音介绍");
        lyt.setVisibility(View.GONE);
        voice = lyt;
        ImageView imv = new ImageView(context);
        imv.setImageResource(R.drawable.public_profile_voice_play);
        voicePlay = imv;
        voiceDuration = this.createText("", 16, -9016321, false);
        TextView txt = this.createText("关注", 16, -1, true);
        txt.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-9020937, -7187464});
        gradientDrawable.setCornerRadius((float) this.dp(47));
        txt.setBackground(gradientDrawable);
        // Created disabled; bind is the only place that enables it.
        txt.setEnabled(false);
        follow = txt;
        NestedScrollView nestedScrollView = new NestedScrollView(context, null);
        // fillViewport stretches scrollContent to at least the viewport height when the content is
        // shorter than the screen.
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setVerticalScrollBarEnabled(false);
        scroll = nestedScrollView;
        LinearLayout lyt1 = new LinearLayout(context);
        lyt1.setOrientation(LinearLayout.VERTICAL);
        scrollContent = lyt1;
        LinearLayout sectionLayout = new LinearLayout(context);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        sectionLayout.setPadding(this.dp(16), this.dp(24), this.dp(16), this.dp(24));
        sectionLayout.setBackground(this.roundedBackground(-1, 16, null));
        skillSection = sectionLayout;
        skillTitle = this.createText("技能与服务", 20, -13421773, true);
        skillPrice = this.createText("", 20, -7187464, true);
        ImageView imv2 = new ImageView(context);
        imv2.setImageResource(R.drawable.public_profile_coin);
        imv2.setContentDescription(null);
        coinIcon = imv2;
        LinearLayout lyt2 = new LinearLayout(context);
        lyt2.setGravity(Gravity.CENTER_VERTICAL);
        priceRow = lyt2;
        TextView txt1 = this.createText("", 10, -14937484, false);
        txt1.setPadding(this.dp(7), this.dp(2), this.dp(7), this.dp(2));
        txt1.setBackground(this.roundedBackground(-71998, 4, null));
        txt1.setVisibility(View.GONE);
        serviceCount = txt1;
        // The txt local is reused for several views; each one is stored in its field before the
        // variable is reassigned, so earlier fields keep their own views.
        txt = this.createText("", 10, -13685668, false);
        // Unlimited lines and no ellipsis undo the single-line, end-truncated setup that
        // createText applies.
        txt.setMaxLines(Integer.MAX_VALUE);
        txt.setEllipsize(null);
        skillIntro = txt;
        showcaseTitle = this.createText("实力展示", 20, -13421773, true);
        lyt2 = new LinearLayout(context);
        lyt2.setOrientation(LinearLayout.VERTICAL);
        gallery = lyt2;
        txt = this.createText("技能加载中…", 14, -5593412, false);
        txt.setMaxLines(Integer.MAX_VALUE);
        txt.setEllipsize(null);
        txt.setPadding(0, this.dp(28), 0, this.dp(28));
        notice = txt;
        txt = this.createText("私聊", 18, -9020937, true);
        txt.setGravity(Gravity.CENTER);
        txt.setBackground(this.roundedBackground(-1, 47, Integer.valueOf(-9020937)));
        txt.setEnabled(false);
        chat = txt;
        txt = this.createText("找TA开黑", 18, -1, true);
        txt.setGravity(Gravity.CENTER);
        GradientDrawable orderBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-9020937, -7187464});
        orderBackground.setCornerRadius((float) this.dp(47));
        txt.setBackground(orderBackground);
        txt.setEnabled(false);
        // Order starts dimmed; bindSkill sets its alpha to 1 only when a skill is given.
        txt.setAlpha(0.45F);
        order = txt;
        lyt2 = new LinearLayout(context);
        lyt2.setGravity(Gravity.CENTER_VERTICAL);
        lyt2.setPadding(this.dp(20), this.dp(12), this.dp(20), this.dp(34));
        lyt2.setBackgroundColor(-1);
        actions = lyt2;
        onSelectSkill = EmptyAction.NINTH;
        onImage = NoOpTwoArgHandler.imageViewNoOp;
        onRetry = EmptyAction.EIGHTH;
        // Tabs exist only when the flag is false; every later branch on sections follows from this
        // line.
        sections = self ? null : new ProfileTabsView(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(-1);
        // Starts at zero height, and applyInsets requires it to have these layout params.
        this.content.addView(this.topSpacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        ViewGroup topBar = new FrameLayout(context);
        // Gravity 8388627 is START or CENTER_VERTICAL, and 8388629 on the next line is END or
        // CENTER_VERTICAL. Back and menu therefore sit at opposite edges and swap sides in
        // right-to-left layouts.
        topBar.addView(this.back, new FrameLayout.LayoutParams(this.dp(44), this.dp(44), 8388627));
        topBar.addView(this.menu, new FrameLayout.LayoutParams(this.dp(44), this.dp(44), 8388629));
        LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(52));
        topBarParams.leftMargin = this.dp(8);
        topBarParams.rightMargin = this.dp(8);
        this.content.addView(topBar, topBarParams);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // With clipping turned off on the header row and on the avatar box, the frame and effect
        // layers may draw past their box bounds.
        header.setClipChildren(false);
        ViewGroup avatarBox = new FrameLayout(context);
        avatarBox.setClipChildren(false);
        // The avatar is 82 units, centered (gravity 17 is CENTER) in a 102-unit box. The frame and
        // effect layers fill the whole box, which leaves a 10-unit margin on each side around the
        // avatar.
        avatarBox.addView(this.avatar, new FrameLayout.LayoutParams(this.dp(82), this.dp(82), 17));
        avatarBox.addView(this.avatarFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        avatarBox.addView(this.avatarEffect, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(avatarBox, new LinearLayout.LayoutParams(this.dp(102), this.dp(102)));
        LinearLayout infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.dp(16), this.dp(16));
        params.setMarginEnd(this.dp(8));
        nameRow.addView(this.genderIcon, params);
        nameRow.addView(this.nickname, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(this.dp(8));
        nameRow.addView(this.onlineStatus, params);
        // Initial cap of 180 units; onMeasure lowers it to the width the name row leaves free.
        this.nickname.setMaxWidth(this.dp(180));
        infoColumn.addView(nameRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout idRow = new LinearLayout(context);
        idRow.setGravity(Gravity.CENTER_VERTICAL);
        idRow.addView(this.idLabel);
        idRow.addView(this.copyIcon, new LinearLayout.LayoutParams(this.dp(24), this.dp(24)));
        // Zero width with weight 1 gives region whatever width the ID label and copy icon leave,
        // so a long region is truncated rather than pushing the icon out.
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        params.setMarginStart(this.dp(6));
        idRow.addView(this.region, params);
        LinearLayout.LayoutParams idRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        idRowParams.topMargin = this.dp(4);
        infoColumn.addView(idRow, idRowParams);
        ViewGroup badgeRow = new LinearLayout(context);
        badgeRow.addView(this.wealthBadge, new LinearLayout.LayoutParams(this.dp(48), this.dp(30)));
        params = new LinearLayout.LayoutParams(this.dp(48), this.dp(30));
        params.leftMargin = this.dp(6);
        badgeRow.addView(this.charmBadge, params);
        infoColumn.addView(badgeRow);
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        params.leftMargin = this.dp(6);
        header.addView(infoColumn, params);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = this.dp(10);
        params.rightMargin = this.dp(16);
        params.topMargin = this.dp(16);
        this.content.addView(header, params);
        GradientDrawable voiceBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{7760895, 1299606527});
        voiceBackground.setCornerRadius((float) this.dp(31));
        // One-unit white stroke around the left-to-right gradient pill.
        voiceBackground.setStroke(this.dp(1), -1);
        this.voice.setBackground(voiceBackground);
        this.voice.addView(this.voicePlay, new LinearLayout.LayoutParams(this.dp(32), this.dp(32)));
        LinearLayout waveform = new LinearLayout(context);
        waveform.setGravity(Gravity.CENTER_VERTICAL);
        waveform.setPadding(this.dp(8), 0, this.dp(12), 0);

        // 语音波形：12 根竖条，每第三根加高
        for (int index = 0; index < 12; ++index) {
            View bar = new View(context);
            bar.setBackground(this.roundedBackground(-9016321, 4, null));
            int barWidth = this.dp(2);
            // Bar width is clamped to at least 1 pixel, because dp(2) rounds to 0 whenever scale
            // is below 0.25.
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barWidth < 1 ? 1 : barWidth, this.dp(index % 3 == 2 ? 16 : 6));
            // Margin only from the second bar on, so the 4-unit gaps fall between bars and not
            // before the first one.
            if (index > 0) {
                barParams.leftMargin = this.dp(4);
            }

            waveform.addView(bar, barParams);
        }

        this.voice.addView(waveform);
        this.voice.addView(this.voiceDuration);
        ViewGroup voiceRow = new FrameLayout(context);
        voiceRow.addView(this.voice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.dp(42), 8388627));
        // Flag true: follow goes into the voice row at the end edge, 72 units wide with a 36-unit
        // minimum height. Otherwise it is added to the actions bar further down.
        if (self) {
            FrameLayout.LayoutParams followParams = new FrameLayout.LayoutParams(this.dp(72), ViewGroup.LayoutParams.WRAP_CONTENT, 8388629);
            this.follow.setMinimumHeight(this.dp(36));
            voiceRow.addView(this.follow, followParams);
        }

        ViewGroup contentGroup = this.content;
        LinearLayout.LayoutParams voiceRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(42));
        voiceRowParams.leftMargin = this.dp(16);
        voiceRowParams.rightMargin = this.dp(20);
        voiceRowParams.topMargin = this.dp(3);
        // Bottom gap under the voice row is 29 units when the flag is true and 34 units otherwise.
        voiceRowParams.bottomMargin = this.dp(self ? 29 : 34);
        contentGroup.addView(voiceRow, voiceRowParams);
        this.scrollContent.addView(this.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout skillHeader = new LinearLayout(context);
        skillHeader.setGravity(Gravity.CENTER_VERTICAL);
        skillHeader.addView(this.skillTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        // Coin icon is 29 by 24 units with a 6-unit gap before the price text.
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(this.dp(29), this.dp(24));
        sectionParams.rightMargin = this.dp(6);
        this.priceRow.addView(this.coinIcon, sectionParams);
        this.priceRow.addView(this.skillPrice);
        skillHeader.addView(this.priceRow);
        sectionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionParams.bottomMargin = this.dp(8);
        this.skillSection.addView(skillHeader, sectionParams);
        this.skillSection.addView(this.serviceCount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionParams.topMargin = this.dp(20);
        this.skillSection.addView(this.skillIntro, sectionParams);
        sectionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionParams.topMargin = this.dp(32);
        sectionParams.bottomMargin = this.dp(16);
        this.skillSection.addView(this.showcaseTitle, sectionParams);
        this.skillSection.addView(this.gallery, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.skillSection.addView(this.notice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ActionClickListener is given this view and an index; the notice uses 0, and the skill
        // title, wired at the end of the constructor, uses 1.
        this.notice.setOnClickListener(new ActionClickListener(this, 0));
        ViewGroup scrollGroup = this.scrollContent;
        LinearLayout body;
        // Only one of the two bodies is attached: tabs when they exist, otherwise the skill
        // section.
        if (this.sections == null) {
            body = this.skillSection;
        } else {
            body = this.sections;
        }

        sectionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative margin pulls the body 16 units up over the bottom of the header column;
        // onMeasure adds the same 16 units back to the skill section's minimum height.
        sectionParams.topMargin = -this.dp(16);
        scrollGroup.addView(body, sectionParams);
        this.scroll.addView(this.scrollContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProfileTabsView tabs = this.sections;
        FrameLayout scrollHost;
        // With tabs, the scroll view is wrapped in a swipe layout. The wrapper gets a tag string
        // that findViewWithTag can match, takes its anchor from the tabs, and forwards swipes to a
        // VideoCardBuilder built around the tabs.
        if (tabs != null) {
            TabAnchorSwipeLayout swipeLayout = new TabAnchorSwipeLayout(context, null);
            scrollHost = swipeLayout;
            scrollHost.setTag("public-profile-swipe");
            swipeLayout.setTabAnchor(tabs.getTabSwipeAnchor());
            swipeLayout.setOnTabSwipe(new VideoCardBuilder(tabs, 1));
            scrollHost.addView(this.scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollHost = this.scroll;
        }

        // Zero height with weight 1 makes the scroll host take all the height the actions bar
        // leaves.
        this.addView(scrollHost, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.chat.setMinimumHeight(this.dp(54));
        this.order.setMinimumHeight(this.dp(54));
        this.chat.setMaxLines(2);
        this.order.setMaxLines(2);
        this.chat.setEllipsize(null);
        this.order.setEllipsize(null);
        // Chat and the second action both use weight 1 over zero width, so they split the bar
        // evenly, with a 12-unit gap after chat.
        LinearLayout.LayoutParams chatParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        chatParams.rightMargin = this.dp(12);
        this.actions.addView(this.chat, chatParams);

        TextView secondAction;
        // Flag true puts order in the second slot. Otherwise follow is moved there and restyled to
        // match chat: 54-unit minimum height, two lines and no ellipsis.
        if (self) {
            secondAction = this.order;
        } else {
            secondAction = this.follow;
            secondAction.setMinimumHeight(this.dp(54));
            // Follow was created at 16; here it is raised to 18 design units with the same formula
            // createText uses.
            secondAction.setTextSize(18.0F * scale / secondAction.getResources().getDisplayMetrics().density);
            secondAction.setMaxLines(2);
            secondAction.setEllipsize(null);
        }

        this.actions.addView(secondAction, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.addView(this.actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.skillTitle.setOnClickListener(new ActionClickListener(this, 1));
        // Starts the skill area empty: price row hidden, default title, notice showing the
        // no-skill text, order disabled.
        this.bindSkill(null, null);
    }

    /**
     * Radius is in design units. A null strokeColor means no stroke; otherwise the stroke is one
     * unit wide but never less than 1 pixel.
     */
    public final GradientDrawable roundedBackground(int color, int radius, Integer strokeColor) {
        GradientDrawable drawable = CommonUtils.createSolidBackground(color);
        drawable.setCornerRadius(this.dp(radius));
        if (strokeColor != null) {
            int strokeWidth = this.dp(1);
            drawable.setStroke(strokeWidth >= 1 ? strokeWidth : 1, strokeColor.intValue());
        }

        return drawable;
    }

    /**
     * top and bottom are raw pixels and are not passed through dp. With scale 3, dp(34) is 102 and
     * dp(12) is 36. A bottom inset of 48 gives max(102, 84) = 102, while 90 gives 126, so the
     * inset only grows the padding once it exceeds 22 units.
     */
    public final void applyInsets(int top, int bottom) {
        View spacer = this.topSpacer;
        // Works only after the constructor, which is what gives topSpacer its layout params.
        spacer.getLayoutParams().height = top;
        spacer.requestLayout();
        this.actions.setPadding(this.dp(20), this.dp(12), this.dp(20), Math.max(this.dp(34), this.dp(12) + bottom));
    }

    /**
     * Every label goes through here. The size in design units is divided by density because
     * setTextSize takes sp, so at a font scale of 1 the text ends up sp times scale pixels. Labels
     * start as single lines truncated at the end.
     */
    public final TextView createText(String text, int sp, int colorValue, boolean bold) {
        TextView textView = new TextView(this.getContext());
        textView.setText(text);
        textView.setTextSize(sp * scale / textView.getResources().getDisplayMetrics().density);
        textView.setTextColor(colorValue);
        FontApplier fontApplier = FontApplier.INSTANCE;
        // FontApplier receives 1 for bold and 0 otherwise.
        textView.setTypeface(FontApplier.typefaceForStyle(bold ? 1 : 0));
        // Dropping font padding keeps the text box tight to the glyphs, so the unit-based margins
        // and paddings set the spacing.
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Sends the text to whichever body is attached: the tabs when they exist, otherwise the notice
     * inside the skill section, which is not in the tree in the tab variant.
     */
    public final void showNotice(String text) {
        ProfileTabsView tabs = this.sections;
        if (tabs != null) {
            tabs.showMessage(text, true);
        } else {
            TextView noticeView = this.notice;
            noticeView.setText(text);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header from two sources. For nickname, gender, avatar and frame, full wins when
     * its value is usable; for the ID, p wins. Ends by toggling follow and actions from p's self
     * flag and enabling follow and chat.
     */
    public final void bind(@NotNull UserProfileDto p, @Nullable ProfileDto full) {
        TextView nicknameView = this.nickname;
        String name;
        // Fallback chain: full's nickname if non-blank, else p's nickname if non-blank, else "用户".
        // For example, a blank full nickname with p nickname "abc" shows "abc"; if both are blank
        // the label shows "用户".
        label66: {
            if (full != null) {
                name = full.getNickname();
                if (name != null) {
                    if (StringUtils2.isBlank(name)) {
                        name = null;
                    }

                    if (name != null) {
                        break label66;
                    }
                }
            }

            name = p.getNickname();
            if (name == null || StringUtils2.isBlank(name)) {
                name = null;
            }

            if (name == null) {
                name = "用户";
            }
        }

        nicknameView.setText(name);
        // Content description is copied from the text actually set, so it follows the same
        // fallback.
        nicknameView.setContentDescription(nicknameView.getText());
        TextView idView = this.idLabel;
        // Here p's ID comes first and full's second, the reverse of the nickname order; when both
        // are null the label reads "ID：—".
        String showId = p.getShowId();
        if (showId == null) {
            if (full != null) {
                showId = full.getShowId();
            } else {
                showId = null;
            }

            if (showId == null) {
                showId = "—";
            }
        }

        idView.setText("ID：".concat(showId));
        ImageView copyView = this.copyIcon;
        // Same p-then-full order, but with no dash fallback, so bindCopy receives null when
        // neither source has an ID.
        String copyId = p.getShowId();
        if (copyId == null) {
            if (full != null) {
                copyId = full.getShowId();
            } else {
                copyId = null;
            }
        }

        ResultUtils.bindCopy(copyView, idView, copyId);
        String ipRegion;
        String regionText;
        // Region comes only from full and is trimmed; when full or its region is null, it becomes
        // an empty string.
        if (full != null && (ipRegion = full.getIpRegion()) != null) {
            regionText = StringUtils.trim(ipRegion).toString();
        } else {
            regionText = null;
        }

        if (regionText == null) {
            regionText = "";
        }

        TextView regionView = this.region;
        // A region that is empty after trimming shows "IP属地未知"; otherwise the region is prefixed,
        // for example "IP属地：" followed by the trimmed value.
        regionView.setText(regionText.length() == 0 ? "IP属地未知" : "IP属地：".concat(regionText));
        regionView.setVisibility(View.VISIBLE);
        String gender;
        // A non-null gender in full wins even if it matches none of the known codes, in which case
        // the icon is hidden.
        if (full == null || (gender = full.getGender()) == null) {
            gender = p.getGender();
        }

        ImageView genderView = this.genderIcon;
        // The icon is visible only for MALE, M, FEMALE or F. The female drawable is chosen for
        // FEMALE or F and the male drawable for everything else, which matters only while the icon
        // is visible.
        genderView.setVisibility(!StringUtils2.textEquals(gender, "MALE") && !StringUtils2.textEquals(gender, "M") && !StringUtils2.textEquals(gender, "FEMALE") && !StringUtils2.textEquals(gender, "F") ? View.GONE : View.VISIBLE);
        genderView.setImageResource(!StringUtils2.textEquals(gender, "FEMALE") && !StringUtils2.textEquals(gender, "F") ? R.drawable.ic_common_male : R.drawable.ic_common_female);
        Regex urlPattern = OssUrlUtils.HTTP_PATTERN;
        String avatarUrl;
        if (full == null || (avatarUrl = full.getAvatarUrl()) == null) {
            avatarUrl = p.getAvatarUrl();
        }

        // The avatar URL is resolved full first, then p, and passed through
        // OssUrlUtils.normalizeUrl before loading.
        String normalizedAvatarUrl = OssUrlUtils.normalizeUrl(avatarUrl);
        RoomUtils.loadRoundedImageDefaults(this.avatar, normalizedAvatarUrl, true, 0.0F, 4);
        WearingView wearing;
        WearingPiece frame;
        // The frame falls back to p's wearing when full, its wearing or its frame is null; with no
        // frame anywhere, both frame URLs below are null.
        if (full == null || (wearing = full.getWearing()) == null || (frame = wearing.getAvatarFrame()) == null) {
            WearingView userWearing = p.getWearing();
            if (userWearing != null) {
                frame = userWearing.getAvatarFrame();
            } else {
                frame = null;
            }
        }

        ImageView frameView = this.avatarFrame;
        SVGAImageView effectView = this.avatarEffect;
        String frameIconUrl = frame != null ? frame.getIconUrl() : null;
        String frameAnimUrl = frame != null ? frame.getAnimUrl() : null;
        String coverUrl;
        // Resolved the same way as avatarUrl but passed on as is, without normalizeUrl.
        if (full == null || (coverUrl = full.getAvatarUrl()) == null) {
            coverUrl = p.getAvatarUrl();
        }

        DialogHelper.bindAnimatedCoverWithDefaults(this.avatar, frameView, effectView, frameIconUrl, frameAnimUrl, 0.0F, 1, coverUrl, 32);
        BadgeType charmType = BadgeType.CHARM;
        // Both badges are always set from p, never from full.
        int charmLevel = p.getCharmLevel();
        this.charmBadge.setBadge(charmType, charmLevel);
        BadgeType wealthType = BadgeType.WEALTH;
        int wealthLevel = p.getWealthLevel();
        this.wealthBadge.setBadge(wealthType, wealthLevel);
        TextView followView = this.follow;
        // p's self flag hides both follow and the whole actions bar; the constructor flag plays no
        // part here.
        followView.setVisibility(p.getSelf() ? View.GONE : View.VISIBLE);
        this.actions.setVisibility(p.getSelf() ? View.GONE : View.VISIBLE);
        // These are the only enable calls for follow and chat; order's enabled state is left to
        // bindSkill.
        followView.setEnabled(true);
        this.chat.setEnabled(true);
    }

    /**
     * Rounds half up for non-negative values: with scale 2.75, dp(12) is (int) 33.5 = 33 and dp(3)
     * is (int) 8.75 = 8. Negative offsets are written as -dp(n) so rounding stays on the positive
     * side.
     */
    public final int dp(int value) {
        return (int) ((float) value * scale + 0.5F);
    }

    /**
     * Safe to call repeatedly, because every view it touches is reset or rebuilt. A null skill
     * shows the empty state; a null serviceTimes hides the count row.
     */
    public final void bindSkill(@Nullable PublicTalentSkill skill, @Nullable Integer serviceTimes) {
        LinearLayout galleryView = this.gallery;
        // Clearing first keeps repeated calls from stacking images from an earlier skill.
        galleryView.removeAllViews();
        this.priceRow.setVisibility(skill == null ? View.GONE : View.VISIBLE);
        String title;
        if (skill == null || (title = skill.getSkillName()) == null) {
            title = "技能与服务";
        }

        this.skillTitle.setText(title);
        // The plain string set here is replaced a few lines down by the styled version of the same
        // text.
        String priceText = skill == null ? "" : LogMessageBuilder.concat(skill.getPriceCoin(), " 金币/局");
        TextView priceView = this.skillPrice;
        priceView.setText(priceText);
        CharSequence styledPrice;
        if (skill == null) {
            styledPrice = "";
        } else {
            // For a priceCoin of 120, the span starts at index 3 (the length of "120") and runs to
            // the end of the string; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            SpannableString spannable = new SpannableString(LogMessageBuilder.concat(skill.getPriceCoin(), " 金币/局"));
            styledPrice = spannable;
            // 金额后的单位文字缩小一半
            spannable.setSpan(new RelativeSizeSpan(0.5F), String.valueOf(skill.getPriceCoin()).length(), spannable.length(), 33);
        }

        priceView.setText(styledPrice);
        TextView countView = this.serviceCount;
        // Shown only when both a skill and a count are given; the text falls back to 0 when the
        // count is null, but the row is hidden in that case anyway.
        countView.setVisibility(skill != null && serviceTimes != null ? View.VISIBLE : View.GONE);
        countView.setText("服务次数 " + (serviceTimes != null ? serviceTimes.intValue() : 0));
        String intro;
        // Intro is the skill's intro if non-blank, otherwise its level name, otherwise an empty
        // string.
        label72: {
            if (skill != null) {
                intro = skill.getIntro();
                if (intro != null) {
                    if (StringUtils2.isBlank(intro)) {
                        intro = null;
                    }

                    if (intro != null) {
                        break label72;
                    }
                }
            }

            String levelName;
            if (skill != null) {
                levelName = skill.getLevelName();
            } else {
                levelName = null;
            }

            intro = levelName != null ? levelName : "";
        }

        TextView introView = this.skillIntro;
        introView.setText(intro);
        CharSequence introText = introView.getText();
        // An empty intro hides its view, so no blank gap is left under the count row.
        introView.setVisibility(introText.length() == 0 ? View.GONE : View.VISIBLE);
        this.showcaseTitle.setVisibility(skill == null ? View.GONE : View.VISIBLE);
        // "TA暂无可预约技能" when there is no skill, otherwise the no-showcase text.
        String noticeText = skill == null ? "TA暂无可预约技能" : "暂未上传实力展示";
        TextView noticeView = this.notice;
        noticeView.setText(noticeText);
        Collection<String> showcase = skill != null ? skill.getShowcaseUrls() : null;
        // The notice shows when the showcase list is null or empty, and again below when no
        // gallery image was added.
        noticeView.setVisibility(showcase == null || showcase.isEmpty() ? View.VISIBLE : View.GONE);
        if (skill != null) {
            List<String> showcaseUrls = skill.getShowcaseUrls();
            if (showcaseUrls != null) {
                // Blank URLs are dropped before the limit, so they never use up one of the six
                // slots.
                ArrayList<String> urls = new ArrayList<>();
                for (String url : showcaseUrls) {
                    if (!StringUtils2.isBlank(url)) {
                        urls.add(url);
                    }
                }

                // CollectionsKt.take keeps at most the first six. For example, eight URLs with one
                // blank give seven non-blank, of which six are shown.
                for (String url : (List<String>) CollectionsKt.take(urls, 6)) {
                    ShapeableImageView imageView = new ShapeableImageView(this.getContext());
                    ShapeAppearanceModel.Builder shape = imageView.getShapeAppearanceModel().toBuilder();
                    // Corners of 16 units, matching the radius of the placeholder background set
                    // below.
                    shape.setAllCornerSizes(this.dp(16));
                    imageView.setShapeAppearanceModel(shape.build());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setBackground(this.roundedBackground(-1183234, 16, null));
                    // clipToOutline clips the loaded picture to the rounded background outline.
                    imageView.setClipToOutline(true);
                    imageView.setContentDescription(skill.getSkillName() + "实力展示，点击查看原图");
                    Regex urlPattern = OssUrlUtils.HTTP_PATTERN;
                    // The normalized path is used for loading, while the click handler below
                    // receives the raw URL.
                    String imagePath = OssUrlUtils.normalizeUrl(url);
                    ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
                    ImageRequestBuilder request = new ImageRequestBuilder(imageView.getContext());
                    request.data = imagePath;
                    request.target(imageView);
                    // enqueue loads asynchronously into the image view; this method returns before
                    // any image arrives.
                    imageLoader.enqueue(request.build());
                    // The handler is built with this view, the raw URL, the image view and the
                    // value 6.
                    imageView.setOnClickListener(new ClickHandler(this, url, imageView, 6));
                    // 189 units is only the initial height; onMeasure replaces it with a
                    // width-based height.
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(189));
                    imageParams.bottomMargin = this.dp(12);
                    galleryView.addView(imageView, imageParams);
                }
            }
        }

        // This final check overrides the earlier one. A list holding only "  " is non-empty, so
        // the notice was hidden above, but no image gets added, so it shows again here.
        noticeView.setVisibility(galleryView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        TextView orderView = this.order;
        // Order is usable only with a skill, and is dimmed to 0.45 otherwise.
        orderView.setEnabled(skill != null);
        orderView.setAlpha(skill == null ? 0.45F : 1.0F);
    }

    @NotNull
    public final LinearLayout getActions() {
        return this.actions;
    }

    @NotNull
    public final ShapeableImageView getAvatar() {
        return this.avatar;
    }

    @NotNull
    public final ImageView getBack() {
        return this.back;
    }

    @NotNull
    public final TextView getChat() {
        return this.chat;
    }

    @NotNull
    public final ImageView getCopy() {
        return this.copyIcon;
    }

    @NotNull
    /** The follow button's label (the button is a text view). */
    public final TextView getFollowLabel() {
        return this.follow;
    }

    /**
     * Returns the same view as getFollowLabel.
     */
    public final TextView getFollow() {
        return this.follow;
    }

    /**
     * Children are replaced on every bindSkill, so references to them go stale after the next
     * call.
     */
    @NotNull
    public final LinearLayout getGallery() {
        return this.gallery;
    }

    @NotNull
    public final TextView getIdLabel() {
        return this.idLabel;
    }

    @NotNull
    public final ImageView getMenu() {
        return this.menu;
    }

    @NotNull
    public final TextView getNickname() {
        return this.nickname;
    }

    @NotNull
    public final TextView getNotice() {
        return this.notice;
    }

    @NotNull
    public final Function2 getOnImage() {
        return this.onImage;
    }

    @NotNull
    public final Function0 getOnRetry() {
        return this.onRetry;
    }

    @NotNull
    public final Function0 getOnSelectSkill() {
        return this.onSelectSkill;
    }

    @NotNull
    public final TextView getOrder() {
        return this.order;
    }

    /**
     * Always the NestedScrollView itself; in the tab variant it is a child of the swipe wrapper,
     * not of this view.
     */
    @NotNull
    public final NestedScrollView getScroll() {
        return this.scroll;
    }

    /**
     * Null when the constructor flag was true.
     */
    @Nullable
    public final ProfileTabsView getSections() {
        return this.sections;
    }

    @NotNull
    public final TextView getSkillTitle() {
        return this.skillTitle;
    }

    @NotNull
    public final LinearLayout getVoice() {
        return this.voice;
    }

    @NotNull
    public final TextView getVoiceDuration() {
        return this.voiceDuration;
    }

    @NotNull
    public final ImageView getVoicePlay() {
        return this.voicePlay;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextView nicknameView = this.nickname;
        ViewParent parent = nicknameView.getParent();
        LinearLayout nameRow;
        if (parent instanceof LinearLayout) {
            nameRow = (LinearLayout) parent;
        } else {
            nameRow = null;
        }

        // 昵称最大宽度 = 所在行宽度减去其他可见子视图（含边距）宽度
        if (nameRow != null) {
            // Collects every child of the name row by index, then keeps the ones other than the
            // nickname.
            Iterable indices = new IntRange(0, nameRow.getChildCount() - 1, 1);
            ArrayList<View> children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator indexIterator = indices.iterator();

            while (indexIterator.hasNext()) {
                children.add(nameRow.getChildAt(((IntProgressionIterator) indexIterator).advance()));
            }

            ArrayList<View> others = new ArrayList<>();
            Iterator<View> childIterator = children.iterator();

            while (childIterator.hasNext()) {
                View child = childIterator.next();
                // 8 is View.GONE. INVISIBLE children still count, because they keep their space in
                // the row.
                if (child != nicknameView && child.getVisibility() != 8) {
                    others.add(child);
                }
            }

            Iterator<View> otherIterator = others.iterator();
            int usedWidth = 0;

            while (otherIterator.hasNext()) {
                View other = otherIterator.next();
                ViewGroup.LayoutParams layoutParams = other.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginParams = null;
                }

                // Each other child uses its measured width plus its left and right margins, when
                // its params carry margins.
                usedWidth += other.getMeasuredWidth() + (marginParams != null ? marginParams.leftMargin : 0)
                        + (marginParams != null ? marginParams.rightMargin : 0);
            }

            int maxWidth = this.dp(180);
            int remaining = nameRow.getMeasuredWidth() - usedWidth;
            int minWidth = this.dp(24);
            // With scale 3, if the row is 600 and the others use 250, the remaining 350 is below
            // dp(180) = 540, so 350 is used. A remainder of 40 is raised to dp(24) = 72.
            nicknameView.setMaxWidth(Math.min(maxWidth, remaining < minWidth ? minWidth : remaining));
        }

        View sectionView = this.skillSection;
        int measuredHeight = this.getMeasuredHeight();
        LinearLayout actionsView = this.actions;
        // Space left below the header is this view's height minus the actions bar (unless GONE)
        // and minus the header column.
        int available = measuredHeight - (actionsView.getVisibility() == 8 ? 0 : actionsView.getMeasuredHeight()) - this.content.getMeasuredHeight();
        int minHeight = this.dp(16) + available;
        // Adding 16 units makes up for the body's negative top margin. With scale 3 and heights
        // 2000, 300 and 1100, available is 600 and the minimum becomes 648; a negative result is
        // clamped to 0.
        sectionView.setMinimumHeight(minHeight < 0 ? 0 : minHeight);

        LinearLayout galleryView = this.gallery;
        int childCount = galleryView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Height is the width minus 32 units (the section's 16-unit side paddings), scaled by
            // 189/408. With width 1080 and scale 3: (1080 - 96) * 189 / 408 = 455.8, truncated to
            // 455.
            galleryView.getChildAt(index).getLayoutParams().height = (int) ((float) (View.MeasureSpec.getSize(widthMeasureSpec) - this.dp(32)) * 189.0F / (float) 408);
        }

        // The second pass re-measures with the new max width, minimum height and child heights in
        // place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the stored handler; any code that reads the field after this call sees the new one.
     */
    public final void setOnImage(@NotNull Function2 onImage) {
        this.onImage = onImage;
    }

    public final void setOnRetry(@NotNull Function0 onRetry) {
        this.onRetry = onRetry;
    }

    public final void setOnSelectSkill(@NotNull Function0 onSelectSkill) {
        this.onSelectSkill = onSelectSkill;
    }
}
