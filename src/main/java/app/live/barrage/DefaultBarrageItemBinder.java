/*
 * Turns one Barrage into styled text and puts it on the TextView of a BarrageTextHolder that
 * createViewHolder inflates. bindViewHolder picks one of three kinds: an arrival event or a
 * red-packet announcement, read from the extension map when both sender ID and name are blank, or
 * else the plain text content, with bracketed tags swapped for emoji images and an optional anchor
 * flag and clickable sender name in front. The constructor fixes colors, label, flag drawable and
 * sizes once from isRoomOwner, and bindViewHolder only reads these final fields. When isRoomOwner
 * is true, bindViewHolder also resets the recycled row's layout, padding and background on each
 * bind, and gives a crest look to high-wealth arrival rows.
 */
package app.live.barrage;

import app.barrage.ui2.EmojiImageSpan;
import app.barrage.ui2.EmojiTagSpan;
import app.inbox.SenderViewBinder;
import app.tornerix.CrestDrawable;
import app.tornerix.RoomStreams;
import app.tornerix.Snapshot;
import app.room.RoomStateLambda;
import app.ranges.VoiceUtils;
import app.task.CommonUtils;
import app.ui.UserLinkSpan;
import app.util2.AppUtils;
import app.lantaren.content.ArrivalEvent;
import app.lantaren.content.BarrageEventParser;
import app.lantaren.content.PacketEvent;
import app.lantaren.content.RedPacketAnnouncer;
import app.lantaren.content.RoomLinkSpan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.AppViewport;
import com.callanex.uikit.livekit.R;

import app.util5.StringUtils;
import app.util5.StringUtils2;

import emoji.EmojiTable;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** 默认弹幕消息渲染：普通消息、主播标记、房间提示、进场与红包公告。 */
public final class DefaultBarrageItemBinder implements BarrageItemBinder {

    /**
     * ownerId is the fallback used to spot anchor messages when no room snapshot matches roomId;
     * isRoomOwner picks colors, flag look and sizes, and turns on the extra layout work in
     * bindViewHolder.
     */
    public final Context context;
    public final LayoutInflater inflater;
    public final String ownerId;
    public final boolean isRoomOwner;
    /**
     * A blank roomId turns off the snapshot lookup in bindViewHolder, so ownerId alone decides who
     * is the anchor.
     */
    public final String roomId;
    /**
     * Emoji table built with argument 2; its entries map numeric emoji IDs to tag text, and
     * bindViewHolder searches it by value.
     */
    public final EmojiTable emojiMap;
    /**
     * Read once here, so a later change of layout direction does not reach a binder that already
     * exists.
     */
    public final boolean isRtl;

    /**
     * Used as the sender-name color for every row that is not a room notice, not only for the
     * owner.
     */
    public final int ownerColor;
    public final int normalColor;
    /**
     * Text drawn inside the anchor flag span.
     */
    public final String anchorLabel;
    /**
     * flagWidth, flagMargin and flagPadding are whole pixels and are passed unchanged to each
     * EmojiTagSpan.
     */
    public final int flagWidth;
    public final int flagMargin;
    public final int flagPadding;
    public final float flagTextSize;
    /**
     * Shared template; bindViewHolder copies it through getConstantState().newDrawable().mutate()
     * before each use, so no span alters this instance.
     */
    public final Drawable anchorFlagDrawable;

    public DefaultBarrageItemBinder(
            @NonNull Context context,
            @NonNull String ownerId,
            boolean isRoomOwner,
            @NonNull String roomId) {
        this.context = context;
        this.ownerId = ownerId;
        this.isRoomOwner = isRoomOwner;
        this.roomId = roomId;
        this.inflater = LayoutInflater.from(context);
        this.emojiMap = new EmojiTable(2);
        this.isRtl = context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        // Room owners get fixed ARGB colors; other users take theirs from color resources.
        this.ownerColor = isRoomOwner
                ? 0xFFC89FFF : ContextCompat.getColor(context, R.color.livekit_barrage_user_name_color);
        this.normalColor = isRoomOwner
                ? Color.WHITE : ContextCompat.getColor(context, R.color.livekit_barrage_g8);
        this.anchorLabel = isRoomOwner ? "房" : context.getString(R.string.live_barrage_anchor);
        if (isRoomOwner) {
            GradientDrawable flagBackground = CommonUtils.createSolidBackground(0xFFFFD891);
            // Corner radius of 4dp turned into pixels by screen density, e.g. 4 × 2.0 = 8px on a
            // density-2 screen.
            flagBackground.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            this.anchorFlagDrawable = flagBackground;
        } else {
            this.anchorFlagDrawable = ContextCompat.getDrawable(context, R.drawable.livekit_barrage_bg_anchor_flag);
        }
        // applyDimension returns a float and the cast truncates, e.g. 44dp at density 2.75 gives
        // 121px, and 18dp at density 2.625 gives 47.25, stored as 47.
        this.flagWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, isRoomOwner ? 18f : 44f, context.getResources().getDisplayMetrics());
        this.flagMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources().getDisplayMetrics());
        this.flagPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
        // Kept as a float because text size takes fractional pixels; the sp unit makes it follow
        // the user's font scale.
        this.flagTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, isRoomOwner ? 11f : 9f, context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, context.getResources().getDisplayMetrics());
        ContextCompat.getColor(context, android.R.color.white);
    }

    /**
     * 创建弹幕消息视图持有者
     * 从布局文件加载弹幕消息项视图并创建 BarrageTextHolder 实例
     * @param parent    父视图容器
     * @return 弹幕消息视图持有者
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the XML layout params are built for it.
        View view = inflater.inflate(R.layout.livekit_barrage_item_msg, parent, false);
        return new BarrageTextHolder(view);
    }

    /**
     * Rebuilds the whole row for one barrage: owner-side reset, then text chosen by message kind,
     * then owner-side crest styling. The holder must be a BarrageTextHolder, or the cast fails.
     * Rows are recycled, so in the isRoomOwner path each property set for one kind is set again
     * for the others, e.g. background null and padding 0 for rows that are not notices.
     */
    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull Barrage barrage) {
        BarrageTextHolder message = (BarrageTextHolder) holder;
        TextView textView = message.messageView;
        if (isRoomOwner) {
            // All owner-side sizes below are multiples of this AppViewport.unit value, e.g. a 16 ×
            // unit corner radius for notices.
            float unit = AppViewport.unit(context.getResources());
            // A room notice needs both a blank user ID and a user name equal to the
            // livekit_room_notice string.
            boolean notice = StringUtils2.isBlank(barrage.getSender().getUserID())
                    && Objects.equals(barrage.getSender().getUserName(), context.getString(R.string.livekit_room_notice));
            GradientDrawable noticeBackground;
            if (notice) {
                noticeBackground = CommonUtils.createSolidBackground(0x1AFFFFFF);
                noticeBackground.setCornerRadius(16f * unit);
            } else {
                noticeBackground = null;
            }
            // Set on every bind, so a recycled row that was a notice or a crest row loses that
            // background.
            holder.itemView.setBackground(noticeBackground);
            // Notice rows get 10 units of padding on top, right and bottom, while left stays 0.
            int padding = notice ? (int) (10f * unit) : 0;
            // Item and text are forced to LTR, left gravity and view-start alignment on owner rows
            // whatever the locale; the text itself still follows isRtl below.
            holder.itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            holder.itemView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // The item root may not be a LinearLayout, so gravity is set only when it is one.
            LinearLayout linearLayout = holder.itemView instanceof LinearLayout ? (LinearLayout) holder.itemView : null;
            if (linearLayout != null) {
                linearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            holder.itemView.setPadding(0, padding, padding, padding);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (marginLayoutParams != null) {
                // Notices sit flush at the top while other rows get a 5-unit top margin; the
                // bottom margin is 3 units either way.
                marginLayoutParams.topMargin = notice ? 0 : (int) (5f * unit);
                marginLayoutParams.bottomMargin = (int) (3f * unit);
                // setLayoutParams is called again so the changed margins lead to a new layout.
                holder.itemView.setLayoutParams(marginLayoutParams);
            }

            textView.setIncludeFontPadding(false);
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(0, 0, 0, 0);
            // Clears the shadow that a crest row may have left on this recycled TextView.
            textView.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            // Raw pixels from unit, so the user's font scale does not change owner rows.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * unit);
            ViewGroup.LayoutParams textLayoutParams = textView.getLayoutParams();
            ViewGroup.MarginLayoutParams textMarginLayoutParams = textLayoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) textLayoutParams : null;
            if (textMarginLayoutParams != null) {
                textMarginLayoutParams.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(textMarginLayoutParams);
            }
        }
        // Emoji size comes from the TextView's current text size (after the owner resize above):
        // the font's top-to-bottom extent rounded up, e.g. top −14.8 and bottom 3.9 give
        // ceil(18.7) = 19px squares.
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int targetHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        // Empty names fall back to the user ID; getUserName() must not return null, since length()
        // is called on it.
        String display = barrage.getSender().getUserName();
        if (display.length() <= 0) {
            display = barrage.getSender().getUserID();
        }

        // This local copy hides the field; only it is compared with the snapshot's roomId.
        String roomId = this.roomId;
        RoomStateLambda snapshotProvider;
        Snapshot selsaRaState;
        // The snapshot is read only for room owners with a non-blank roomId and a non-null
        // RoomStreams.eventChannel; the assignment inside the condition keeps the provider for the
        // call.
        if (isRoomOwner && !StringUtils2.isBlank(roomId) && (snapshotProvider = RoomStreams.eventChannel) != null) {
            selsaRaState = (Snapshot) snapshotProvider.invoke();
        } else {
            selsaRaState = null;
        }
        // The snapshot counts only when its roomId equals this binder's roomId, so a snapshot from
        // another room or a null one falls back to the constructor's ownerId.
        boolean isCachedState = Objects.equals(selsaRaState != null ? selsaRaState.roomId : null, roomId)
                && !StringUtils2.isBlank(roomId);
        String ownerId = isCachedState ? selsaRaState.ownerId : this.ownerId;

        // A sender is the anchor when its ID equals the owner ID; on owner rows, a message whose
        // yd.local.tip extension is the string "true" gets no anchor flag even from that ID.
        boolean isAnchor = !StringUtils2.isBlank(ownerId)
                && ownerId.equals(barrage.getSender().getUserID())
                && (!isRoomOwner || !Objects.equals(barrage.getExtensionInfo().get("yd.local.tip"), "true"));

        SpannableStringBuilder barrageMsg;
        String arrivalJson;
        ArrivalEvent event;
        // First kind: a sender with blank ID and name, carrying yd.arrival.v1 JSON that parses; if
        // parse returns null, the next kind is tried.
        if (StringUtils2.isBlank(barrage.getSender().getUserID()) && StringUtils2.isBlank(barrage.getSender().getUserName())
                && (arrivalJson = (String) barrage.getExtensionInfo().get("yd.arrival.v1")) != null
                && (event = BarrageEventParser.parse(arrivalJson)) != null) {
            // BarrageEventParser builds the whole text, so no name prefix, anchor flag or emoji
            // scan applies.
            barrageMsg = BarrageEventParser.buildText(context, event);
        } else {
            String announcementJson;
            PacketEvent redpacketEvent;
            // Second kind: the same blank-sender test with yd.red_packet.announcement JSON that
            // parses into a PacketEvent.
            if (StringUtils2.isBlank(barrage.getSender().getUserID()) && StringUtils2.isBlank(barrage.getSender().getUserName())
                    && (announcementJson = (String) barrage.getExtensionInfo().get("yd.red_packet.announcement")) != null
                    && (redpacketEvent = RedPacketAnnouncer.parseAnnouncement(announcementJson)) != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The prefix joins sender nickname and room name with fixed text, and its length
                // marks where the highlighted word starts.
                String prefix = redpacketEvent.senderNickname + "\u5728" + redpacketEvent.roomName + "发送了一个";
                builder.append(prefix);
                int prefixLength = builder.length();
                String linkText = "\u7ea2\u5305";
                builder.append(linkText);
                builder.append("\uff0c\u5927\u5bb6\u5feb\u6765\u62a2\u7ea2\u5305\uff01");
                // RoomLinkSpan covers the whole message, so a tap anywhere on it reaches the span
                // through the LinkMovementMethod set after setText.
                builder.setSpan(new RoomLinkSpan(context, redpacketEvent), 0, builder.length(), 33);
                // suffixLength is the end index of the highlighted word, e.g. prefix length 12
                // plus a 2-char word colors the range from 12 to 14.
                int suffixLength = prefixLength + linkText.length();
                builder.setSpan(new ForegroundColorSpan(-40104), prefixLength, suffixLength, 33);
                barrageMsg = builder;
            } else {
                // Third kind, ordinary text: tags are found in the plain copy wholeText while
                // spans go onto str, and both share the same indices.
                SpannableStringBuilder str = new SpannableStringBuilder(barrage.getTextContent());
                String wholeText = str.toString();
                // Moves up by one per plain character and jumps past each closed tag, so it marks
                // where the current tag starts in str.
                int tagFrontLastIndex = 0;
                for (int index = 0; index < wholeText.length(); index++) {
                    if (wholeText.charAt(index) == '[') {
                        // Searches for the closing bracket from the opening one; -1 means there is
                        // none.
                        int closeIndex = StringUtils.indexOf(wholeText, ']', index, false, 4);
                        if (closeIndex != -1) {
                            int tagBackLastIndex = closeIndex + 1;
                            // The tag keeps both brackets, e.g. "[smile]" from 3 to 9 gives
                            // tagBackLastIndex 10 and substring(3, 10).
                            String tag = wholeText.substring(index, tagBackLastIndex);
                            // 按表情文本查找表情编号，0 表示未找到
                            int emojiId = 0;
                            // Linear search over all entries for each tag, matched by value; if
                            // two IDs share a text, the first one met wins.
                            Iterator iterator = emojiMap.entries.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                if (TextUtils.equals(tag, (String) entry.getValue())) {
                                    emojiId = ((Number) entry.getKey()).intValue();
                                    break;
                                }
                            }
                            // An unknown tag stays as plain text, but the scan still moves past
                            // it.
                            if (emojiId != 0) {
                                // The drawable is bounded to a targetHeight square so the image
                                // matches the line height.
                                Drawable drawable = emojiMap.getDrawable(context, emojiId, new Rect(0, 0, targetHeight, targetHeight));
                                drawable.setBounds(0, 0, targetHeight, targetHeight);
                                str.setSpan(new EmojiImageSpan(drawable), tagFrontLastIndex, tagBackLastIndex, 33);
                            }
                            tagFrontLastIndex = tagBackLastIndex;
                            // Setting index to closeIndex lets the loop's increment resume just
                            // after the closing bracket.
                            index = closeIndex;
                        }
                    } else {
                        tagFrontLastIndex++;
                    }
                }
                // Notice rows use one color for both name and body; which color depends on
                // isRoomOwner.
                int highlightTextColor = isRoomOwner ? 0xFFE4D5FF : 0xFFF6D27A;
                // This uses display, which equals the user name unless that is empty.
                boolean isNotice = StringUtils2.isBlank(barrage.getSender().getUserID()) && Objects.equals(display, context.getString(R.string.livekit_room_notice));
                int nameTextColor = isNotice ? highlightTextColor : ownerColor;
                int textColor = isNotice ? highlightTextColor : normalColor;
                // Owner-side notices show only the message text, with no name or flag, all in the
                // highlight color.
                if (isRoomOwner && isNotice) {
                    barrageMsg = new SpannableStringBuilder(str);
                    barrageMsg.setSpan(new ForegroundColorSpan(highlightTextColor), 0, barrageMsg.length(), 33);
                } else {
                    barrageMsg = new SpannableStringBuilder();
                    // The RTL path wraps the body in directional isolates, so left-to-right
                    // content keeps its order next to the name.
                    if (isRtl) {
                        // One placeholder character carries the anchor flag drawn by EmojiTagSpan;
                        // the last argument is true here and false in the LTR branch.
                        if (isAnchor && isRoomOwner) {
                            int r = barrageMsg.length();
                            String n = isRoomOwner ? "房" : "\u200b";
                            barrageMsg.append(n);
                            int strokeColor = isRoomOwner ? 0xFF66400D : normalColor;
                            Drawable drawable = anchorFlagDrawable.getConstantState().newDrawable().mutate();
                            EmojiTagSpan span = new EmojiTagSpan(anchorLabel, strokeColor, flagTextSize, drawable, flagWidth, flagMargin, flagPadding, true);
                            barrageMsg.setSpan(span, r, r + 1, 33);
                        }
                        // For senders that VoiceUtils.isAdmin accepts, no name prefix is added;
                        // the body still appears.
                        if (!VoiceUtils.isAdmin(barrage.getSender().getUserID(), display)) {
                            int n = barrageMsg.length();
                            // The name is followed by U+200F, the right-to-left mark, and a colon,
                            // so the colon stays with the name in right-to-left order.
                            barrageMsg.append(display + "\u200f:");
                            int v = barrageMsg.length();
                            barrageMsg.setSpan(new ForegroundColorSpan(nameTextColor), n, v, 33);
                            String uid = barrage.getSender().getUserID();
                            // The link span stops one character short, so the colon is colored but
                            // not clickable; UserLinkSpan gets the sender's user ID.
                            barrageMsg.setSpan(new UserLinkSpan(uid, nameTextColor, 3), n, v - 1, 33);
                        }
                        // U+2066 opens a left-to-right isolate and U+2069 closes it; the color
                        // span covers only the body between them.
                        barrageMsg.append("\u2066");
                        int nr = barrageMsg.length();
                        barrageMsg.append(str);
                        int v = barrageMsg.length();
                        barrageMsg.append("\u2069");
                        barrageMsg.setSpan(new ForegroundColorSpan(textColor), nr, v, 33);
                    } else {
                        if (isAnchor && isRoomOwner) {
                            int l = barrageMsg.length();
                            String n = isRoomOwner ? "房" : "\u200b";
                            barrageMsg.append(n);
                            int strokeColor = isRoomOwner ? 0xFF66400D : normalColor;
                            Drawable anchorDrawable = anchorFlagDrawable.getConstantState().newDrawable().mutate();
                            EmojiTagSpan span2 = new EmojiTagSpan(anchorLabel, strokeColor, flagTextSize, anchorDrawable, flagWidth, flagMargin, flagPadding, false);
                            barrageMsg.setSpan(span2, l, l + 1, 33);
                        }
                        if (!VoiceUtils.isAdmin(barrage.getSender().getUserID(), display)) {
                            int n = barrageMsg.length();
                            // The separator is a colon and a space; r - 2 leaves both out of the
                            // link, e.g. name "Ann" with no flag gives link 0 to 3 and name color
                            // 0 to 5.
                            barrageMsg.append(display + ": ");
                            int r = barrageMsg.length();
                            barrageMsg.setSpan(new ForegroundColorSpan(nameTextColor), n, r, 33);
                            String lid = barrage.getSender().getUserID();
                            barrageMsg.setSpan(new UserLinkSpan(lid, nameTextColor, 3), n, r - 2, 33);
                            barrageMsg.append(str);
                            // The body color starts at r, just after the separator, and runs to
                            // the end.
                            barrageMsg.setSpan(new ForegroundColorSpan(textColor), r, barrageMsg.length(), 33);
                        } else {
                            // Admin senders get only the body, in the body color.
                            int r = barrageMsg.length();
                            barrageMsg.append(str);
                            barrageMsg.setSpan(new ForegroundColorSpan(textColor), r, barrageMsg.length(), 33);
                        }
                    }
                }
            }
        }

        // Text is set first, then LinkMovementMethod makes UserLinkSpan and RoomLinkSpan react to
        // taps; a transparent highlight hides the press tint.
        textView.setText(barrageMsg);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        if (isRoomOwner) {
            // AppUtils.cache, when set, is handed the item view and the sender ID on owner rows.
            SenderViewBinder senderViewBinder = AppUtils.cache;
            if (senderViewBinder != null) {
                senderViewBinder.invoke(holder.itemView, barrage.getSender().getUserID());
            }
            String scoreJson;
            ArrivalEvent scoreEvent;
            // The arrival JSON is parsed again here, on owner rows only, to read wealthLevel.
            if (StringUtils2.isBlank(barrage.getSender().getUserID()) && StringUtils2.isBlank(barrage.getSender().getUserName())
                    && (scoreJson = (String) barrage.getExtensionInfo().get("yd.arrival.v1")) != null) {
                scoreEvent = BarrageEventParser.parse(scoreJson);
            } else {
                scoreEvent = null;
            }
            // Level 20 or above gets the crest look, e.g. level 19 keeps the plain row.
            boolean scoreFlag = scoreEvent != null && scoreEvent.wealthLevel >= 20;
            float unit = AppViewport.unit(context.getResources());
            // Reset on each bind: no minimum height and width -2, which is WRAP_CONTENT, unless
            // this is a crest row.
            holder.itemView.setMinimumHeight(scoreFlag ? (int) (46f * unit) : 0);
            View itemView = holder.itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = scoreFlag ? (int) (336f * unit) : -2;
            itemView.setLayoutParams(layoutParams);
            if (scoreFlag) {
                // CrestDrawable replaces the background set at the start of the bind, with padding
                // of 19 units on top, 6 on the right and 1 at the bottom.
                holder.itemView.setBackground(new CrestDrawable(context, scoreEvent.wealthLevel));
                holder.itemView.setPadding(0, (int) (19f * unit), (int) (6f * unit), (int) (1f * unit));
                ViewGroup.LayoutParams layoutParams2 = holder.itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams2 instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
                if (marginLayoutParams != null) {
                    marginLayoutParams.topMargin = (int) (2f * unit);
                    marginLayoutParams.bottomMargin = 0;
                    holder.itemView.setLayoutParams(marginLayoutParams);
                }
                // This shadow is cleared again by the owner-side reset at the start of the next
                // bind.
                textView.setShadowLayer(0.8f * unit, 0f, 0.5f * unit, 0x99000000);
            }
        }
    }
}
