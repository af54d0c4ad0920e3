/*
 * Backs two kinds of RecyclerView list, chosen by constructor and stored as mode, each with its
 * own diff callback. Mode 0 binds NotificationDto items into notice rows, with a default title,
 * hidden empty content, relative time and a read-state dot. Mode 1 binds MemberRow items into
 * roster rows for an OnlineRosterView, showing avatar, name, an abbreviated weekly gift amount and
 * level badges. The source field holds the CallbackDispatcher or the OnlineRosterView; both create
 * and bind switch on mode and cast source, so the mode and the source type must agree, as each
 * constructor guarantees.
 */
package app.inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickListener;
import app.liveroom.actions.CallbackDispatcher;
import app.liveroom2.LantaRenOnlineMember;
import app.profile.BadgeType;
import app.task.CommonUtils;
import app.ui.FontApplier;
import app.lantaren.ui2.MemberRow;
import app.lantaren.ui2.MemberRowViewHolder;
import app.lantaren.ui2.OnlineRosterView;
import app.lantaren.ui2.RowDiffCallback;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.NotificationDto;
import com.brinobex.voice.core.network.RoomRosterStats;
import com.brinobex.voice.ui.profile.MineLevelBadgeView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.WeakHashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public final class RosterNoticeAdapter extends ListAdapter {
    public final int mode;
    /**
     * Its runtime type depends on mode: CallbackDispatcher in mode 0, OnlineRosterView in mode 1.
     */
    public final Object source;

    /** Mode 0's row callback (the CallbackDispatcher source); ClickListener kind 25 calls it. */
    public final Object getOnItemClick() {
        return this.source;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                NotificationViewHolder holder = (NotificationViewHolder) viewHolder;

                Object item = this.getItem(i);
                NotificationDto notificationDto = (NotificationDto) item;
                boolean isRead = notificationDto.getRead();

                String htTitleText = notificationDto.getTitle();
                // A null, empty or whitespace-only title all end up showing the default label.
                if (htTitleText == null) htTitleText = "";
                if (StringsKt.isBlank(htTitleText)) {
                    htTitleText = "系统消息";
                }
                TextView titleView = holder.title;
                titleView.setText(htTitleText);
                titleView.setTypeface(FontApplier.typefaceFor(600, false));

                String sanitizedContent;
                String content = notificationDto.getContent();
                if (content != null) {
                    sanitizedContent = content;
                } else {
                    sanitizedContent = "";
                }
                TextView contentView = holder.content;

                contentView.setText(sanitizedContent);
                // GONE also frees the line's layout space, so a blank body does not leave a gap.
                contentView.setVisibility(StringsKt.isBlank(sanitizedContent) ? View.GONE : View.VISIBLE);

                String createdAt = notificationDto.getCreatedAt();
                String timeStr;
                if (createdAt == null) timeStr = "";
                else if (StringsKt.isBlank(createdAt)) timeStr = "";
                else {
                    // Falls back to the raw timestamp when it cannot be parsed
                    Object formatted;
                    try {

                        // Parses ISO local date-time text without an offset; text with a zone
                        // offset or only a date throws and falls back.
                        LocalDateTime parse = LocalDateTime.parse(createdAt);
                        // Today's notices show only hour and minute; older ones add month and day,
                        // compared against the device's current local date.
                        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern(Intrinsics.areEqual(parse.toLocalDate(), LocalDate.now()) ? "HH:mm" : "MM-dd HH:mm");
                        formatted = parse.format(ofPattern);
                    } catch (Throwable e) {
                        // The exception is captured as a Result failure rather than rethrown, and
                        // the next check swaps in the raw text.
                        formatted = ResultKt.createFailure(e);
                    }
                    timeStr = formatted instanceof Failure ? createdAt : (String) formatted;
                }
                holder.time.setText(timeStr);

                // Read notices dim the dot to 30% opacity; unread ones show it fully.
                float alpha = isRead ? 0.3F : 1.0F;
                holder.dot.setAlpha(alpha);

                String refType = notificationDto.getRefType();
                String refId = notificationDto.getRefId();
                // 1 only when both refType and refId are non-null and non-blank; a missing half
                // gives 0.
                int hasRef = refType == null || StringsKt.isBlank(refType) ? 0
                        : refId == null || StringsKt.isBlank(refId) ? 0 : 1;

                View button = holder.detailButton;
                // The button stays hidden in every case; hasRef only adds the detail phrase to the
                // spoken description.
                button.setVisibility(View.GONE);

                // Drops null parts and joins the rest with a full-width comma, with no length
                // limit (-1). It uses the raw title, so a null title is omitted here even though
                // the label shows the default.
                String description = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{notificationDto.getTitle(), notificationDto.getContent(), hasRef != 0 ? "查看详情" : null}), "，", "", "", -1, "...", null);
                holder.itemView.setContentDescription(description);
                // Kind 25 with the holder's owner and this DTO; per the note above, it calls the
                // mode 0 row callback.
                holder.itemView.setOnClickListener(new ClickListener(25, holder.owner, notificationDto));
                return;

            default:
                MemberRowViewHolder rowHolder = (MemberRowViewHolder) viewHolder;
                MemberRow memberRow = (MemberRow) this.getItem(i);
                LantaRenOnlineMember member = memberRow.member;

                // Valid only in mode 1, where the constructor stored an OnlineRosterView.
                OnlineRosterView host = (OnlineRosterView) source;

                com.bumptech.glide.c_2.v(rowHolder.avatar, member.avatarUrl, false, 12 * host.scale / host.density, 2);
                // A blank nickname falls back to the user id.
                rowHolder.nickname.setText(StringsKt.isBlank(member.nickname) ? member.userId : member.nickname);
                app.voice.ui.ClickListener clickListener = new app.voice.ui.ClickListener(16, host, member);
                rowHolder.root.setOnClickListener(clickListener);

                RoomRosterStats noticeStats = memberRow.stats;
                Long weeklySent = noticeStats != null ? noticeStats.getWeeklySent() : null;
                // Large amounts are shown truncated to one decimal in units of 亿 or 万
                String giftText;
                // Missing stats or a missing amount show a dash.
                if (weeklySent == null) {
                    giftText = "—";
                } else if (weeklySent.longValue() >= 100000000L) {
                    // Scale 8 divides by 100,000,000 and DOWN truncates: 123,456,789 becomes
                    // 1.23456789, then 1.2, shown as 1.2亿; exactly 100,000,000 gives 1.0, stripped
                    // to 1亿.
                    BigDecimal value = BigDecimal.valueOf(weeklySent.longValue(), 8).setScale(1, RoundingMode.DOWN);
                    giftText = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat((value.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros()).toPlainString(), "亿");
                } else if (weeklySent.longValue() >= 10000L) {
                    // Scale 4 divides by 10,000: 15,000 gives 1.5万, 99,999 truncates to 9.9万,
                    // 10,000 gives 1万, and 99,999,999 gives 9999.9万.
                    BigDecimal value = BigDecimal.valueOf(weeklySent.longValue(), 4).setScale(1, RoundingMode.DOWN);
                    giftText = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat((value.signum() == 0
                            ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros()).toPlainString(), "万");
                } else {
                    // Amounts below 10,000, including negative ones, are shown in full.
                    giftText = weeklySent.toString();
                }
                TextView giftLabel = rowHolder.giftLabel;
                giftLabel.setText(giftText);
                // The spoken description always uses the exact amount, not the abbreviation, and
                // is cleared when there is no amount.
                giftLabel.setContentDescription(weeklySent != null ? CommonUtils.concatWithLong(weeklySent.longValue(), "本周在本房送礼 ") : null);

                // 4 is View.INVISIBLE, which keeps the badges' space so the row layout stays the
                // same width; 0 shows them.
                int visibility = noticeStats == null ? 4 : 0;
                MineLevelBadgeView charmBadge = rowHolder.levelBadge;
                charmBadge.setVisibility(visibility);
                MineLevelBadgeView wealthBadge = rowHolder.wealthBadge;
                wealthBadge.setVisibility(visibility);

                // Without stats the levels are left unset; the badges only stay invisible, so a
                // recycled row's old badges are hidden, not cleared.
                if (noticeStats != null) {
                    charmBadge.setBadge(BadgeType.CHARM, noticeStats.getCharmLevel());
                    wealthBadge.setBadge(BadgeType.WEALTH, noticeStats.getWealthLevel());
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                // attachToRoot is false because RecyclerView attaches the row itself.
                View view = app.text.StringFormatter.requireLayoutInflater(viewGroup, "parent").inflate(R.layout.item_w4_notice, viewGroup, false);
                WeakHashMap views = ViewScaleUtils.scaledViews;
                // Every inflated notice row is scaled before its holder is created.
                ViewScaleUtils.scaleToScreen(view);
                return new NotificationViewHolder(this, view);

            default:
                Context context = viewGroup.getContext();
                OnlineRosterView host = (OnlineRosterView) source;

                // Mode 1 rows start as an empty FrameLayout handed to the holder along with the
                // host.
                return new MemberRowViewHolder(host, new FrameLayout(context));
        }
    }

    public RosterNoticeAdapter(CallbackDispatcher callbackDispatcher) {
        // Mode 0 diffs items with NotificationDiffCallback; mode 1 uses RowDiffCallback.
        super(NotificationDiffCallback.INSTANCE);

        this.mode = 0;
        this.source = callbackDispatcher;
    }

    public RosterNoticeAdapter(OnlineRosterView rosterSheet) {
        super(RowDiffCallback.instance);

        this.mode = 1;
        this.source = rosterSheet;
    }
}
