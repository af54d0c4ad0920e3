/*
 * Shows a list of coin and gift ledger entries as rows inflated from item_w4_ledger. Callers fill
 * the public items list, and the adapter reads it by position. When roundedCards is set,
 * onCreateViewHolder restyles each new row as a padded, rounded card. onBindViewHolder checks the
 * entry type and fills in a title, a signed amount coloured by direction and a short timestamp,
 * and it always clears the balance text.
 */
package ui.home;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TimeFormats;

import com.brinobex.voice.R;

import app.task.CommonUtils;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Adapter for the ledger list. Only GiftLedgerItem and CoinItem entries are bound; any other GiftEffect
 * leaves the recycled row showing its previous text.
 */
public final class LedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions passed to onBindViewHolder index straight into this list, and getItemCount reports
     * its size. Nothing in this adapter signals changes, so whoever edits the list must also
     * notify the RecyclerView.
     */
    public final ArrayList<GiftEffect> items = new ArrayList<>();
    /**
     * This flag is read only when a row is created. Changing it later affects only holders created
     * afterwards, and recycled rows keep the style they were made with.
     */
    public boolean roundedCards;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params generated by the
        // RecyclerView, while leaving the attaching to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_w4_ledger, parent, false);
        if (this.roundedCards) {
            GradientDrawable background = CommonUtils.createSolidBackground(352321535);
            // The 16 dp radius is scaled by the system density, so at density 3.0 it becomes 48
            // px.
            background.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 16.0f);
            itemView.setBackground(background);
            DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
            float density = metrics.density;
            // The cast truncates, so at density 2.75 the 16 dp padding becomes 44 px on each side.
            int pad = (int) (16 * density);
            itemView.setPadding(pad, pad, pad, pad);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The margin can only be set on RecyclerView layout params, so any other or missing
            // params leave the 10 dp bottom gap unapplied.
            RecyclerView.LayoutParams lp = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
            if (lp != null) {
                lp.bottomMargin = (int) (10 * density);
            }
            TextView title = (TextView) itemView.findViewById(R.id.tv_title);
            title.setTextColor(-1);
            // The size is given in sp, because the single-argument setTextSize uses scaled pixels.
            title.setTextSize(15.0f);
            ((TextView) itemView.findViewById(R.id.tv_time)).setTextColor(-5395011);
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str;
        String label;
        String str2;
        String str3;
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        View itemView = itemHolder.itemView;
        GiftEffect giftEffect = this.items.get(position);
        if (giftEffect instanceof GiftLedgerItem) {
            GiftLedgerItem giftLedgerItem = (GiftLedgerItem) giftEffect;
            // Only the exact direction "sent" counts as sending. Null or any other value is shown
            // as received, with the "来自" prefix, a "+" sign and the primary colour.
            boolean isSend = Intrinsics.areEqual(giftLedgerItem.item.getDirection(), "sent");
            String peerNickname = giftLedgerItem.item.getPeerNickname();
            // A null or blank nickname falls back to the fixed label "用户", and a missing gift name
            // gets the same treatment below with "礼物".
            if (peerNickname == null) {
                label = "用户";
            } else {
                String str4 = peerNickname;
                String str5 = !StringsKt.isBlank(str4) ? peerNickname : null;
                label = str5 == null ? "用户" : str5;
            }
            String giftName = giftLedgerItem.item.getGiftName();
            if (giftName == null) {
                str = "礼物";
            } else {
                String str6 = !StringsKt.isBlank(giftName) ? giftName : null;
                str = str6 == null ? "礼物" : str6;
            }
            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
            // For example, if a "sent" entry has nickname "Lu", gift "Rose" and count 3, the title
            // reads "送给Lu · Rose×3".
            if (isSend) {
                str3 = "送给" + label + " · " + str + '×' + giftLedgerItem.item.getCount();
            } else {
                str3 = "来自" + label + " · " + str + '×' + giftLedgerItem.item.getCount();
            }
            textView.setText(str3);
            TextView textView2 = (TextView) itemView.findViewById(R.id.tv_amount);
            StringBuilder sb = new StringBuilder();
            if (isSend) {
                str2 = "-";
            } else {
                str2 = "+";
            }
            // The amount is the raw coinMinor value with a sign in front and no scaling, so a sent
            // entry of 500 shows "-500".
            textView2.setText(sb.append(str2).append(giftLedgerItem.item.getCoinMinor()).toString());
            textView2.setTextColor(ContextCompat.getColor(itemView.getContext(), isSend ? R.color.voice_text_secondary : R.color.voice_primary));
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(TimeFormats.formatShort(giftLedgerItem.item.getCreatedAt()));
            ((TextView) itemView.findViewById(R.id.tv_balance)).setText("");
        } else if (giftEffect instanceof CoinItem) {
            CoinItem coinItem = (CoinItem) giftEffect;
            // Only "debit" gets the minus sign and the secondary colour, and every other direction
            // is shown as a credit.
            boolean isSend2 = Intrinsics.areEqual(coinItem.item.getDirection(), "debit");
            TextView textView3 = (TextView) itemView.findViewById(R.id.tv_title);
            String title = coinItem.item.getTitle();
            if (title == null) {
                label = null;
            } else {
                // The title is trimmed, so a title made only of spaces ends up empty and falls
                // through to the business-type label.
                label = StringsKt.trim(title).toString();
            }
            if (label == null) {
                label = "";
            }
            // Without a title, the label comes from the business type.
            if (label.length() <= 0) {
                label = coinItem.item.getBizType();
                // Known business types map to fixed labels, and some map to the same text, such as
                // order_freeze and order_pay or order_refund and order_unfreeze.
                switch (label) {
                    case "admin_deduct":
                        label = "平台扣除（运营调账）";
                        break;
                    case "admin_grant":
                        label = "平台发放（运营调账）";
                        break;
                    case "companion_hall":
                        label = "下单厅收入";
                        break;
                    case "companion_hall_pay":
                        label = "下单厅支付";
                        break;
                    case "gift_send":
                        label = "送礼";
                        break;
                    case "order_freeze":
                        label = "下单达人";
                        break;
                    case "order_pay":
                        label = "下单达人";
                        break;
                    case "order_refund":
                        label = "订单退回";
                        break;
                    case "order_unfreeze":
                        label = "订单退回";
                        break;
                    case "points_exchange":
                        label = "积分兑换金币";
                        break;
                    case "recharge":
                        label = "充值到账";
                        break;
                    case "signin":
                        label = "签到奖励";
                        break;
                    case "wealth_card":
                        label = "购买财富卡（财富等级降级）";
                        break;
                    default:
                        // An unrecognised business type is shown as it stands unless it is blank,
                        // in which case "账户变动" is used.
                        label = StringsKt.isBlank(label) ? "账户变动" : label;
                        break;
                }
            }
            textView3.setText(label);
            TextView textView4 = (TextView) itemView.findViewById(R.id.tv_amount);
            StringBuilder sb2 = new StringBuilder();
            if (isSend2) {
                str3 = "-";
            } else {
                str3 = "+";
            }
            // As with gifts, the amount is the raw amountMinor value with a sign in front, so a
            // debit of 120 shows "-120".
            textView4.setText(sb2.append(str3).append(coinItem.item.getAmountMinor()).toString());
            textView4.setTextColor(ContextCompat.getColor(itemView.getContext(), isSend2 ? R.color.voice_text_secondary : R.color.voice_primary));
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(TimeFormats.formatShort(coinItem.item.getCreatedAt()));
            ((TextView) itemView.findViewById(R.id.tv_balance)).setText("");
        }
    }
}
