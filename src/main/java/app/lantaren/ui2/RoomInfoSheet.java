/*
 * Presents a room's info sheet and fills it from a RoomInfoSnapshot. bindRoomInfo writes the
 * owner, favorite count, guild row, deduplicated manager chips, room name and id, notice and cover
 * into views found under root, so root must be set before it runs. startObserving, also reached
 * through loadDetail, launches a RoomStatusRefresher coroutine in the inherited scope and keeps it
 * in job, so a second call while it is active does nothing. openUserCard closes the sheet and
 * posts a user-card event only for the current room and user. Fields typed Object hold different
 * kinds of value at different times, so readers check or cast them.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RoomInfoGuildDto;
import com.brinobex.voice.core.network.RoomInfoMemberDto;
import com.brinobex.voice.lantaren.sheet.RoomInfoTagsLayout;

import app.room.BaseAuctionPresenter;
import app.room.RoomManager;
import app.media.OssUrlUtils;
import app.util3.CommonUtils;
import app.voice.ui.ClickListener;
import app.ui.FontApplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.math.MathKt;
import kotlin.collections.SetsKt;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;

public final class RoomInfoSheet extends BaseAuctionPresenter {
    public static final int $r8$clinit = 0;
    /**
     * Holds the snapshot after construction or bindRoomInfo, but loadAvatar overwrites it with a
     * normalized URL string when its flag is true.
     */
    public Object coverUrl;
    /**
     * The snapshot that getInfo and openUserCard cast and read; the second constructor leaves it
     * null.
     */
    public Object roomInfo;
    public View root;
    public final String selfUserId;
    /**
     * Either the refresh Job from startObserving or a normalized URL string from loadAvatar;
     * startObserving treats anything that is not an active Job as no running refresh.
     */
    public Object job;
    public Object loader;
    /** The picked cover as a displayable URL (UploadRoomCoverJob), beside the raw key it keeps in coverUrl. */
    public String coverPreviewUrl;
    /** The raw key of the picked background (RoomBackgroundLambda); its displayable URL is job. */
    public String backgroundKey;

    /**
     * Stores the same snapshot in roomInfo and coverUrl, creates a RoomInfoLoader for the host and
     * records the current self user id, so openUserCard can later tell whether the user has
     * changed.
     */
    public RoomInfoSheet(Activity ctx, RoomInfoSnapshot info) {
        super(ctx);
        RoomInfoLoader host = new RoomInfoLoader(ctx);
        Intrinsics.checkNotNullParameter(ctx, "host");
        this.roomInfo = info;
        this.loader = host;
        this.coverUrl = info;
        this.selfUserId = RoomManager.selfUserId;
    }

    /**
     * Normalizes the URL, stores it in coverUrl when z is true or in job otherwise, and loads it
     * into the image view with id i. A null or blank URL shows resource i2 directly, and i2 also
     * serves as placeholder and error image for the load.
     */
    public static final void loadAvatar(RoomInfoSheet roomInfoSheet, int i, String str, int i2, boolean z) {
        String urlNormalized = OssUrlUtils.normalizeUrl(str);
        if (z) {
            roomInfoSheet.coverUrl = urlNormalized;
        } else {
            roomInfoSheet.job = urlNormalized;
        }
        ImageView imageView = (ImageView) roomInfoSheet.root.findViewById(i);
        if (urlNormalized == null || StringsKt.isBlank(urlNormalized)) {
            imageView.setImageResource(i2);
            return;
        }
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        Builder imageRequestBuilder = new Builder(imageView.getContext());
        imageRequestBuilder.data(urlNormalized);
        imageRequestBuilder.target(imageView);
        imageRequestBuilder.placeholder(i2);
        imageRequestBuilder.error(i2);
        imageLoader.enqueue(imageRequestBuilder.build());
    }

    /**
     * Rebuilds every field of the sheet from the snapshot; the manager chips are cleared and
     * recreated on each call, so binding again with new data replaces them rather than appending.
     */
    public void bindRoomInfo(RoomInfoSnapshot roomInfoSnapshot) {
        this.coverUrl = roomInfoSnapshot;
        TextView textView = (TextView) this.root.findViewById(R.id.tv_room_info_owner);
        String str = roomInfoSnapshot.ownerNickname;
        String ownerName = str != null ? StringsKt.trim(str).toString() : null;
        if (ownerName == null) {
            ownerName = "";
        }
        textView.setText(StringsKt.isBlank(ownerName) ? "—" : ownerName);
        Context context = this.activity;
        // Caps the owner label at screen width minus 80 units, and at least 1 pixel: with a
        // 1080-pixel screen and a unit of 3, dp(80) is 240 and the cap is 840.
        int iDp = context.getResources().getDisplayMetrics().widthPixels - dp(80.0f);
        textView.setMaxWidth(iDp < 1 ? 1 : iDp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FF8800"));
        gradientDrawable.setCornerRadius(dp(4.0f));
        textView.setBackground(gradientDrawable);
        String str2 = roomInfoSnapshot.ownerId;
        // The owner label is clickable only when the snapshot has a non-blank owner id; the same
        // id later excludes the owner from the manager chips.
        textView.setEnabled((str2 == null || StringsKt.isBlank(str2)) ? false : true);
        textView.setOnClickListener(new ClickListener(23, this, roomInfoSnapshot));
        TextView textView2 = (TextView) this.root.findViewById(R.id.tv_room_info_favorites);
        Long l = roomInfoSnapshot.favoriteCount;
        String favorites;
        // A null count shows a dash; otherwise the count is passed through coerceAtLeastLong with
        // floor 0 before it is printed.
        if (l == null || (favorites = Long.valueOf(CommonUtils.coerceAtLeastLong(l.longValue(), 0L)).toString()) == null) {
            favorites = "—";
        }
        String strConcat = "收藏：".concat(favorites);
        SpannableString spannableString = new SpannableString(strConcat);
        // The span starts at index 3, the length of the three-character label prefix, so only the
        // count is colored, and -1 is opaque white; flag 33 makes the span exclusive at both ends.
        spannableString.setSpan(new ForegroundColorSpan(-1), 3, spannableString.length(), 33);
        textView2.setText(spannableString);
        RoomInfoGuildDto roomInfoGuildDto = roomInfoSnapshot.guild;
        // A guild with a blank id or a blank name counts as no guild: the row is hidden and the
        // name and avatar get empty values.
        if (roomInfoGuildDto == null || StringsKt.isBlank(roomInfoGuildDto.getGuildId()) || StringsKt.isBlank(roomInfoGuildDto.getName())) {
            roomInfoGuildDto = null;
        }
        this.root.findViewById(R.id.row_room_info_guild).setVisibility(roomInfoGuildDto == null ? View.GONE : View.VISIBLE);
        String guildName = roomInfoGuildDto != null ? roomInfoGuildDto.getName() : null;
        ((TextView) this.root.findViewById(R.id.tv_room_info_guild)).setText(guildName == null ? "" : guildName);
        View viewFindViewById = this.root.findViewById(R.id.iv_room_info_guild);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        ImageView imageView = (ImageView) viewFindViewById;
        String avatarUrl = roomInfoGuildDto != null ? roomInfoGuildDto.getAvatarUrl() : null;
        if (avatarUrl != null) {
            avatarUrl = OssUrlUtils.normalizeUrl(avatarUrl);
        }
        com.bumptech.glide.c_2.v(imageView, avatarUrl, true, 0.0f, 4);
        RoomInfoTagsLayout roomInfoTagsLayout = (RoomInfoTagsLayout) this.root.findViewById(R.id.room_info_managers);
        roomInfoTagsLayout.removeAllViews();
        roomInfoTagsLayout.setMinimumLineHeight(((TextView) this.root.findViewById(R.id.tv_room_info_manager_label)).getLineHeight());
        List<RoomInfoMemberDto> list = roomInfoSnapshot.managers;
        // A missing manager list is read as empty here, but the null is still checked below to
        // choose which placeholder text is shown.
        Iterable iterable = (Iterable) (list == null ? EmptyList.INSTANCE : list);
        // Hosts and managers other than the owner, sorted and without duplicate users.
        ArrayList arrayList2 = new ArrayList();
        for (Object e : iterable) {
            RoomInfoMemberDto roomInfoMemberDto = (RoomInfoMemberDto) e;
            if (!StringsKt.isBlank(roomInfoMemberDto.getUserId()) && !Intrinsics.areEqual(roomInfoMemberDto.getUserId(), str2)
                    && SetsKt.setOf(new String[]{"HOST", "MANAGER"}).contains(roomInfoMemberDto.getRole())) {
                arrayList2.add(e);
            }
        }
        // Sorting comes before duplicate removal, so for a user listed twice the entry that
        // RosterComparator(1) puts first is the one kept.
        List listSorted = CollectionsKt.sortedWith(arrayList2, new RosterComparator(1));
        HashSet hashSet = new HashSet();
        ArrayList arrayList3 = new ArrayList();
        for (Object obj : listSorted) {
            if (hashSet.add(((RoomInfoMemberDto) obj).getUserId())) {
                arrayList3.add(obj);
            }
        }
        // With no chip to show, one grey placeholder label is added: a dash when the list was
        // null, another text when it was present but yielded no member.
        if (arrayList3.isEmpty()) {
            TextView textView3 = new TextView(context);
            textView3.setText(list == null ? "—" : "暂无管理");
            textView3.setTextColor(Color.parseColor("#9C9A9B"));
            // Text size is given in pixels as dp(12) times the user's font scale, so the label
            // grows with the system font setting as well as with the viewport unit.
            textView3.setTextSize(0, dp(12.0f) * textView3.getResources().getConfiguration().fontScale);
            textView3.setTypeface(FontApplier.typefaceForStyle(0));
            textView3.setIncludeFontPadding(false);
            roomInfoTagsLayout.addView(textView3);
        } else {
            Iterator it = arrayList3.iterator();
            while (it.hasNext()) {
                RoomInfoMemberDto roomInfoMemberDto2 = (RoomInfoMemberDto) it.next();
                TextView textView4 = new TextView(context);
                String nickname = roomInfoMemberDto2.getNickname();
                String memberName = nickname != null ? StringsKt.trim(nickname).toString() : null;
                if (memberName == null) {
                    memberName = "";
                }
                if (StringsKt.isBlank(memberName)) {
                    memberName = "—";
                }
                textView4.setText(memberName);
                // HOST members get one role prefix and color and every other kept role, MANAGER,
                // gets the other; the same test picks the chip background below.
                textView4.setContentDescription((Intrinsics.areEqual(roomInfoMemberDto2.getRole(), "HOST") ? "超管" : "管理") + (char) 65306 + textView4.getText());
                // The chip carries its member's user id as its tag, while the click listener gets
                // the member object itself.
                textView4.setTag(roomInfoMemberDto2.getUserId());
                textView4.setTextColor(-1);
                textView4.setTextSize(0, dp(10.0f) * textView4.getResources().getConfiguration().fontScale);
                textView4.setTypeface(FontApplier.typefaceForStyle(0));
                textView4.setIncludeFontPadding(false);
                textView4.setMaxWidth(dp(140.0f));
                textView4.setMaxLines(1);
                textView4.setEllipsize(TextUtils.TruncateAt.END);
                textView4.setPadding(dp(4.0f), dp(1.0f), dp(4.0f), dp(1.0f));
                String str3 = Intrinsics.areEqual(roomInfoMemberDto2.getRole(), "HOST") ? "#6614D7" : "#47A8EA";
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(Color.parseColor(str3));
                gradientDrawable2.setCornerRadius(dp(4.0f));
                textView4.setBackground(gradientDrawable2);
                textView4.setOnClickListener(new ClickListener(24, this, roomInfoMemberDto2));
                textView4.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                roomInfoTagsLayout.addView(textView4);
            }
        }
        ((TextView) this.root.findViewById(R.id.tv_room_info_name)).setText(roomInfoSnapshot.name);
        TextView textView5 = (TextView) this.root.findViewById(R.id.tv_room_info_id);
        String str4 = roomInfoSnapshot.showId;
        // A null or a blank show id both end up as an empty string, which the next step prints as
        // a dash.
        if (str4 == null || StringsKt.isBlank(str4)) {
            str4 = null;
        }
        if (str4 == null) {
            str4 = "";
        }
        textView5.setText("房间ID：" + (StringsKt.isBlank(str4) ? "—" : str4));
        TextView textView6 = (TextView) this.root.findViewById(R.id.tv_room_info_notice);
        String str5 = roomInfoSnapshot.notice;
        String notice = str5 != null ? StringsKt.trim(str5).toString() : null;
        if (notice == null) {
            notice = "";
        }
        // The notice is trimmed first, so a notice of only whitespace also gets the fixed default
        // text.
        textView6.setText(notice.length() == 0 ? "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。" : notice);
        View viewFindViewById2 = this.root.findViewById(R.id.iv_room_info_cover);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        com.bumptech.glide.c_2.m(viewFindViewById2, (AppViewport.unit(context.getResources()) * 16.0f) / context.getResources().getDisplayMetrics().density);
        View viewFindViewById3 = this.root.findViewById(R.id.iv_room_info_cover);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        ImageView imageView2 = (ImageView) viewFindViewById3;
        // A null cover URL is passed on as null request data; bg_cover_2 is set as both
        // placeholder and error image.
        String str6 = roomInfoSnapshot.coverUrl;
        if (str6 != null) {
            str6 = OssUrlUtils.normalizeUrl(str6);
        } else {
            str6 = null;
        }
        ImageLoader imageLoader2 = Coil.imageLoader(imageView2.getContext());
        Builder imageRequestBuilder2 = new Builder(imageView2.getContext());
        imageRequestBuilder2.data(str6);
        imageRequestBuilder2.target(imageView2);
        imageRequestBuilder2.placeholder(R.drawable.bg_cover_2);
        imageRequestBuilder2.error(R.drawable.bg_cover_2);
        imageLoader2.enqueue(imageRequestBuilder2.build());
    }

    /**
     * Does nothing for a null or blank user id. It acts only when the sheet's room is
     * RoomManager's current room and the self user id has not changed since construction; then it
     * closes the sheet before posting the open-user-card event through TUICore with the trimmed id
     * under the key userId.
     */
    public void openUserCard(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return;
        }
        String str2 = ((RoomInfoSnapshot) this.roomInfo).roomId;
        if (Intrinsics.areEqual(str2, RoomManager.currentRoomId) && Intrinsics.areEqual(this.selfUserId, RoomManager.selfUserId)) {
            close();
            String userId = StringsKt.trim(str).toString();
            if (userId == null) {
                userId = "";
            }
            if (userId.length() == 0) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", map);
        }
    }

    @Override
    public void startObserving() {
        // A second refresher while one is active would run two refreshes at once; a finished job,
        // or a URL string left in job by loadAvatar, lets a new one start.
        Job activeJob = this.job instanceof Job ? (Job) this.job : null;
        if (activeJob == null || !activeJob.isActive()) {
            this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomStatusRefresher(this, null));
        }
    }

    /**
     * Converts f units to pixels with the AppViewport unit and rounds to the nearest integer: a
     * unit of 2.75 and an f of 4 give 11.
     */
    public int dp(float f) {
        Context context = this.activity;
        return MathKt.roundToInt(AppViewport.unit(context.getResources()) * f);
    }

    /** The snapshot the sheet was opened with (or last loaded for its room). */
    public RoomInfoSnapshot getInfo() {
        return (RoomInfoSnapshot) this.roomInfo;
    }

    public Context getHostContext() {
        return this.activity;
    }

    public void bind(RoomInfoSnapshot info) {
        bindRoomInfo(info);
    }

    /** Fetches the room's full info; the sheet rebinds when it arrives. */
    public void loadDetail() {
        startObserving();
    }

    /** The status line shows a failed refresh; tapping it retries. */
    public void onStatusClick() {
        new GuildClickListener(this, 2).onClick(null);
    }

    /** Long press on the cover or name copies the room id. */
    public void copyRoomInfo() {
        new app.liveroom.actions.LongClickHandler(4, this).onLongClick(this.root);
    }

    /** Keeps the guild name within the guild row's width. */
    public void updateGuildRow() {
        View row = this.root.findViewById(R.id.row_room_info_guild);
        // Feeds the row's current width and height as the new bounds with zero old bounds, so the
        // handler runs as though the row had just been laid out.
        new gift.playback.LayoutChangeDispatcher(13, this).onLayoutChange(row, 0, 0, row.getWidth(), row.getHeight(), 0, 0, 0, 0);
    }

    public void openGuild() {
        new GuildClickListener(this, 3).onClick(null);
    }

    /**
     * Keeps only the host and the self user id; roomInfo stays null until something assigns it, so
     * getInfo returns null until then.
     */
    public RoomInfoSheet(Activity host, String selfUserId) {
        super(host);
        Intrinsics.checkNotNullParameter(host, "host");
        this.selfUserId = selfUserId;
    }
}
