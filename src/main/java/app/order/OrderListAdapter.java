/*
 * A RecyclerView adapter that draws each OrderRow as a card with the counterpart's avatar and
 * name, a coloured status label, a skill and price line, the creation time, the price, and a row
 * of action buttons. Item changes are worked out by the shared diff callback, and all text
 * formatting comes from OrderUtils. Which buttons appear depends on the row's status and on the
 * employer flag. Button taps reach onAction with the row and the chosen OrderActionTarget, and
 * card taps reach onItemClick with the row.
 */
package app.order;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.OrderRow;

import java.util.List;

import coil.transform.CircleCropTransformation;
import coil.transform.Transformation;
import app.adapter.ClickListener;
import app.clicks.SeatActionLambda;
import app.liveroom.actions.CallbackDispatcher;
import app.music.MultiActionClickListener;
import app.report.StatUtils;
import app.task.CommonUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import image.lifecycle.ImageRequestBuilder;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;
import format.StringFormatter;

public final class OrderListAdapter extends ListAdapter {
    /**
     * One diff callback is shared by every adapter instance. ListAdapter uses it to decide which
     * rows changed when a new list is submitted.
     */
    public static final OrderDiffCallback DIFF_CALLBACK = new OrderDiffCallback(0);
    /**
     * Marks the employer's side. It changes both the status wording and which action buttons a row
     * offers.
     */
    public final boolean isEmployer;
    public final CallbackDispatcher onItemClick;
    public final SeatActionLambda onAction;
    /**
     * When set, dark card styling is applied to each view when it is created.
     */
    public final boolean useDarkTheme;

    public OrderListAdapter(boolean isEmployer, CallbackDispatcher callbackDispatcher, SeatActionLambda seatActionLambda, boolean useDarkTheme) {
        super(DIFF_CALLBACK);
        this.isEmployer = isEmployer;
        this.onItemClick = callbackDispatcher;
        this.onAction = seatActionLambda;
        this.useDarkTheme = useDarkTheme;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views to the parent itself.
        View view = StringFormatter.inflaterFrom(viewGroup, "parent").inflate(R.layout.item_order, viewGroup, false);
        if (this.useDarkTheme) {
            // The dark styling replaces the card background with a solid rounded shape and
            // overrides four text colours with fixed ARGB values. It runs in onCreateViewHolder,
            // so it happens once per created view, not on every bind.
            GradientDrawable background = CommonUtils.createSolidBackground(352321535);
            // A 16 dp radius is converted with the system density. For example, 16 × 2.0 gives a
            // 32 px radius on a density-2 screen.
            background.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 16.0f);
            view.setBackground(background);
            ((TextView) view.findViewById(R.id.tv_order_name)).setTextColor(-1);
            ((TextView) view.findViewById(R.id.tv_order_skill)).setTextColor(-5395011);
            ((TextView) view.findViewById(R.id.tv_order_time)).setTextColor(-5395011);
            ((TextView) view.findViewById(R.id.tv_order_price)).setTextColor(-4942337);
        }
        return new OrderRowViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderRowViewHolder orderRowViewHolder = (OrderRowViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(orderRowViewHolder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        OrderRow orderRow = (OrderRow) item;
        CallbackDispatcher callbackDispatcher = this.onItemClick;
        Intrinsics.checkNotNullParameter(callbackDispatcher, "onItemClick");
        SeatActionLambda seatActionLambda = this.onAction;
        Intrinsics.checkNotNullParameter(seatActionLambda, "onAction");
        String counterpartAvatar = orderRow.getCounterpartAvatar();
        ImageView imageView = orderRowViewHolder.avatarView;
        // The counterpart avatar is loaded into the holder's image view and cropped to a circle.
        // The same drawable is shown while loading and on failure, so a recycled row never keeps
        // an old picture on error.
        ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageView.getContext());
        imageRequestBuilder.data = counterpartAvatar;
        imageRequestBuilder.target(imageView);
        imageRequestBuilder.placeholder(R.drawable.bg_w2_seat_host);
        imageRequestBuilder.error(R.drawable.bg_w2_seat_host);
        imageRequestBuilder.transformations = image.util.ListUtils.toImmutableList(ArraysKt.toList(new Transformation[]{new CircleCropTransformation()}));
        imageLoader.enqueue(imageRequestBuilder.build());
        String counterpartNickname = orderRow.getCounterpartNickname();
        // A null nickname becomes empty and then, being blank, falls back to a fixed default name,
        // so the name view never shows empty text.
        if (counterpartNickname == null) {
            counterpartNickname = "";
        }
        if (StringUtils2.isBlank(counterpartNickname)) {
            counterpartNickname = "用户";
        }
        orderRowViewHolder.nameView.setText(counterpartNickname);
        TextView textView = orderRowViewHolder.statusView;
        List list = OrderUtils.statusTabs;
        // Status text and colour both come from OrderUtils. An unknown status shows its raw string
        // in the default secondary colour.
        textView.setText(OrderUtils.getStatusLabel(orderRow.getStatus(), this.isEmployer));
        orderRowViewHolder.statusView.setTextColor(orderRowViewHolder.itemView.getContext().getColor(OrderUtils.getStatusColorRes(orderRow.getStatus())));
        String levelName = orderRow.getLevelName();
        String str = null;
        // The level part is added only when the level name is non-blank. For example, skill "Sing"
        // with level "Gold" gives "Sing · Gold · " plus the price summary, while a null or blank
        // level gives "Sing · " plus the summary.
        if (levelName != null) {
            if (StringUtils2.isBlank(levelName)) {
                levelName = null;
            }
            if (levelName != null) {
                str = " · ".concat(levelName);
            }
        }
        if (str == null) {
            str = "";
        }
        String skillName = orderRow.getSkillName();
        if (skillName == null) {
            skillName = "";
        }
        orderRowViewHolder.skillView.setText(skillName + str + " · " + OrderUtils.formatPriceSummary(orderRow));
        orderRowViewHolder.timeView.setText(OrderUtils.formatDate(orderRow.getCreatedAt()));
        orderRowViewHolder.priceView.setText(OrderUtils.getPriceLabel(orderRow));
        // Buttons are rebuilt on every bind because holders are reused. Without clearing them, a
        // recycled row would keep the previous order's buttons next to the new ones.
        orderRowViewHolder.actionsLayout.removeAllViews();
        // What the loop below builds: pending gives ACCEPT and REJECT to the non-employer and
        // CANCEL to the employer. Accepted gives CONFIRM and CANCEL to the non-employer and CANCEL
        // to the employer. await_confirm gives CONFIRM only to the employer, and refunding gives
        // REFUND_AGREE only to the non-employer. Completed, refunded and cancelled give DELETE,
        // and every other case gives no buttons.
        int index = 0;
        // The action buttons depend on the order status and on whether the viewer is the employer
        for (Object action : Intrinsics.areEqual(orderRow.getStatus(), "pending") && !this.isEmployer ? CollectionsKt.listOf(new OrderActionTarget[]{OrderActionTarget.ACCEPT, OrderActionTarget.REJECT}) : Intrinsics.areEqual(orderRow.getStatus(), "pending") ? CollectionsKt.listOf(OrderActionTarget.CANCEL) : Intrinsics.areEqual(orderRow.getStatus(), "accepted") && !this.isEmployer ? CollectionsKt.listOf(new OrderActionTarget[]{OrderActionTarget.CONFIRM, OrderActionTarget.CANCEL}) : Intrinsics.areEqual(orderRow.getStatus(), "accepted") ? CollectionsKt.listOf(OrderActionTarget.CANCEL) : Intrinsics.areEqual(orderRow.getStatus(), "await_confirm") && this.isEmployer ? CollectionsKt.listOf(OrderActionTarget.CONFIRM) : Intrinsics.areEqual(orderRow.getStatus(), "refunding") && !this.isEmployer ? CollectionsKt.listOf(OrderActionTarget.REFUND_AGREE) : !Intrinsics.areEqual(orderRow.getStatus(), "completed") && !Intrinsics.areEqual(orderRow.getStatus(), "refunded") && !Intrinsics.areEqual(orderRow.getStatus(), "cancelled") ? EmptyList.INSTANCE : CollectionsKt.listOf(OrderActionTarget.DELETE)) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            OrderActionTarget orderActionTarget = (OrderActionTarget) action;
            // Only the first button gets the highlighted background and white text. Later buttons
            // use the chip style with primary text colour.
            boolean isFirst = index == 0;
            float density = orderRowViewHolder.itemView.getResources().getDisplayMetrics().density;
            TextView button = new TextView(orderRowViewHolder.itemView.getContext());
            button.setText(orderActionTarget.label);
            button.setTextSize(12.0f);
            button.setGravity(Gravity.CENTER);
            // Sizes are in dp and converted with the item's density: 28 high, 14 side padding and
            // an 8 start margin. For example, at density 3.0 that is 84, 42 and 24 px.
            button.setHeight((int) (28 * density));
            int padding = (int) (14 * density);
            button.setPadding(padding, 0, padding, 0);
            button.setBackgroundResource(isFirst ? R.drawable.bg_w5_cancel : R.drawable.bg_w5_chip);
            button.setTextColor(button.getContext().getColor(isFirst ? R.color.voice_white : R.color.voice_text_primary));
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMarginStart((int) (8 * density));
            button.setLayoutParams(marginLayoutParams);
            // Each button forwards this row and its own target to onAction, so one shared callback
            // handles every action.
            button.setOnClickListener(new MultiActionClickListener(seatActionLambda, orderRow, orderActionTarget, 10));
            orderRowViewHolder.actionsLayout.addView(button);
            index = nextIndex;
        }
        // The card's click listener is set again on every bind, so a recycled holder always
        // reports the order it currently shows.
        orderRowViewHolder.itemView.setOnClickListener(new ClickListener(29, callbackDispatcher, orderRow));
    }
}
