/*
 * Binds collected gifts to grid cards that are built in code. onCreateViewHolder builds a
 * fixed-height card with an image area and a text strip and hands the views to a
 * ProfileViewHolder. onBindViewHolder fills the name, the count text and the spoken description,
 * and queues the icon load. The caller must set gifts before the adapter is asked for a count,
 * because getItemCount reads it directly. status only changes the verb used in the content
 * description.
 */
package app.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.media.OssUrlUtils;
import com.brinobex.voice.core.network.CollectedGiftDto;
import com.brinobex.voice.ui.profile.MineTextView;
import image.lifecycle.ImageRequestBuilder;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;
import coil.size.Scale;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 已收集礼物的网格适配器：名称、数量与图标。
 */
public final class GiftAdapter extends RecyclerView.Adapter {

    public List gifts;
    public String status;

    /** dp 转 px：标准 (int)(dp * density + 0.5f) 公式。 */
    public static final int dp(int value, Context context) {
        // For example, 12 at density 3.0 gives 36.5, which truncates to 36 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        CollectedGiftDto gift = (CollectedGiftDto) gifts.get(position);
        String giftName = gift.getGiftName();
        // A missing name becomes empty text, so the view and the description never show "null".
        if (giftName == null) {
            giftName = "";
        }
        viewHolder.nameView.setText(giftName);
        viewHolder.infoView.setText(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(gift.getCount(), "个"));
        String iconUrl = gift.getIconUrl();
        // With no icon URL, null is used as the request data and nothing is normalized.
        String url = iconUrl != null ? OssUrlUtils.normalizeUrl(iconUrl) : null;
        ImageLoader loader = ImageLoaderProvider.get(viewHolder.image.getContext());
        ImageRequestBuilder builder = new ImageRequestBuilder(viewHolder.image.getContext());
        builder.data = url;
        builder.into(viewHolder.image);
        builder.setAnimated(false);
        builder.scale = Scale.FIT;
        loader.enqueue(builder.build());
        // Any status other than exactly "received", null included, reads as sent.
        String stateText = Intrinsics.areEqual(this.status, "received") ? "收到" : "送出";
        viewHolder.itemView.setContentDescription(giftName + "，" + stateText + gift.getCount() + "个，已点亮");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();

        FrameLayout cardRoot = new FrameLayout(context);
        // The card is 129 dp tall, which is the 90 dp image plus the 39 dp text strip, so the two
        // parts fill it with no gap.
        cardRoot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(129, context)));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E1DDFD"));
        bg.setCornerRadius(dp(12, context));
        bg.setStroke(dp(1, context), Color.parseColor("#99FFFFFF"));
        cardRoot.setBackground(bg);
        // Clips children to the background's rounded outline, so the image and strip follow the 12
        // dp corners.
        cardRoot.setClipToOutline(true);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The value 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO. The card's content description
        // already speaks for the gift, so the image is left out.
        imageView.setImportantForAccessibility(2);
        cardRoot.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(90, context)));

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER);
        infoLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));

        MineTextView nameView = new MineTextView(context, null, 6);
        nameView.setTextSize(10f);
        nameView.setTextColor(Color.parseColor("#40389E"));
        nameView.setGravity(Gravity.CENTER);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        MineTextView infoView = new MineTextView(context, null, 6);
        infoView.setTextSize(8f);
        infoView.setTextColor(Color.parseColor("#7F77E8"));
        infoView.setGravity(Gravity.CENTER);
        infoView.setMaxLines(1);

        infoLayout.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(15, context)));
        infoLayout.addView(infoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(13, context)));

        // Gravity 80 is Gravity.BOTTOM, so the strip sits under the 90 dp image area.
        cardRoot.addView(infoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(39, context), 80));

        return new ProfileViewHolder(cardRoot, imageView, nameView, infoView);
    }

}
