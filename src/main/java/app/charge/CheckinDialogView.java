/*
 * Draws a seven-day sign-in card inside OverlayCard's 440-wide art frame and keeps the state that
 * decides its labels and button. The card starts in the loading state and renders once from the
 * constructor. bindStatus copies the status and reward list in, clears the loading, failure and
 * signing flags, and renders again. Each render wipes the art frame and rebuilds every view, so a
 * change to the public flags shows only after render is called. Taps go to CheckinClickListener,
 * which calls onSign, onRetry or onClose.
 */
package app.charge;


import com.brinobex.voice.R;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;
import com.brinobex.voice.core.network.SigninRewardView;
import com.brinobex.voice.core.network.SigninStatusView;

import app.text.StringFormatter;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class CheckinDialogView extends OverlayCard {

    /**
     * Called by the sign button when loadFailed is set; may be null.
     */
    public Function0 onRetry;

    /**
     * Called by the sign button in the normal case; may be null.
     */
    public Function0 onSign;

    /**
     * Days 1..streakDays show as claimed, and day streakDays+1 is the one to sign next.
     */
    public int streakDays;

    public boolean signedToday;

    public boolean loadFailed;

    /**
     * Stays true until bindStatus runs, so the first render shows loading text on every tile and a
     * disabled button.
     */
    public boolean loading = true;

    public boolean signing;

    /**
     * Elements are cast to SigninRewardView when read. Order does not matter, because days are
     * matched by getDayNo.
     */
    public List rewards = EmptyList.INSTANCE;

    public CheckinDialogView(Context context) {
        // 580 is the card height in design units; the width is OverlayCard's fixed 440.
        super(context, 580);
        render();
    }

    /** As a layout inflates it (the check-in design page, serial 5); no attribute is read. */
    public CheckinDialogView(Context context, android.util.AttributeSet attrs) {
        this(context);
    }

    public final Function0 getOnRetry() {
        return this.onRetry;
    }

    public final Function0 getOnSign() {
        return this.onSign;
    }

    public final void bindStatus(SigninStatusView status, List rewardList) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(rewardList, "list");
        this.signedToday = status.getTodaySigned();

        Integer startingStreak = status.getStreakDays();
        // Falls back to the weekly signed-day count when the status has no streak value. Either
        // way, the value then goes through coerceInInt with bounds 0 and 7, matching the seven
        // tiles.
        int day = startingStreak != null ? startingStreak : (int) status.getWeekSignedDays();

        this.streakDays = CommonUtils.coerceInInt(day, 0, 7);
        this.rewards = rewardList;
        this.loading = false;
        this.loadFailed = false;
        // Resetting all three flags leaves the card in its ready state, where the button is
        // decided by signedToday, streakDays and the rewards.
        this.signing = false;
        render();
    }

    public final void render() {
        ContentMotion.present(getArt(), this.loading ? "loading" : this.loadFailed ? "error" : "ready");
        // Everything is rebuilt from scratch; without removeAllViews, each render would stack
        // another copy of the card on the last.
        getArt().removeAllViews();
        View backdrop = new View(getContext());
        backdrop.setBackground(createCardBackground(-3103489, -5382, 30, -1711276033));
        addPositionedView(backdrop, 40, 75, 360, 469);
        addPositionedView(createImage(R.drawable.checkin_mascots), 200, 62, 238, 134);
        addPositionedView(createImage(R.drawable.checkin_heading), 12, 40, 269, 179);
        // Lays out days 1..7 as tiles in two rows, four on top and three below.
        for (int day = 1; day < 8; day++) {
            // reward configured for this day, if any
            SigninRewardView reward = null;
            // Linear search by day number. The first match wins if two rewards share a day, and a
            // missing or disabled reward leaves the day unconfigured.
            for (Object item : this.rewards) {
                if (((SigninRewardView) item).getDayNo() == day) {
                    reward = (SigninRewardView) item;
                    break;
                }
            }
            boolean configured = reward != null && reward.getEnabled();
            String label;
            if (!configured) {
                label = "未配置";
            } else if (Intrinsics.areEqual(reward.getRewardType(), "dress")) {
                String giftName = reward.getGiftName();
                if (giftName == null) {
                    giftName = "装扮";
                }
                label = giftName + "×" + reward.getGiftCount() + "天";
            } else if (!Intrinsics.areEqual(reward.getRewardType(), "gift")) {
                label = LogMessageBuilder.withSuffix(reward.getRewardCoin(), "金币");
            } else {
                String giftName = reward.getGiftName();
                if (giftName == null) {
                    giftName = "礼物";
                }
                label = giftName + "×" + reward.getGiftCount();
            }
            int index = day - 1;
            // Example: day 6 has index 5, and 5 % 4 = 1, so left = 140 and top = 328. Day 7 gives
            // left 226 and, being 160 wide, ends at 386.
            int left = index % 4 * 86 + 54;
            int top = day <= 4 ? 224 : 328;
            // The icon resource is checked in order: one specific gift id, one specific gift name,
            // either carriage name, then the coin type, else transparent. It is only a fallback,
            // because a non-blank icon URL is loaded over it.
            int iconRes = Intrinsics.areEqual(reward != null ? reward.getGiftId() : null, "e51bd9a8-4982-47ae-b9e1-118bc8dfb17d")
                    ? R.drawable.campaign_popularity_ticket
                    : Intrinsics.areEqual(reward != null ? reward.getGiftName() : null, "春日达人")
                    ? R.drawable.checkin_spring_frame
                    : CollectionsKt.contains(CollectionsKt.listOf(new String[]{"童话马车", "童话马车座驾"}), reward != null ? reward.getGiftName() : null)
                    ? R.drawable.checkin_carriage
                    : Intrinsics.areEqual(reward != null ? reward.getRewardType() : null, "coin") ? R.drawable.ic_w4_085_coin
                    : android.R.color.transparent;
            int width = day == 7 ? 160 : 74;
            // Loading replaces only the label; badges and layout are still drawn.
            if (this.loading) {
                label = "加载中";
            }
            String badge = "第" + CollectionsKt.listOf(new String[]{"一", "二", "三", "四", "五", "六", "七"}).get(index) + "天";
            String iconUrl = reward != null ? reward.getGiftIconUrl() : null;
            // With streakDays 3, days 1–3 get the active colors and the tick, and day 4 is the
            // highlight candidate. The same value is passed as both active and claimed.
            boolean claimed = day <= this.streakDays;
            FrameLayout dayView = createRewardItem(left, top, width, label, badge, iconUrl, iconRes, claimed, this.art, claimed);
            // The tags make each tile and the sign button findable with findViewWithTag.
            dayView.setTag("checkin_day_" + day);
            // highlight the next day to sign
            if (day == this.streakDays + 1 && configured) {
                dayView.setBackground(createBorderBackground(this, -268545, 0, 7, -1207809, 2));
                dayView.getChildAt(2).setBackground(createBorderBackground(this, -827397, 0, 4, 0, 10));
            }
        }
        // The status line shows the failure message first, then the streak message when today is
        // already signed, else the invitation.
        addPositionedView(createText(this,
                this.loadFailed ? "加载失败，点击下方重试"
                : this.signedToday ? StringFormatter.format(this.streakDays, "已连续签到", "天，明天再来吧")
                : "从今天开始连续签到领大奖吧", 12, 0, false, 12),
                54, 432, 332, 25);
        // Uses the same lookup as the tile loop, for the day to sign next. At streakDays 7 it
        // looks for day 8 and finds nothing.
        SigninRewardView nextReward = null;
        for (Object item : this.rewards) {
            if (((SigninRewardView) item).getDayNo() == this.streakDays + 1) {
                nextReward = (SigninRewardView) item;
                break;
            }
        }
        TextView signButton = createTextView(this.loading ? "加载中…"
                : this.loadFailed ? "重新加载"
                : this.signing ? "签到中…"
                : this.signedToday ? "今日已签到" : this.streakDays >= 7 ? "本周已签满" : "签到", 18,
                -1, true);
        signButton.setTag("checkin_sign");
        signButton.setBackground(createBorderBackground(this, -9020937, -7187464, 27, 0, 8));
        // The button is enabled only when not loading and not signing. In that case a failed load
        // always allows a reload. Otherwise signing needs today unsigned, fewer than 7 days, and
        // an enabled reward for the next day; for example, streakDays 2, unsigned, with day 3
        // enabled, gives an enabled button.
        signButton.setEnabled(!this.loading && !this.signing
                && (this.loadFailed || !this.signedToday && this.streakDays < 7 && nextReward != null && nextReward.getEnabled()));
        signButton.setAlpha(signButton.isEnabled() ? 1.0f : 0.55f);
        signButton.setOnClickListener(new CheckinClickListener(this, 0));
        addPositionedView(signButton, 93, 467, 254, 53);
        TextView closeButton = createTextView("×", 24, -9415323, true);
        closeButton.setContentDescription("关闭");
        closeButton.setBackground(createBorderBackground(this, -1714979, 0, 20, 0, 10));
        closeButton.setOnClickListener(new CheckinClickListener(this, 1));
        addPositionedView(closeButton, 386, 7, 34, 34);
    }

    public final void setOnRetry(Function0 function) {
        this.onRetry = function;
    }

    public final void setOnSign(Function0 function) {
        this.onSign = function;
    }
}
