/*
 * Shared formatting for order screens. It defines the status and role tabs as key-and-title pairs,
 * maps a status to its label and colour, and builds the price and date text for an OrderRow. Two
 * statuses read differently depending on whether the viewer is the employer.
 */
package app.order;

import app.ui.TimeFormats;


import com.brinobex.voice.R;
import com.brinobex.voice.core.network.OrderRow;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public abstract class OrderUtils {
    /**
     * Pair order is the page order. OrderPagerAdapter uses the index as the page position and the
     * first element as the tab key sent to each list page.
     */
    public static final List statusTabs = CollectionsKt.listOf(new Pair[]{new Pair("all", "全部"), new Pair("pending", "待接单"), new Pair("accepted", "进行中"), new Pair("await_confirm", "待确认"), new Pair("completed", "已完成"), new Pair("refund", "退款")});
    /**
     * OrderPageBinder matches the first element against a fragment's target id and uses the second
     * as the tab title.
     */
    public static final List roleTabs = CollectionsKt.listOf(new Pair[]{new Pair("employer", "下单记录"), new Pair("talent", "接单记录")});

    public static final String formatPriceSummary(OrderRow orderRow) {
        // For example, a coin price of 30 and 2 rounds give "30 金币/局 × 2 局".
        return orderRow.getPriceCoin() + " 金币/局 × " + orderRow.getRounds() + " 局";
    }

    public static final String getStatusLabel(String str, boolean isEmployer) {
        Intrinsics.checkNotNullParameter(str, "status");
        // An unrecognised status is returned unchanged as its own label.
        switch (str) {
            case "pending":
                return "待接单";
            case "accepted":
                return "进行中";
            case "await_confirm":
                // await_confirm and refunding show different wording on the employer's side than
                // on the other side.
                return isEmployer ? "待确认" : "待雇主确认";
            case "completed":
                return "已完成";
            case "cancelled":
                return "已取消";
            case "refunding":
                return isEmployer ? "退款中" : "待处理退款";
            case "refunded":
                return "已退款";
            case "dispute":
                return "客服介入中";
            default:
                return str;
        }
    }

    public static final int getStatusColorRes(String str) {
        Intrinsics.checkNotNullParameter(str, "status");
        // Active statuses use the link colour, completed and refunded use secondary, cancelled
        // uses the hint colour, and anything unrecognised falls back to secondary.
        switch (str) {
            case "pending":
            case "accepted":
                return R.color.voice_link;
            case "completed":
                return R.color.voice_text_secondary;
            case "cancelled":
                return R.color.voice_text_hint;
            case "refunded":
                return R.color.voice_text_secondary;
            case "await_confirm":
                return R.color.voice_link;
            case "refunding":
            case "dispute":
                return R.color.voice_link;
            default:
                return R.color.voice_text_secondary;
        }
    }

    public static final String getPriceLabel(OrderRow orderRow) {
        Intrinsics.checkNotNullParameter(orderRow, "row");
        String priceText = orderRow.getPriceText();
        String str = null;
        // Non-blank price text from the row wins. Otherwise the label is built from the total
        // coins; for example, 60 gives "实付 60 金币".
        if (priceText != null) {
            if (StringUtils2.isBlank(priceText)) {
                priceText = null;
            }
            str = priceText;
        }
        return str == null ? "实付 " + orderRow.getTotalCoin() + " 金币" : str;
    }

    public static final String formatDate(String str) {
        // Null or blank input gives an empty string.
        if (str == null || StringUtils2.isBlank(str)) {
            return "";
        }
        String trimmed = StringUtils.trim(str).toString();
        // Only values containing 'T' go through TimeFormats.formatShort. Anything else is shown
        // trimmed, exactly as received.
        if (!StringUtils.contains(trimmed, 'T')) {
            return trimmed;
        }
        String formatted = TimeFormats.formatShort(trimmed);
        // A dash from the formatter is shown as empty text instead.
        return formatted.equals("—") ? "" : formatted;
    }
}
