/*
 * Builds, entirely in code, a scrolling campaign page whose look and text are chosen by a
 * CampaignTheme. The constructor stacks a fixed title bar with a back button above a scroll view,
 * and fills the scrolling column in order: a hero stage, optional theme headings, text sections
 * with title chips, an invite card, footers, and for the reset theme a disabled purchase button
 * pinned below the scroll view. The invite widgets are created as fields so callers can reach them
 * through the getters. Callers then fill them with bindInvite or clear them with showLoadError;
 * each call resets the enabled and visible states that the other one sets.
 */
package app.campaign;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.task.CommonUtils;

import app.ui.FontApplier;

import app.util5.StringUtils2;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.InviteMeDto;
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity;

import text.StringFormatter;

import kotlin.NoWhenBranchMatchedException;

public final class InviteCampaignView extends LinearLayout {
    public final ImageView backButton;
    public final AppCompatTextView copyInviteButton;
    public final LinearLayout contentLayout;
    /**
     * The theme passed to the constructor; every layout, colour and text choice in the constructor
     * branches on its identity or its ordinal.
     */
    public final CampaignTheme campaign;
    public final AppCompatTextView inviteCode;
    public final AppCompatTextView inviteRecordsButton;
    public final AppCompatTextView inviteStatus;
    public final AppCompatTextView retryButton;

    /**
     * Runs the whole build in one pass, so the page never changes theme afterwards. The order in
     * which views are added to contentLayout is the order they appear on screen.
     */
    public InviteCampaignView(HomeCampaignActivity activity, CampaignTheme campaign) {
        super(activity);
        this.campaign = campaign;
        backButton = new ImageView(activity);
        // The invite widgets are built before any layout, so they exist as fields for every theme,
        // although only the INVITE theme places them in the page.
        inviteStatus = createText(14, -1, "正在加载邀请信息…");
        inviteCode = createText(24, -1, "—");
        copyInviteButton = createButton("复制邀请码");
        // Copy and records stay disabled until bindInvite enables them; this keeps them from being
        // used while the invite data is still loading.
        copyInviteButton.setEnabled(false);
        inviteRecordsButton = createButton("查看邀请记录");
        inviteRecordsButton.setEnabled(false);
        retryButton = createButton("重新加载邀请信息");
        // Hidden at first; only showLoadError makes it visible, and bindInvite hides it again.
        retryButton.setVisibility(View.GONE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Gives the column a minimum height in dp, so the themed background drawable covers at
        // least that much even when the sections are short.
        content.setMinimumHeight(toPx(850));
        content.setBackground(new CampaignBackgroundDrawable(activity, campaign));
        // This 24dp bottom padding is cancelled by the green footer image's negative bottom margin
        // further down.
        content.setPadding(0, 0, 0, toPx(24));
        contentLayout = content;
        setOrientation(LinearLayout.VERTICAL);
        // Ordinals with no case here, including 1 and 2, fall to the default colour instead of
        // throwing.
        switch (campaign.ordinal()) {
            case 0 -> setBackgroundColor(-5310261);
            case 3 -> setBackgroundColor(-11441938);
            case 4 -> setBackgroundColor(-14526761);
            case 5 -> setBackgroundColor(-14412951);
            default -> setBackgroundColor(-12871438);
        }
        FrameLayout titleBar = new FrameLayout(activity);
        // The title text and the back-arrow tint share this colour, so both stay readable against
        // the title bar for every theme.
        int titleTextColor = campaign == CampaignTheme.GREEN ? -14391990 : -1;
        AppCompatTextView title = createText(17, titleTextColor, campaign.title);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backButton.setImageResource(R.drawable.ic_w4_110_02);
        backButton.setImageTintList(ColorStateList.valueOf(titleTextColor));
        backButton.setPadding(toPx(16), toPx(16), toPx(16), toPx(16));
        backButton.setContentDescription("返回");
        // Gravity 8388611 is Gravity.START. The title fills the whole bar and the 52dp back button
        // overlays its start edge, so the title stays centred across the full width.
        titleBar.addView(backButton, new FrameLayout.LayoutParams(toPx(52), toPx(52), 8388611));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(52)));
        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(contentLayout);
        // A height of 0 with weight 1 makes the scroll view take all the space left under the
        // title bar. That leaves room for any view added to this outer layout after it.
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        int baseStageHeight;
        // Sets the base height passed to ScaledFrameLayout. Any ordinal other than 0 to 5 throws
        // NoWhenBranchMatchedException, so adding a theme requires a case here and in the sections
        // switch below.
        switch (campaign.ordinal()) {
            case 0:
                baseStageHeight = 150;
                break;
            case 1:
                baseStageHeight = 375;
                break;
            case 2:
                baseStageHeight = 225;
                break;
            case 3:
                baseStageHeight = 390;
                break;
            case 4:
                baseStageHeight = 285;
                break;
            case 5:
                baseStageHeight = 220;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        FrameLayout stage = new ScaledFrameLayout(this, baseStageHeight, getContext());
        View heroTitle;
        // Only INVITE draws its hero as large text; every other theme shows its iconRes image,
        // with the title reused as the content description.
        if (campaign == CampaignTheme.INVITE) {
            AppCompatTextView heroText = createText(30, -1, campaign.title);
            heroText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            heroTitle = heroText;
        } else {
            ImageView hero = new ImageView(getContext());
            hero.setImageResource(campaign.iconRes);
            hero.setScaleType(ImageView.ScaleType.FIT_CENTER);
            hero.setContentDescription(campaign.title);
            heroTitle = hero;
        }
        // Gives the hero height in dp: 215 for ordinal 2, 180 for ordinal 5, and 138 otherwise.
        int iconHeight = switch (campaign.ordinal()) {
            case 2 -> 215;
            case 5 -> 180;
            default -> 138;
        };
        // Gravity 49 is TOP or CENTER_HORIZONTAL, which pins the hero to the top of the stage.
        FrameLayout.LayoutParams heroParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(iconHeight), 49);
        heroParams.leftMargin = toPx(20);
        heroParams.rightMargin = toPx(20);
        // GIFT and RESET push the hero 35dp down; every other theme uses 8dp.
        heroParams.topMargin = toPx(campaign != CampaignTheme.GIFT && campaign != CampaignTheme.RESET ? 8 : 35);
        stage.addView(heroTitle, heroParams);
        if (campaign == CampaignTheme.INVITE) {
            ImageView gift = new ImageView(getContext());
            gift.setImageResource(R.drawable.campaign_invite_gift);
            gift.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The value 2 marks the gift image as not important for accessibility, so screen
            // readers skip this decorative picture.
            gift.setImportantForAccessibility(2);
            // Gravity 80 anchors the 280dp gift image to the bottom of the stage, below the text
            // hero.
            FrameLayout.LayoutParams giftParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(280), 80);
            giftParams.setMargins(toPx(32), 0, toPx(32), toPx(4));
            stage.addView(gift, (ViewGroup.LayoutParams) giftParams);
        }
        if (campaign == CampaignTheme.GIFT) {
            AppCompatTextView notice = createText(21, -1, "专项治理公告");
            notice.setGravity(Gravity.CENTER);
            GradientDrawable noticeBg = new GradientDrawable();
            noticeBg.setColor(-1435343873);
            noticeBg.setCornerRadius((float) toPx(28));
            notice.setBackground(noticeBg);
            // Gravity 81 is BOTTOM or CENTER_HORIZONTAL. The notice pill sits centred, 20dp above
            // the stage's bottom edge.
            FrameLayout.LayoutParams noticeParams = new FrameLayout.LayoutParams(toPx(240), toPx(50), 81);
            noticeParams.bottomMargin = toPx(20);
            stage.addView(notice, noticeParams);
        }
        contentLayout.addView(stage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RESET adds two heading lines right after the stage and before the sections, so they read
        // as part of the hero.
        if (campaign == CampaignTheme.RESET) {
            TextView subtitle = createText(18, -7257, "平台首发");
            subtitle.setGravity(Gravity.CENTER);
            contentLayout.addView(subtitle, createMarginParams(18));
            TextView resetTitle = createText(28, -7257, "财富等级重置卡");
            resetTitle.setGravity(Gravity.CENTER);
            resetTitle.setTypeface(FontApplier.typefaceForStyle(1));
            contentLayout.addView(resetTitle, createMarginParams(22));
        }
        // Holds the sections for each ordinal. An unknown ordinal throws here, just as it does in
        // the stage-height switch.
        CampaignSection[] sections = switch (campaign.ordinal()) {
            case 0 -> new CampaignSection[]{new CampaignSection("亲爱的用户们：", "平台致力于打造绿色健康的语音平台，为了平台的良好环境，促进积极向上的氛围，打造优质的语音直播互动平台，平台严格按照《互联网信息服务管理办法》《互联网直播服务管理规定》《互联网论坛跟帖评论服务管理规定》《互联网论坛社区服务管理规定》等相关法律法规，严厉打击低俗违规信息传播。平台在此明确发布《平台绿色公约》，本公约适用于平台所有用户及用户上传内容。用户上传、发送至本平台的任何内容，包括但不限于图片、文字、语音信息等均应遵守本公约及其他相关规范。"), new CampaignSection("公约内容", "1. 严禁发表反对宪法所确定的基本原则及相关内容。\n2. 严禁发表涉及危害国家安全、泄露国家秘密的相关内容。\n3. 严禁企图煽动颠覆国家政权、破坏社会主义制度、煽动分裂国家、破坏国家统一的任何内容和活动。\n4. 严禁违反国家宗教政策，散布淫秽、色情、赌博、洗钱、凶杀或者教唆犯罪的任何内容。\n5. 严禁传播具有性行为或性暗示、招嫖、寻找一夜情、约炮等低俗信息。\n6. 严禁恶意辱骂、诽谤、骚扰他人，或发布其他破坏社区氛围的不良内容。"), new CampaignSection("房主守则", "1. 主播有义务和责任保证直播环境健康有序，需要对直播间中连麦嘉宾、直播间公屏信息及违规行为负责。\n2. 为了维护直播秩序，房间管理者可以对直播间用户进行下麦、踢出及拉黑等操作。严禁主播煽动、包庇、纵容嘉宾、房管、用户吵架或扰乱他人直播秩序的行为，严禁威胁、攻击、煽动以及散布不利于平台的内容。\n3. 严禁直播期间发布广告及竞品平台信息，平台具有完整的社交功能，严禁引导游客去站外平台。"), new CampaignSection("游客义务", "为保护个人账号安全，禁止将个人账号借用给他人。否则，账号所有人需要承担其所有账号所有违规行为的一切法律责任并接受本平台内的惩戒。平台倡导绿色平台，对房间的语音和其他交流内容进行24小时严格巡察，严格按照内容审核制度，并配合人工、技术及用户举报系统等多种渠道，持续打击违规内容，推动平台积极健康发展。请广大用户自觉自律，共同营造绿色平台，任何传播违法、违规、低俗、暴力等不良信息的行为都将进行限制或封停账号等触发措施。情节严重者保留法律追究责任，并上报有关部门备案。严禁直播期间发布广告及竞品平台信息，平台具有完整的社交功能，严禁引导游客去站外平台。")};
            case 1 -> new CampaignSection[]{new CampaignSection("平台公告", "洗钱，是掩饰、隐瞒犯罪所得及其产生的收益的来源和性质，使其在形式上合法化的行为。简单地说，洗钱就是将非法收入及其收益合法化的犯罪行为。洗钱不仅是一种犯罪活动，而且对宏观经济、金融安全和社会公平都是重大威胁隐患。\n\n1. 不要随意出借自己的身份证件；\n2. 不要随意出借自己的账户；\n3. 不要用自己的账户替他人提现；\n4. 远离网络洗钱；\n5. 支持国家反洗钱工作也是保护自己的利益；\n6. 勇于举报洗钱活动，维护社会公平正义。\n\n我国《反洗钱法》特别规定任何单位和个人都有权向中国人民银行以及公安机关举报洗钱活动。同时规定接受举报的机关应当对举报人和举报内容保密。")};
            case 2 -> new CampaignSection[]{new CampaignSection("警惕六大常见骗局", "01｜交友诱导转账\n陌生好友以恋爱交友、紧急求助、借钱等理由要求转账时，请谨慎核实身份，切勿轻信甜言蜜语。\n\n02｜虚假充值返利\n警惕“低价代充”“刷礼物返现”“充值翻倍”等诱惑。不要通过陌生链接或私人账户进行充值交易。\n\n03｜冒充官方客服\n不法分子可能冒充平台客服、运营人员或公会管理，以账号异常、领取奖励等理由索取密码、验证码或钱款。\n\n04｜兼职刷单骗局\n凡是以“高薪兼职”“完成任务返佣”“接单先交保证金”等名义要求提前付款的，都应高度警惕。\n\n05｜虚假中奖信息\n遇到“恭喜中奖”“免费领取大奖”等消息时，务必通过官方渠道核实。不要为领取奖励向陌生账户支付手续费。\n\n06｜个人信息泄露\n不要向陌生人透露身份证信息、银行卡信息、短信验证码及支付密码，谨慎点击陌生链接或安装不明软件。")};
            case 3 -> new CampaignSection[]{new CampaignSection("参与方式", "加入公会且有已认证技能的主播可分享邀请码。好友完成实名认证后，在「邀请用户」绑定。每个实名身份限绑定一个账号。"), new CampaignSection("活动规则", "绑定后，好友每笔普通充值或首充成功，邀请人可获实付金额 5% 折算的金币。赠送金币不计入，按笔向下取整。")};
            case 4 -> new CampaignSection[]{new CampaignSection("专项行动说明", "为维护本平台的公平、公正与健康的社区环境，保障广大用户的合法权益，平台将持续开展礼物买卖交易行为的专项治理行动，坚决打击破坏平台生态的违规行为。"), new CampaignSection("严厉打击以下行为", "1. 主动寻求礼物买卖或诱导他人交易等意图言论。\n2. 主动寻求礼物买卖或诱导他人交易等交易行为。"), new CampaignSection("违规处理", "平台将依据违规情节，采取警告、封禁、永久封禁等不同等级的处罚措施，并定期公示违规账号处理结果。")};
            case 5 -> new CampaignSection[]{new CampaignSection("使用说明", "购买后，当前财富等级降低1级，最低为0级。\n\n累计有效消费保留，继续消费按后台档位提升等级。\n\n具体人民币价格与购买结果以实际确认页为准。")};
            default -> throw new NoWhenBranchMatchedException();
        };
        // The green page's welcome section shows its title inline instead of as a chip.
        for (CampaignSection section : sections) {
            boolean green = campaign == CampaignTheme.GREEN;
            boolean reset = campaign == CampaignTheme.RESET;
            // Only one section gets the inline-title treatment: the first GREEN section, whose
            // title matches this exact string.
            boolean welcome = green && section.title.equals("亲爱的用户们：");
            FrameLayout body = new FrameLayout(getContext());
            AppCompatTextView bodyText = createText(14, reset ? -1 : -13947338, section.content);
            // Non-welcome bodies get 32dp of top padding because their chip overlaps the top of
            // the card; the welcome body needs only 20dp.
            bodyText.setPadding(toPx(22), toPx(welcome ? 20 : 32), toPx(22), toPx(22));
            bodyText.setLineSpacing((float) toPx(4), 1.0f);
            bodyText.setTextIsSelectable(true);
            // RESET cards get their own fill and no stroke; other themes get a fill plus an 8dp
            // border, coloured by whether the theme is GREEN.
            GradientDrawable bodyBg = CommonUtils.createSolidBackground(reset ? 677334702 : -197377);
            bodyBg.setCornerRadius((float) toPx(18));
            if (!reset) {
                bodyBg.setStroke(toPx(8), green ? -6622641 : -15243279);
            }
            bodyText.setBackground(bodyBg);
            String sectionTitle = section.title;
            if (welcome) {
                String headline = sectionTitle + "\n";
                // The spannable replaces the plain content set by createText. The title and a
                // newline are prepended, so the spans cover the title plus its newline: for a
                // 7-character title that is range 0 to 8. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and
                // StyleSpan(1) makes the title bold.
                SpannableString sp = new SpannableString(CommonUtils.newBuilderWith(headline).append(section.content).toString());
                sp.setSpan(new ForegroundColorSpan(-13592716), 0, headline.length(), 33);
                sp.setSpan(new StyleSpan(1), 0, headline.length(), 33);
                sp.setSpan(new RelativeSizeSpan(1.3f), 0, headline.length(), 33);
                bodyText.setText(sp);
            }
            FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Non-welcome cards start 20dp down inside the frame, so the chip added at the top of
            // the same frame straddles the card's upper edge.
            bodyParams.topMargin = toPx(welcome ? 0 : 20);
            body.addView(bodyText, bodyParams);
            if (!welcome) {
                AppCompatTextView chip = createText(18, -1, sectionTitle);
                chip.setGravity(Gravity.CENTER);
                chip.setPadding(toPx(18), toPx(7), toPx(18), toPx(7));
                chip.setTypeface(FontApplier.typefaceForStyle(1));
                GradientDrawable chipBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, green ? new int[]{-16324, -813276} : new int[]{-14187273, -7641605});
                chipBg.setCornerRadius((float) toPx(28));
                chip.setBackground(chipBg);
                // Gravity 48 is TOP. GIFT starts the chip at the start edge (8388611); other
                // themes centre it horizontally (1). In both cases the 14dp start margin still
                // applies.
                int gravity = 48 | (campaign == CampaignTheme.GIFT ? 8388611 : 1);
                FrameLayout.LayoutParams chipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
                chipParams.leftMargin = toPx(14);
                body.addView(chip, chipParams);
            }
            contentLayout.addView(body, createMarginParams(18));
        }
        // Only here are the invite field widgets attached. For other themes they stay detached, so
        // bindInvite and showLoadError change views nobody sees.
        if (campaign == CampaignTheme.INVITE) {
            LinearLayout invite = new LinearLayout(getContext());
            invite.setOrientation(LinearLayout.VERTICAL);
            invite.setPadding(toPx(18), toPx(18), toPx(18), toPx(18));
            GradientDrawable inviteBg = new GradientDrawable();
            inviteBg.setColor(-1722074673);
            inviteBg.setCornerRadius((float) toPx(18));
            invite.setBackground(inviteBg);
            invite.addView(inviteStatus, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutParams codeParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            codeParams.topMargin = toPx(14);
            codeParams.bottomMargin = toPx(14);
            invite.addView(inviteCode, codeParams);
            invite.addView(copyInviteButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(48)));
            LayoutParams recordsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(48));
            recordsParams.topMargin = toPx(10);
            invite.addView(inviteRecordsButton, recordsParams);
            LayoutParams retryParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(48));
            retryParams.topMargin = toPx(10);
            invite.addView(retryButton, retryParams);
            contentLayout.addView(invite, createMarginParams(18));
        }
        // Only ordinals 0 and 1 have a legal footer; every other ordinal gets null, and no footer
        // view is added.
        String footerText;
        switch (campaign.ordinal()) {
            case 0:
                footerText = "声明：平台的健康发展需要大家共同支持和维护，感谢所有平台用户一直以来的陪伴和支持。本公约的最终解释权归平台所有。平台有权对本公约进行修改并公示。本公约自发布之日起实施。";
                break;
            case 1:
                footerText = "声明：平台坚决反对任何形式的洗钱及非法资金交易行为。对于涉嫌违法违规的账户和交易，平台将依据相关法律法规及平台规则采取必要措施，并依法配合有关部门调查。";
                break;
            default:
                footerText = null;
                break;
        }
        if (footerText != null) {
            AppCompatTextView footer = createText(12, campaign == CampaignTheme.GREEN ? -14255016 : -11832163, footerText);
            footer.setTextIsSelectable(true);
            footer.setLineSpacing((float) toPx(3), 1.0f);
            contentLayout.addView(footer, createMarginParams(20));
        }
        if (campaign == CampaignTheme.GREEN) {
            ImageView greenFooter = new ImageView(activity);
            greenFooter.setImageResource(R.drawable.campaign_green_footer);
            greenFooter.setScaleType(ImageView.ScaleType.FIT_END);
            greenFooter.setImportantForAccessibility(2);
            LayoutParams footerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(132));
            footerParams.topMargin = toPx(30);
            // The -24dp bottom margin cancels contentLayout's 24dp bottom padding, so the footer
            // image reaches the very bottom of the column.
            footerParams.bottomMargin = -toPx(24);
            contentLayout.addView(greenFooter, footerParams);
        }
        if (campaign == CampaignTheme.RESET) {
            TextView resetNotice = createText(14, -3162881, "重置卡购买暂未开放");
            resetNotice.setGravity(Gravity.CENTER);
            contentLayout.addView(resetNotice, createMarginParams(28));
            AppCompatTextView purchase = createButton("暂未开放购买");
            purchase.setEnabled(false);
            purchase.setAlpha(0.65f);
            LayoutParams purchaseParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(50));
            purchaseParams.setMargins(toPx(22), toPx(8), toPx(22), toPx(16));
            // The purchase button is added to the outer layout, not the scrolling column. It
            // therefore stays fixed below the scroll view, which shrinks to make room for it.
            addView(purchase, purchaseParams);
        }
    }

    /**
     * Builds a centred, 15sp text view with a rounded gradient pill, marked clickable and
     * focusable. It starts enabled; callers disable it where needed.
     */
    public final AppCompatTextView createButton(String text) {
        AppCompatTextView button = createText(15, -1, text);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-8362497, -5479177});
        bg.setCornerRadius((float) toPx(28));
        button.setBackground(bg);
        button.setClickable(true);
        button.setFocusable(true);
        return button;
    }

    /**
     * Uses the regular-style typeface and turns off font padding, so the dp margins and paddings
     * set by callers decide the spacing around the text.
     */
    public final AppCompatTextView createText(int size, int color, String text) {
        AppCompatTextView view = new AppCompatTextView(getContext(), null);
        view.setText(text);
        view.setTextSize((float) size);
        view.setTextColor(color);
        view.setTypeface(FontApplier.typefaceForStyle(0));
        view.setIncludeFontPadding(false);
        return view;
    }

    /**
     * Returns full-width, wrap-content params with 20dp side margins, the given top margin in dp,
     * and no bottom margin. Spacing between blocks therefore comes only from each block's top
     * margin.
     */
    public final LayoutParams createMarginParams(int top) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(toPx(20), toPx(top), toPx(20), 0);
        return params;
    }

    /**
     * Fills the invite card from a loaded DTO and hides the retry button, undoing showLoadError.
     * If the invite is disabled, the status shows an eligibility notice instead of the reward
     * details and count.
     */
    public final void bindInvite(InviteMeDto invite) {
        boolean inviteEnabled = invite.getEnabled();
        boolean canCopyInvite = false;
        // A delay of 0 days reads as instant crediting. Any other value goes through
        // StringFormatter with a prefix and suffix around the day count.
        String delay = invite.getDelayDays() == 0 ? "实时到账" : StringFormatter.format(invite.getDelayDays(), "充值成功 ", " 天后到账");
        inviteStatus.setText(inviteEnabled ? CommonUtils.buildLongSuffixMessage(invite.getInvitedCount(), "好友实付充值返 5% 金币 · ", delay, "\n已邀请 ").append(" 人").toString() : "仅限已加入公会且技能已认证的主播分享邀请码");
        String code = invite.getInviteCode();
        // A blank or missing code shows an "unavailable" message, but the copy button below stays
        // disabled in that case.
        inviteCode.setText(StringUtils2.isBlankString((CharSequence) code) ? "邀请码暂不可用" : code);
        // Copy needs both an enabled invite and a non-blank code. Records needs only the enabled
        // flag, so a disabled invite turns both off.
        if (invite.getEnabled() && !StringUtils2.isBlankString(invite.getInviteCode())) {
            canCopyInvite = true;
        } else {
            canCopyInvite = false;
        }
        copyInviteButton.setEnabled(canCopyInvite);
        inviteRecordsButton.setEnabled(invite.getEnabled());
        retryButton.setVisibility(View.GONE);
    }

    /**
     * Puts the card back into its placeholder state, disables both actions, and reveals retry.
     * Calling bindInvite later fully replaces this state.
     */
    public final void showLoadError() {
        inviteStatus.setText("邀请信息加载失败，请重试");
        inviteCode.setText("—");
        copyInviteButton.setEnabled(false);
        inviteRecordsButton.setEnabled(false);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to pixels using the display density, truncating toward zero. At a density of
     * 2.75, 52dp gives 143px and 850dp gives 2337px.
     */
    public final int toPx(int dp) {
        return (int) ((float) dp * getResources().getDisplayMetrics().density);
    }

    /**
     * These getters return the same instances the constructor built and placed, so listeners
     * attached through them act on the views shown on the page.
     */
    public final CampaignTheme getCampaign() {
        return this.campaign;
    }

    public final ImageView getBack() {
        return this.backButton;
    }

    public final AppCompatTextView getInviteStatus() {
        return this.inviteStatus;
    }

    public final AppCompatTextView getInviteCode() {
        return this.inviteCode;
    }

    public final AppCompatTextView getCopyInvite() {
        return this.copyInviteButton;
    }

    public final AppCompatTextView getInviteRecords() {
        return this.inviteRecordsButton;
    }

    public final AppCompatTextView getRetry() {
        return this.retryButton;
    }
}
