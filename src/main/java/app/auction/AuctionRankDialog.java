/*
 * Shows a gift-ranking sheet for the current auction round and keeps it in step with incoming
 * snapshots. show builds the sheet once, with a header and close button, a scrolling row list and
 * a my-bid row, and then binds the first snapshot. update binds later snapshots into the same
 * listContainer and myBidText, which are created in the constructor and reused. bindSnapshot
 * refreshes the bid text on every call but rebuilds the rows only when the ranking list differs
 * from rankList. Dismissal runs onDismissed, which passes control back through onClosed.
 */
package app.auction;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import com.brinobex.voice.R;
import com.brinobex.voice.core.network.AuctionRankView;
import com.brinobex.voice.core.network.AuctionSnapshot;
import com.brinobex.voice.core.network.AuctionUserView;

import kotlin.jvm.functions.Function0;

import coil.ImageLoader;
import image.loader.ImageLoaderProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;

import app.media.OssUrlUtils;

import image.lifecycle.ImageRequestBuilder;

import app.room.BaseAuctionPresenter;

import app.face.state.LantaRenFunction;

import app.talent.ClickDispatcher;

import coil.transform.CircleCropTransformation;
import coil.transform.Transformation;

import app.lantaren.ui2.UiFactory;

import kotlin.text.Regex;
import app.util5.StringUtils2;

public final class AuctionRankDialog extends BaseAuctionPresenter {
    /**
     * Invoked from onDismissed each time the sheet is dismissed.
     */
    public final Function0 onClosed;
    public final UiFactory views;
    public final int goldColor;
    public final int purpleColor;
    /**
     * Created once here and filled by bindSnapshot; show places it inside a ScrollView, so update
     * can rebuild rows without rebuilding the sheet.
     */
    public final LinearLayout listContainer;
    /**
     * Value column of the my-bid row; its text is replaced on every bind, even when the ranking is
     * unchanged.
     */
    public final TextView myBidText;
    /**
     * Last list bound into listContainer; it starts null, and a list never equals null, so the
     * first bindSnapshot call always builds rows.
     */
    public List rankList;

    public AuctionRankDialog(Activity activity, Function0 closed) {
        super(activity);
        this.onClosed = closed;
        this.views = new UiFactory(activity);
        this.goldColor = Color.rgb(255, 217, 137);
        this.purpleColor = Color.rgb(194, 181, 216);
        this.listContainer = views.createColumn();
        this.myBidText = views.createText("", 16, goldColor, true);
    }

    @Override
    public final void onDismissed() {
        onClosed.invoke();
    }

    public final void show(AuctionSnapshot snap) {
        // The overlay is built with a callback bound to dismiss on this presenter.
        FrameLayout overlay = views.createOverlay(new LantaRenFunction(0, this, AuctionRankDialog.class, "dismiss", "dismiss()V", 0, 7));
        LinearLayout column = views.createColumn();
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-13097392, -15133400});
        drawable.setCornerRadius(views.toPx(22));
        column.setBackground(drawable);
        column.setPadding(views.toPx(20), views.toPx(12), views.toPx(20), views.toPx(16));
        Activity activityCtx = activity;
        LinearLayout headerRow = new LinearLayout(activityCtx);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.addView(UiFactory.createTextDefault(views, "本轮礼物榜", 23, 0, true, 4), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView closeButton = UiFactory.createTextDefault(views, "×", 24, purpleColor, false, 8);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setContentDescription("关闭");
        closeButton.setOnClickListener(new ClickDispatcher(15, this));
        headerRow.addView(closeButton, views.toPx(Integer.valueOf(44)), views.toPx(Integer.valueOf(44)));
        column.addView(headerRow);
        // The subtitle says the ranking is by cumulative gift value sent to the guest, top 10; the
        // list itself shows whatever rows the snapshot yields, with no cap here.
        column.addView(UiFactory.createTextDefault(views, "按送给嘉宾的累计礼物值排名 · 前 10 名", 13, purpleColor, false, 8), -1, views.toPx(Integer.valueOf(34)));
        ScrollView scrollView = new ScrollView(activityCtx);
        scrollView.addView(listContainer);
        // Height 0 with weight 1 lets the scroll area take whatever height the header, subtitle
        // and bid row leave, so long lists scroll instead of pushing the bid row off the sheet.
        column.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout bidRow = new LinearLayout(activityCtx);
        bidRow.setGravity(Gravity.CENTER_VERTICAL);
        bidRow.addView(UiFactory.createTextDefault(views, "我的出价", 14, purpleColor, false, 8), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        bidRow.addView(myBidText);
        column.addView(bidRow, -1, views.toPx(Integer.valueOf(46)));
        DisplayMetrics displayMetrics = activityCtx.getResources().getDisplayMetrics();
        // Sheet height is the smaller of 610 converted by toPx and 76% of the screen height; on a
        // 2000 px tall screen the second term is 1520 px, so the sheet never exceeds that.
        UiFactory.addSheet(overlay, column, Math.min(views.toPx(Integer.valueOf(610)), (int) (displayMetrics.heightPixels * 0.76)));
        // Binding before showPopup means the rows and bid text are already in place when the sheet
        // first appears.
        bindSnapshot(snap);
        showPopup(this, overlay, false, null, 14);
    }

    /** A new snapshot for the shown ranking: its rows and my bid are bound again. */
    public final void update(AuctionSnapshot snap) {
        bindSnapshot(snap);
    }

    public final void bindSnapshot(AuctionSnapshot snap) {
        List list = com.bumptech.glide.c_2.t(snap);
        // Grouped with Locale.US regardless of device locale, so a bid of 1234567 shows as
        // 1,234,567 followed by the coin label.
        myBidText.setText(String.format(Locale.US, "%,d", Arrays.copyOf(new Object[]{Long.valueOf(snap.getMyBid())}, 1)) + " 金币");
        // Rebuild the list only when the ranking changed
        if (!list.equals(rankList)) {
            rankList = list;
            listContainer.removeAllViews();
            // With no rows, a title and a hint fill the list; the loop below then adds nothing, so
            // only these two views remain.
            if (list.isEmpty()) {
                TextView emptyTitle = views.createText("暂无出价", 20, goldColor, true);
                emptyTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                listContainer.addView(emptyTitle, -1, views.toPx(Integer.valueOf(110)));
                TextView emptyHint = UiFactory.createTextDefault(views, "本轮有人向嘉宾送礼后，即可在这里查看排名", 14, purpleColor, false, 8);
                emptyHint.setGravity(Gravity.CENTER);
                listContainer.addView(emptyHint, -1, views.toPx(Integer.valueOf(48)));
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AuctionRankView item = (AuctionRankView) it.next();
                int rank = item.getRank();
                // Ranks 1, 2 and 3 each get their own number color; every other rank, including 0
                // or negative values, falls back to purpleColor.
                int rankColor = rank == 1 ? goldColor : rank == 2 ? -3089933 : rank == 3 ? -1526629 : purpleColor;
                LinearLayout rowLayout = new LinearLayout(activity);
                rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                rowLayout.setPadding(views.toPx(10), 0, views.toPx(12), 0);
                // Rank 1 gets a distinct fill and an extra color argument; other ranks pass null
                // for it.
                rowLayout.setBackground(views.createDrawable(item.getRank() == 1 ? -11848381 : -13621185, 14, item.getRank() == 1 ? Integer.valueOf(-8297919) : null));
                // The rank is zero-padded to two digits, so 3 shows as 03 and 12 stays 12; this
                // format uses the default locale.
                rowLayout.addView(views.createText(String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(item.getRank())}, 1)), 15, rankColor, true), views.toPx(Integer.valueOf(33)), -1);
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The default avatar is set first, so the row shows an image when there is no
                // user, no URL, or while the request is pending.
                imageView.setImageResource(R.drawable.ic_default_avatar_male);
                Regex regex = OssUrlUtils.HTTP_PATTERN;
                AuctionUserView user = item.getUser();
                String avatarUrl = user != null ? user.getAvatarUrl() : null;
                String normalizeUrl = OssUrlUtils.normalizeUrl(avatarUrl);
                // A request is sent only for a non-blank normalized URL; it loads into this view
                // with the default avatar as placeholder and error image, cropped to a circle.
                if (normalizeUrl != null && !StringUtils2.isBlank(normalizeUrl)) {
                    ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
                    ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
                    imageRequestBuilder.data = normalizeUrl;
                    imageRequestBuilder.target(imageView);
                    imageRequestBuilder.placeholder(R.drawable.ic_default_avatar_male);
                    imageRequestBuilder.error(R.drawable.ic_default_avatar_male);
                    imageRequestBuilder.transformations = ArraysKt.toList(new Transformation[]{new CircleCropTransformation()});
                    imageLoader.enqueue(imageRequestBuilder.build());
                }
                imageView.setBackground(UiFactory.createDefaultDrawable(views, -12306098, 30, 4));
                // Clips the image to its background's outline so it follows that rounded shape.
                imageView.setClipToOutline(true);
                rowLayout.addView(imageView, views.toPx(Integer.valueOf(40)), views.toPx(Integer.valueOf(40)));
                AuctionUserView user2 = item.getUser();
                String nickname = user2 != null ? user2.getNickname() : null;
                // A missing user or nickname becomes an empty string, and any blank name is then
                // replaced by a generic bidder label.
                if (nickname == null) {
                    nickname = "";
                }
                if (StringUtils2.isBlank(nickname)) {
                    nickname = "竞拍用户";
                }
                TextView nameView = UiFactory.createTextDefault(views, nickname, 15, 0, true, 4);
                nameView.setPadding(views.toPx(10), 0, views.toPx(8), 0);
                nameView.setMaxLines(1);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                // Width 0 with weight 1 gives the name the space left between the avatar and the
                // amount, where it is cut to one line with an ellipsis.
                rowLayout.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                LinearLayout amountColumn = views.createColumn();
                amountColumn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                // The amount uses the same US grouping as the bid, so 50000 shows as 50,000.
                amountColumn.addView(views.createText(String.format(Locale.US, "%,d", Arrays.copyOf(new Object[]{Long.valueOf(item.getAmount())}, 1)), 17, goldColor, true));
                amountColumn.addView(UiFactory.createTextDefault(views, "金币", 11, purpleColor, false, 8));
                rowLayout.addView(amountColumn);
                // Rank 1 rows are 68 tall and the others 58, both passed through toPx, with a
                // margin of 6 below each row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.toPx(Integer.valueOf(item.getRank() == 1 ? 68 : 58)));
                layoutParams.bottomMargin = views.toPx(6);
                listContainer.addView(rowLayout, layoutParams);
            }
        }
    }
}
