/*
 * Drives a RecyclerView in one of two modes, fixed by the constructor used. The no-argument
 * constructor gives mode 0, which binds TxnRow entries into ledger rows: the title or a label
 * derived from the business type, a signed amount with thousands separators, a colour by direction
 * and a short time. The list constructor gives mode 1, which loads each RoomBackgroundItem's
 * resolved image key into a page with Coil. getItemCount, onCreateViewHolder and onBindViewHolder
 * all switch on the same mode, so the element type and holder type must match it.
 */
package ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.OssUrlUtils;
import app.ui.TimeFormats;
import app.lantaren.ui2.PageViewHolder;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RoomBackgroundItem;
import com.brinobex.voice.core.network.TxnRow;

import app.text.StringFormatter;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

// Mode 0 shows ledger rows, mode 1 shows room background pages.
public final class LedgerAndBackgroundAdapter extends RecyclerView.Adapter {

    /**
     * 0 selects the ledger rows; any other value takes the background page branches. Only the two
     * constructors set it.
     */
    public final int mode;
    /**
     * Read by index at bind time. It holds TxnRow in mode 0 and RoomBackgroundItem in mode 1; an
     * element of the wrong type fails the cast.
     */
    public final ArrayList items;

    public LedgerAndBackgroundAdapter() {
        super();
        this.mode = 0;
        // Starts empty, so the ledger shows no rows until entries are added to this list.
        this.items = new ArrayList();
    }

    public LedgerAndBackgroundAdapter(ArrayList list) {
        super();
        this.mode = 1;
        // Keeps the caller's list object itself, so later changes to that list show through once
        // RecyclerView is notified.
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list.
        switch (mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArrayList list = this.items;
        switch (mode) {
            case 0:
                LedgerViewHolder holder = (LedgerViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(holder, "holder");
                TxnRow txnRow = (TxnRow) list.get(i);
                // Only the exact direction "debit" counts as a debit. Any other value, null
                // included, is shown as a credit with "+" and the primary colour.
                boolean isDebit = Intrinsics.areEqual(txnRow.getDirection(), "debit");
                int titleId = R.id.tv_title;
                View view = holder.view;
                // Views are looked up on every bind, because LedgerViewHolder keeps only the row
                // view.
                TextView textView = (TextView) view.findViewById(titleId);
                String title = txnRow.getTitle();
                // A null title becomes "" and whitespace is trimmed. A title of "  " therefore
                // counts as empty, and the label from bizType is used instead.
                String trim = title != null ? StringsKt.trim(title).toString() : null;
                if (trim == null) {
                    trim = "";
                }
                if (trim.length() <= 0) {
                    String bizType = txnRow.getBizType();
                    // Maps known business type codes to fixed labels. Some codes share one label:
                    // gift and gift_send, order_freeze and order_pay, order_refund and
                    // order_unfreeze.
                    switch (bizType) {
                        case "recharge":
                            bizType = "充值到账";
                            break;
                        case "gift":
                            bizType = "送礼";
                            break;
                        case "gift_send":
                            bizType = "送礼";
                            break;
                        case "gift_received":
                            bizType = "收到礼物";
                            break;
                        case "consume":
                            bizType = "消费";
                            break;
                        case "signin":
                            bizType = "签到奖励";
                            break;
                        case "points_withdraw":
                            bizType = "积分提现";
                            break;
                        case "points_exchange":
                            bizType = "积分兑换金币";
                            break;
                        case "admin_grant":
                            bizType = "平台发放（运营调账）";
                            break;
                        case "admin_deduct":
                            bizType = "平台扣除（运营调账）";
                            break;
                        case "order_freeze":
                            bizType = "下单达人";
                            break;
                        case "order_pay":
                            bizType = "下单达人";
                            break;
                        case "order_refund":
                            bizType = "订单退回";
                            break;
                        case "wealth_card":
                            bizType = "购买财富卡（财富等级降级）";
                            break;
                        case "order_unfreeze":
                            bizType = "订单退回";
                            break;
                        case "companion_hall":
                            bizType = "下单厅收入";
                            break;
                        case "companion_hall_pay":
                            bizType = "下单厅支付";
                            break;
                        case "withdraw_refund":
                            bizType = "提现驳回返还";
                            break;
                        default:
                            // Unlisted codes are shown as they are, unless StringsKt.isBlank(bizType)
                            // holds, in which case the generic label replaces them.
                            if (StringsKt.isBlank(bizType)) {
                                bizType = "账户变动";
                            }
                            break;
                    }
                    trim = bizType;
                }
                textView.setText(trim);
                TextView textView2 = (TextView) view.findViewById(R.id.tv_amount);
                String sign = isDebit ? "-" : "+";
                long amountMinor = txnRow.getAmountMinor();
                Locale locale = Locale.US;
                // Locale.US with %,d groups thousands with commas whatever the device locale. A
                // debit of 1500 shows -1,500 and a credit of 1234567 shows +1,234,567. Minor units
                // are shown as they are, not divided.
                String format = String.format(locale, "%,d", Arrays.copyOf(new Object[]{Long.valueOf(amountMinor)}, 1));
                textView2.setText(sign.concat(format));
                Context context = view.getContext();
                // Debits take the secondary text colour, credits the primary colour.
                int colorId = isDebit ? R.color.voice_text_secondary : R.color.voice_primary;
                textView2.setTextColor(ContextCompat.getColor(context, colorId));
                TextView textView3 = (TextView) view.findViewById(R.id.tv_time);
                ZoneId zoneId = TimeFormats.zone;
                textView3.setText(TimeFormats.formatShort(txnRow.getCreatedAt()));
                ((TextView) view.findViewById(R.id.tv_balance)).setText("");
                return;

            default:
                PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(pageViewHolder, "holder");
                Regex pattern = OssUrlUtils.HTTP_PATTERN;
                // The stored image key goes through OssUrlUtils.resolve before loading.
                String imageKey = OssUrlUtils.resolve(((RoomBackgroundItem) list.get(i)).getImageKey());
                ImageView pageImg = pageViewHolder.pageImage;
                ImageLoader imageLoader = Coil.imageLoader(pageImg.getContext());
                Builder imageRequestBuilder = new Builder(pageImg.getContext());
                imageRequestBuilder.data(imageKey);
                imageRequestBuilder.target(pageImg);
                // The same drawable serves as placeholder and error, so a failed load looks like
                // one still in progress.
                imageRequestBuilder.placeholder(R.drawable.bg_cover_2);
                imageRequestBuilder.error(R.drawable.bg_cover_2);
                // The load runs asynchronously; bind returns before the image arrives.
                imageLoader.enqueue(imageRequestBuilder.build());
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout depends on mode alone, so every row in one adapter uses the same layout and
        // holder type.
        switch (mode) {
            case 0:
                LayoutInflater from = StringFormatter.requireLayoutInflater(viewGroup, "parent");
                // attachToRoot is false: the parent only supplies layout params, and RecyclerView
                // adds the view itself.
                View inflate = from.inflate(R.layout.item_w4_ledger, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                return new LedgerViewHolder(inflate);

            default:
                LayoutInflater from2 = StringFormatter.requireLayoutInflater(viewGroup, "parent");
                View inflate2 = from2.inflate(R.layout.item_room_background_page, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new PageViewHolder(inflate2);
        }
    }
}
