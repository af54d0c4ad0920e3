/*
 * Builds one order row entirely in code, with sizes given in design units that are scaled to the
 * measured width. Each width change in onMeasure recomputes scale and calls bindOrder, which
 * clears the view and rebuilds it: a circular avatar loaded asynchronously, then a weighted row
 * holding an info column (counterpart view, skill and level tags, remark or date) and a right-hand
 * column (coin price, status pill, optional paid line). The static helpers use flag bits to
 * substitute default layout and text values, and dp plus createTextView carry the shared scale
 * into pixel and text sizes. order, isSeller and isCustomer must be set before the first measure,
 * because the build reads them.
 */
package app.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.OrderRow;

import app.report.StatUtils;
import app.ui.FontApplier;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import image.lifecycle.ImageRequestBuilder;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;
import coil.transform.CircleCropTransformation;
import coil.transform.Transformation;
import kotlin.jvm.internal.Intrinsics;
import app.util5.StringUtils;
import app.util5.StringUtils2;

import java.util.List;
import kotlin.math.MathKt;

public final class OrderItemView extends LinearLayout {
    public OrderRow order;

    public boolean isSeller;

    public boolean isCustomer;

    /**
     * Pixels per design unit, equal to the measured width divided by 408, so dp(408) spans the
     * full width; only onMeasure sets it.
     */
    public float scale;

    /**
     * Width the current children were built for; it starts at 0, so a measured width of 0 never
     * triggers a build.
     */
    public int lastWidth;

    /**
     * Callback held for the owner; setOnOrder rejects null.
     */
    public Function1 onOrder;


    /**
     * Starts with removeAllViews, so repeated calls (one per width change) replace the children
     * instead of stacking duplicates. It reads order, isSeller, isCustomer and scale at call time.
     */
    public final void bindOrder() {
        this.removeAllViews();
        this.setPadding(0, dp(22.0f), 0, dp(18.0f));
        this.setMinimumHeight(dp(134.0f));
        Context avatarContext = this.getContext();

        ImageView avatarImageView = new ImageView(avatarContext);
        avatarImageView.setTag("order_avatar");

        String it = order.getCounterpartNickname();
        // The counterpart nickname doubles as the avatar's accessibility text, with a fixed
        // fallback when it is null.
        String contentDesc = (it != null) ? it : "用户头像";
        avatarImageView.setContentDescription(contentDesc);

        String imageUrl = order.getCounterpartAvatar();

        // The request targets the image view, uses the same drawable as placeholder and error
        // image, and applies a single circle-crop transformation. It is then queued on the loader
        // from ImageLoaderProvider, so the image arrives after layout.
        ImageLoader loader = ImageLoaderProvider.get(avatarImageView.getContext());
        Context requestContext = avatarImageView.getContext();
        ImageRequestBuilder builder = new ImageRequestBuilder(requestContext);
        builder.setUrl(imageUrl);
        builder.into(avatarImageView);
        builder.placeholder(R.drawable.ic_default_avatar_male);
        builder.error(R.drawable.ic_default_avatar_male);
        CircleCropTransformation circleCropTransformation = new CircleCropTransformation();
        builder.transformations = StatUtils.toUnmodifiableList(ArraysKt.asList(new Transformation[]{circleCropTransformation}));
        loader.enqueue(builder.build());

        // The avatar is a 66 by 66 unit square; at scale 2.0 that is 132 by 132 pixels, followed
        // by a 17-unit end margin before the main row.
        int avatarSize = dp(66.0f);
        int avatarSize2 = dp(66.0f);
        LayoutParams imageLayoutParams = new LayoutParams(avatarSize, avatarSize2);
        imageLayoutParams.setMarginEnd(dp(17.0f));
        addView(avatarImageView, imageLayoutParams);

        LinearLayout mainRow = createRow();
        // Flags 8 only zeroes the top margin; width 0 with weight 1 makes the main row fill
        // whatever horizontal space the avatar leaves.
        addWithTopMargin(this, this, mainRow, 0, -2, 0.0f, 1.0f, 8);

        Context infoColumn = this.getContext();
        LinearLayout infoContainer = new LinearLayout(infoColumn);

        infoContainer.setOrientation(LinearLayout.VERTICAL);

        // Large font scales stack the info and price columns vertically
        boolean isWide = getResources().getConfiguration().fontScale > 1.3f;

        // LinearLayout orientation 1 is vertical and 0 is horizontal. When stacked, the info
        // column spans the full width with no weight; otherwise it gets width 0 and weight 1, so
        // it shares the row with the fixed-width price column.
        int orientation = isWide ? 1 : 0;
        mainRow.setOrientation(orientation);
        addWithTopMargin(this, mainRow, infoContainer, isWide ? -1 : 0, -2, 0.0f, isWide ? 0.0f : 1.0f, 8);
        Context counterpartContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(counterpartContext, "getContext(...)");

        OrderCounterpartView counterpartView = new OrderCounterpartView(counterpartContext, this.scale, this.order);
        // Flags 30 sets all four bits: match-parent width, wrap-content height, no top margin and
        // no weight.
        addWithTopMargin(this, infoContainer, counterpartView, 0, 0, 0.0f, 0.0f, 30);

        LinearLayout tagRow = createRow();
        String[] tagArray = new String[2];
        String skillName = this.order.getSkillName();
        // Null or blank skill and level names are dropped before the loop, so the first surviving
        // tag gets the first-tag color even when it is the level name.
        tagArray[0] = (skillName == null || StringUtils2.isBlank(skillName)) ? null : skillName;

        String levelName = this.order.getLevelName();
        tagArray[1] = (levelName == null || StringUtils2.isBlank(levelName)) ? null : levelName;

        List items = ArraysKt.filterNotNull(tagArray);

        int index = 0;
        for (Object tag : items) {
            int nextIndex = index + 1;

            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // Each tag has width 0 and weight 1, so the tags split the row evenly: two tags take
            // about half each, and a lone tag takes the whole row.
            boolean isFirst = (index == 0);
            TextView textView = newTextView(this, Intrinsics.stringPlus("• ", (String) tag), 10.0f, false, isFirst ? -1850369 : -4662785, 4);

            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);

            textView.setPadding(dp(8.0f), dp(4.0f), dp(8.0f), dp(4.0f));

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(1717197442);
            gradientDrawable.setCornerRadius(dp(14.0f));
            textView.setBackground(gradientDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMarginEnd(dp(5.0f));
            tagRow.addView(textView, layoutParams);
            index = nextIndex;
        }

        // When both names are blank the tag row has no children and is not added.
        if (tagRow.getChildCount() > 0) {
            // Flags 22 keeps the 3-unit top margin while forcing match-parent width, wrap-content
            // height and no weight.
            addWithTopMargin(this, infoContainer, tagRow, 0, 0, 3.0f, 0.0f, 22);
        }

        // A seller sees the order's remark when it is not blank. Everyone else, and a seller with
        // no remark, sees the creation-date text from OrderUtils.formatDate joined with a space.
        String detailsText = isSeller &&
                order.getRemark() != null &&
                !StringUtils2.isBlank(order.getRemark())

                        ?
                (order.getRemark() == null ? "" : order.getRemark())

                :

                StringUtils.join(OrderUtils.formatDate(order.getCreatedAt()), " ");

        if (!StringUtils2.isBlank(detailsText)) {
            TextView detailsView = newTextView(this, detailsText, 12.0f, false, -4606764, 4);
            detailsView.setTag("order_detail");
            detailsView.setMaxLines(2);
            detailsView.setEllipsize(TextUtils.TruncateAt.END);
            addWithTopMargin(this, infoContainer, detailsView, 0, 0, 6.0f, 0.0f, 22);
        }

        Context busContext = this.getContext();
        LinearLayout busColumn = new LinearLayout(busContext);
        busColumn.setOrientation(LinearLayout.VERTICAL);
        busColumn.setGravity(Gravity.END);

        // The right column is a fixed 132 units wide beside the info column. When stacked, it is
        // full width with a 10-unit top gap and no start margin.
        int width = isWide ? -1 : dp(132.0f);
        LayoutParams layoutParams_2 = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_2.setMarginStart(isWide ? 0 : dp(12.0f));
        layoutParams_2.topMargin = isWide ? dp(10.0f) : 0;
        mainRow.addView(busColumn, layoutParams_2);

        LinearLayout priceRow = createRow();
        priceRow.setGravity(Gravity.END);

        Context coinContext = this.getContext();

        ImageView coinIv = new ImageView(coinContext);

        coinIv.setImageResource(R.drawable.mine_coin);
        coinIv.setContentDescription("金币");

        // Width and height are passed already converted to pixels through dp, and flags 24 drops
        // the top margin and the weight.
        addWithTopMargin(this, priceRow, coinIv, dp(29.0f), dp(24.0f), 0.0f, 0.0f, 24);

        TextView unitPriceView = createTextView(18.0f, -4625409, "", true);
        unitPriceView.setTag("order_unit_price");

        // The label is the order's coin price with the per-round suffix appended.
        String priceLabel = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(order.getPriceCoin(), "/局");
        SpannableString priceText = new SpannableString(priceLabel);

        // Grey out the trailing "/局" unit
        priceText.setSpan(new ForegroundColorSpan(-4606764), priceText.length() - 2, priceText.length(), 33);
        // The span set above covers only the last two characters, so it relies on the label ending
        // with that two-character suffix; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        unitPriceView.setText(priceText);

        addWithTopMargin(this, priceRow, unitPriceView, 0, -2, 0.0f, 1.0f, 8);
        addWithTopMargin(this, busColumn, priceRow, 0, 0, 0.0f, 0.0f, 30);

        // Flags 8 forces the text color to -1 regardless of the 0 passed in; the label text
        // depends on both the status and whether the viewer is the customer.
        TextView statusTextView = newTextView(this, OrderUtils.getStatusLabel(order.getStatus(), isCustomer), 14.0f, true, 0, 8);
        statusTextView.setTag("order_state");
        statusTextView.setGravity(Gravity.CENTER);
        statusTextView.setPadding(dp(12.0f), dp(7.0f), dp(12.0f), dp(7.0f));
        GradientDrawable statusBackground = new GradientDrawable();
        String status = order.getStatus();

        // The starting color is kept for refunded and cancelled, and for completed when the viewer
        // is not the seller. Accepted and seller-completed get their own colors, and any status
        // value not listed falls to the default branch.
        int color = -5461068;
        switch (status) {
            case "accepted":
                color = -11165968;
                break;
            case "completed":
                if (isSeller) {
                    color = -9255867;
                }
                break;
            case "refunded":
                break;
            case "cancelled":
                break;
            default:
                color = -8039178;
                break;
        }

        statusBackground.setColor(color);
        statusBackground.setCornerRadius(dp(22.0f));
        statusTextView.setBackground(statusBackground);

        addWithTopMargin(this, busColumn, statusTextView, -2, -2, 7.0f, 0.0f, 16);
        // The paid line appears when coins were deducted or the round count is not 1. For example,
        // 3 rounds with 0 deducted shows it, while 1 round with 0 deducted hides it.
        if (order.getDeductCoin() > 0L || order.getRounds() != 1) {
            TextView paidView = newTextView(this, OrderUtils.getPriceLabel(order), 11.0f, false, -4606764, 4);
            paidView.setTag("order_paid");
            paidView.setGravity(Gravity.END);
            addWithTopMargin(this, busColumn, paidView, 0, 0, 5.0f, 0.0f, 22);
        }
    }

    // Bits in flags reset width, height, top margin and weight to their defaults
    public static void addWithTopMargin(OrderItemView orderItemView, LinearLayout linearLayout, View view,
                                        int width, int height, float topDp, float weight, int flags) {
        // Bit 2 forces match-parent width, bit 4 wrap-content height, bit 8 a zero top margin and
        // bit 16 zero weight. Width and height are used as given, while topDp is scaled through
        // dp. For example, flags 16 with -2, -2 and 7 gives wrap-content in both directions and a
        // 7-unit margin.
        width = ((flags & 2) != 0) ? -1 : width;
        height = ((flags & 4) != 0) ? -2 : height;
        topDp = ((flags & 8) != 0) ? 0.0f : topDp;
        weight = ((flags & 16) != 0) ? 0.0f : weight;
        orderItemView.getClass();
        LayoutParams layoutParams = new LayoutParams(width, height, weight);
        layoutParams.topMargin = orderItemView.dp(topDp);
        linearLayout.addView(view, layoutParams);
    }

    public static TextView newTextView(OrderItemView view, String txt, float sz, boolean bold, int clr, int flags) {
        String text = txt;
        float sizeSp = sz;
        int color = clr;
        boolean bold_2 = bold;
        // Bit 8 overrides the color with -1 and bit 4 turns bold off; no other bits are read.
        color = (flags & 8) != 0 ? -1 : color;
        bold_2 = (flags & 4) != 0 ? false : bold_2;
        return view.createTextView(sizeSp, color, text, bold_2);
    }


    /**
     * Rounds design units to whole pixels using the width-based scale rather than screen density:
     * at 816 pixels wide the scale is 2.0, and dp(66.0f) returns 132.
     */
    public final int dp(float dp) {
        return MathKt.roundToInt(dp * this.scale);
    }

    public final LinearLayout createRow() {
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;

    }

    public final TextView createTextView(float size, int color, String text, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);

        DisplayMetrics displayMetrics = textView.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // setTextSize(float) takes scaled pixels, so dividing by density cancels the density
        // factor. Size 18 at scale 2 with density 3 gives 12 sp, which is 36 px at font scale 1,
        // and the text still grows with the user's font scale.
        textView.setTextSize((size * scale) / density);

        FontApplier instance = FontApplier.INSTANCE;
        // Bold text uses weight 800 and other text uses 500; the second argument to typefaceFor is
        // always false here.
        int fontWeight = bold ? 800 : 500;
        textView.setTypeface(FontApplier.typefaceFor(fontWeight, false));
        textView.setTextColor(color);
        // With font padding off, the text height stays close to the scaled size, so the pills and
        // rows built around it keep their intended proportions.
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public final Function1 getOnOrder() {
        return this.onOrder;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dimension = MeasureSpec.getSize(widthMeasureSpec);

        // Rebuild the row whenever the width changes, scaling from a 408px design width
        if (dimension != this.lastWidth) {
            this.lastWidth = dimension;
            // A 1224-pixel width gives scale 3.0, so dp(14.0f) becomes 42 pixels.
            this.scale = ((float) dimension) / 408.0f;
            // The rebuild runs before super.onMeasure, so the new children are measured in this
            // same pass.
            bindOrder();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnOrder(Function1 oneArgFunction) {
        // Null is rejected with an exception instead of being stored.
        Intrinsics.checkNotNullParameter(oneArgFunction, "<set-?>");
        this.onOrder = oneArgFunction;
    }

    public OrderItemView(Context context) {
        super(context);
    }
}
