/*
 * Renders one gift barrage as a single styled line of text in a RecyclerView list.
 * createViewHolder wraps a TextView in a LinearLayout and hands it, with the shared placeholder
 * drawable and the border flag, to GiftViewHolder. bindViewHolder reads the sender from the
 * Barrage and the receiver, gift name, count and invite relation from its extension map, then
 * writes them into that TextView as one SpannableStringBuilder. Names pass through
 * RoomCoverResolver and are dropped when blank or accepted by isHex32, and the gift name gets a
 * randomly chosen message color.
 */
package app.barrage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.barrage.BarrageColors;
import app.tornerix.RoomCoverResolver;
import app.live.barrage.BarrageItemBinder;
import app.util5.StringUtils2;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.common.util.ScreenUtil;
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

public final class BarrageGiftAdapter implements BarrageItemBinder {
    /**
     * One drawable instance is built per adapter and passed to every holder it creates.
     * ColorDrawable has no intrinsic size, so the 13dp square bounds set in the constructor are
     * what give it a size wherever it is drawn.
     */
    public final ColorDrawable placeholderDrawable;

    public BarrageGiftAdapter(@NonNull Context context, boolean showBorder) {
        this.context = context;
        this.showBorder = showBorder;
        placeholderDrawable = new ColorDrawable(Color.DKGRAY);
        placeholderDrawable.setBounds(new Rect(0, 0, ScreenUtil.dip2px(13), ScreenUtil.dip2px(13)));
    }

    public final Context context;
    public final boolean showBorder;

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        layout.addView(textView);
        return new GiftViewHolder(layout, placeholderDrawable, showBorder);
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull Barrage barrage) {
        // The cast assumes the holder came from createViewHolder; any other holder type throws
        // ClassCastException.
        GiftViewHolder vh = (GiftViewHolder) holder;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int nameColor = vh.context.getResources().getColor(R.color.common_barrage_user_name_color);
        String leftUserNameRaw = barrage.getSender().getUserName();
        String leftUserId = barrage.getSender().getUserID();

        // A blank result, or one that isHex32 accepts, becomes an empty name, and appendName still
        // receives the user ID alongside it.
        String leftUser = RoomCoverResolver.resolveDisplayName(leftUserId, leftUserNameRaw);
        if (StringUtils2.isBlank(leftUser)) {
            leftUser = "";
        }
        if (RoomCoverResolver.isHex32(leftUser)) {
            leftUser = "";
        }
        GiftViewHolder.appendName(nameColor, builder, leftUser, leftUserId);

        String event = (String) barrage.getExtensionInfo().get("gift_invited_relation");
        if (event == null) {
            event = "";
        }
        builder.append(StringUtils2.isBlank(event) ? "" : "");

        // Extension values are cast to String, so a non-String value under any of these keys
        // throws ClassCastException, while a missing one becomes empty.
        String receiver = (String) barrage.getExtensionInfo().get("gift_receiver_user_id");
        if (receiver == null) {
            receiver = "";
        }
        Object receiverNameRaw = barrage.getExtensionInfo().get("gift_receiver_username");
        String receiverName = RoomCoverResolver.resolveDisplayName(receiver, (String) receiverNameRaw);
        if (StringUtils2.isBlank(receiverName) || RoomCoverResolver.isHex32(receiverName)) {
            receiverName = "";
        }
        GiftViewHolder.appendName(nameColor, builder, receiverName, receiver);

        builder.append(StringUtils2.isBlank(event) ? "  " : "");

        String giftName = (String) barrage.getExtensionInfo().get("gift_name");
        if (giftName == null) {
            giftName = "";
        }
        if (giftName.length() == 0) {
            giftName = "";
        }
        builder.append(giftName);

        int[] messageColors = BarrageColors.MSG_COLORS;
        // nextInt(7) indexes only the first seven entries of MSG_COLORS, so that array needs at
        // least seven, and the color is picked again each time a row is bound.
        int colorIndex = vh.random.nextInt(7);
        int giftColor = vh.context.getResources().getColor(messageColors[colorIndex]);
        ForegroundColorSpan span = new ForegroundColorSpan(giftColor);
        // The span covers exactly the gift name just appended: with 11 characters before it and
        // giftName "Rose", it spans 11 to 15. EXCLUSIVE_EXCLUSIVE keeps the count appended next
        // out of the color, and an empty gift name gives a zero-length span.
        builder.setSpan(span, builder.length() - giftName.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String giftCountStr = (String) barrage.getExtensionInfo().get("gift_count");
        if (giftCountStr == null) {
            giftCountStr = "";
        }
        if (giftCountStr.length() == 0) {
            // A missing or empty count is shown as 1.
            giftCountStr = "1";
        }
        // A blank relation shows the count; otherwise the fixed text and the relation are shown
        // instead, and the count is not shown.
        if (StringUtils2.isBlank(event)) {
            StringBuilder countBuilder = new StringBuilder();
            countBuilder.append("").append(giftCountStr);
            builder.append(countBuilder.toString());
        } else {
            builder.append("\u793c\u7269\uff0c\u9080\u8bf7\u5f00\u901a").append(event).append("");
        }
        vh.textView.setText(builder);
    }
}
