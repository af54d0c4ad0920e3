/*
 * Opens a bottom sheet of quick gifts for one page when its view is clicked, or shows a toast when
 * the page has no gifts. The click first unwraps the stored context to an Activity. It then lays
 * the gifts out in rows of five equal-width tiles. Each tile gets a GiftClickListener holding the
 * sheet, the tile's flat gift index and an ObvaRiaLambda built from the page data. The show
 * listener is attached with selectedIndex before the sheet is shown.
 */
package app.auction;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks2.ObvaRiaLambda;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.common.VoiceLog;
import com.brinobex.voice.core.network.AuctionBidGiftView;

import coil.ImageLoader;
import image.loader.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import app.media.OssUrlUtils;

import app.gift.panel.GiftClickListener;

import image.lifecycle.ImageRequestBuilder;

import app.task.CommonUtils;

import text.StringFormatter;

import kotlin.text.Regex;
import app.util5.StringUtils2;

public final class QuickGiftSheetOpener implements View.OnClickListener {
    /**
     * Gifts shown on this page; tile index i refers to position i in this list.
     */
    public final ArrayList gifts;
    public final Activity activity;
    /**
     * Zero-based page number; shown 1-based in the sheet title and passed to onPick.
     */
    public final int pageIndex;
    /**
     * Passed to the sheet's show listener as the selected position.
     */
    public final int selectedIndex;
    public final ArrayList quickGifts;
    public final List allGifts;

    public QuickGiftSheetOpener(ArrayList gifts, Activity activity, int pageIndex, int selectedIndex, ArrayList quickGifts, List allGifts) {
        this.gifts = gifts;
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.selectedIndex = selectedIndex;
        this.quickGifts = quickGifts;
        this.allGifts = allGifts;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArrayList gifts = this.gifts;
        Context context = this.activity;
        ArrayList quickGifts = this.quickGifts;
        List allGifts = this.allGifts;
        // An empty page skips everything and ends in the toast at the bottom.
        if (!gifts.isEmpty()) {
            int pageIndex = this.pageIndex;
            String quickGiftSheetTitle = StringFormatter.concat(pageIndex + 1, "快捷礼物 ");
            Integer selected = this.selectedIndex;
            ObvaRiaLambda onPick = new ObvaRiaLambda(quickGifts, pageIndex, gifts, allGifts);
            // Unwrap the context until an Activity is found
            Activity activity;
            // Walks down base contexts. An Activity is itself a ContextWrapper, so the second
            // check catches it. A non-wrapper that is not an Activity ends the walk with null.
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    break;
                }
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Without an Activity no sheet can be built, so the click only logs a warning.
            if (activity == null) {
                VoiceLog.INSTANCE.w("拍卖礼物弹层拿不到 Activity", "AuctionSheet");
                return;
            }
            BottomSheetDialog sheet = new BottomSheetDialog(new ContextThemeWrapper(activity, R.style.Theme_VoiceHall), R.style.ThemeOverlay_Voice_BottomSheetDialog);
            View content = LayoutInflater.from(sheet.getContext()).inflate(R.layout.dialog_auction_pick_sheet, null, false);
            sheet.setContentView(content);
            sheet.setCancelable(true);
            sheet.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) content.findViewById(R.id.tv_sheet_title);
            textView.setText(quickGiftSheetTitle);
            LinearLayout linearLayout = (LinearLayout) content.findViewById(R.id.list_sheet_items);
            View scrollView = content.findViewById(R.id.scroll_sheet);
            // 36 dp is converted to pixels with rounding, and the remaining screen width is split
            // into five tiles; at density 3 and 1080 px wide, 36 dp is 108 px and each tile is
            // (1080 - 108) / 5 = 194 px.
            int dp = (int) ((36 * activity.getResources().getDisplayMetrics().density) + 0.5f);
            int itemWidth = (activity.getResources().getDisplayMetrics().widthPixels - dp) / 5;
            // Kept at least 1 px so a very narrow screen never gives a zero or negative tile
            // width.
            if (itemWidth < 1) {
                itemWidth = 1;
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            // chunked(gifts, 5) yields rows of five, with the last row holding the remainder; 12
            // gifts give rows of 5, 5 and 2.
            Iterator it = CollectionsKt.chunked(gifts, 5).iterator();
            int rowIndex = 0;
            while (it.hasNext()) {
                Object row = it.next();
                int nextRow = rowIndex + 1;
                // The counter is negative only after int overflow, which throwIndexOverflow
                // reports by throwing.
                if (rowIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                List list = (List) row;
                LinearLayout rowLayout = new LinearLayout(activity);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int colIndex = 0;
                for (Object entry : list) {
                    int nextCol = colIndex + 1;
                    if (colIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    AuctionBidGiftView giftItem = (AuctionBidGiftView) entry;
                    // Flat position back in gifts; row 2, column 3 is 2 * 5 + 3 = 13.
                    int index = (rowIndex * 5) + colIndex;
                    View gift = inflater.inflate(R.layout.item_w2_gift, rowLayout, false);
                    gift.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView nameView = (TextView) gift.findViewById(R.id.tv_gift_name);
                    if (nameView != null) {
                        String name = giftItem.getName();
                        // A blank name is shown as a generic gift label.
                        if (StringUtils2.isBlank(name)) {
                            name = "礼物";
                        }
                        nameView.setText(name);
                        nameView.setTextColor(-593692);
                    }
                    TextView priceView = (TextView) gift.findViewById(R.id.tv_gift_price);
                    if (priceView != null) {
                        long coinMinor = giftItem.getCoinMinor();
                        // Below 10000 the raw number is shown. From 10000 it is divided by 10000
                        // with one decimal and a w suffix, so 25000 becomes 2.5w. From 100000000
                        // it is divided by that with a Y suffix, so 150000000 becomes 1.5Y. The
                        // default locale may use a comma as decimal mark.
                        String priceText = coinMinor >= 10000 ? coinMinor >= 100000000 ? String.format(Locale.getDefault(), "%.1fY", Arrays.copyOf(new Object[]{Double.valueOf(((double) coinMinor) / 1.0E8d)}, 1)) : String.format(Locale.getDefault(), "%.1fw", Arrays.copyOf(new Object[]{Double.valueOf(((double) coinMinor) / 10000.0d)}, 1)) : String.valueOf(coinMinor);
                        priceView.setText(priceText + "金币");
                    }
                    ImageView imageView = (ImageView) gift.findViewById(R.id.iv_gift_icon);
                    String iconUrl = giftItem.getIconUrl();
                    String url;
                    // Only a non-null URL is normalized; a null URL, or a blank result, leaves the
                    // icon empty below.
                    if (iconUrl != null) {
                        Regex regex = OssUrlUtils.HTTP_PATTERN;
                        url = OssUrlUtils.normalizeUrl(iconUrl);
                    } else {
                        url = null;
                    }
                    if (url != null && !StringUtils2.isBlank(url)) {
                        if (imageView != null) {
                            ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
                            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
                            imageRequestBuilder.data = url;
                            CommonUtils.loadInto(imageRequestBuilder, imageView, imageLoader);
                        }
                    } else if (imageView != null) {
                        imageView.setImageDrawable(null);
                    }
                    // Each tile gets its own listener carrying its icon view, the sheet, onPick
                    // and its flat index.
                    gift.setOnClickListener(new GiftClickListener(imageView, sheet, onPick, index, 5));
                    rowLayout.addView(gift);
                    colIndex = nextCol;
                }
                linearLayout.addView(rowLayout);
                rowIndex = nextRow;
            }
            // The show listener is attached before show so it is in place when the sheet appears.
            BottomSheetKt.attachOnShowListener(activity, sheet, content, scrollView, selected, false, 32);
            sheet.show();
            return;
        }
        AppToast.INSTANCE.show("后台还没有可用的快捷礼物");
    }
}
