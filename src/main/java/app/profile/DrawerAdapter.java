/*
 * RecyclerView adapter for a side drawer list that mixes section headers with clickable rows.
 * Callers fill items with DrawerSection and DrawerRow objects. Types 0 and 1 select the layout to
 * inflate, and binding scales the view once, fills its text and icon, and attaches a click
 * listener that carries the adapter and the row.
 */
package app.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.order.ActionClickListener;
import app.share.NotificationActionHandler;
import kotlin.NoWhenBranchMatchedException;
import format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, shows the dot hint on the row keyed "coupon"; it is read only during binding, so
     * that row must be rebound for a change to show.
     */
    public boolean couponVisible;
    public final NotificationActionHandler listener;
    /**
     * When true, shows the dot hint on the row keyed "orders"; like the coupon flag, it takes
     * effect only on rebind.
     */
    public boolean ordersVisible;
    /**
     * This is a raw list, so each element must be a DrawerSection or a DrawerRow, or the casts and
     * the type lookup fail.
     */
    public final ArrayList items = new ArrayList();

    public DrawerAdapter(NotificationActionHandler handler) {
        this.listener = handler;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        DrawerItem drawerItem = (DrawerItem) this.items.get(position);
        if (drawerItem instanceof DrawerSection) {
            return 0;
        }
        if (drawerItem instanceof DrawerRow) {
            return 1;
        }
        // Any other DrawerItem subclass has no view type and throws here.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        WeakHashMap weakHashMap = ViewScaler.scaledViews;
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // ViewScaler skips views it has already scaled, so recycled holders are not scaled again
        // on later binds.
        ViewScaler.applyScale(view, AppViewport.unit(holder.itemView.getResources()));
        if (holder instanceof DrawerSectionViewHolder) {
            float unit = AppViewport.unit(holder.itemView.getResources());
            // Position 0 gets a taller header and more top padding. With a unit of 3, it is 120 px
            // tall with 48 px top padding, while later headers are 84 px tall with 12 px top
            // padding.
            holder.itemView.getLayoutParams().height = (int) ((i == 0 ? 40 : 28) * unit);
            View view2 = holder.itemView;
            int i2 = (int) (20 * unit);
            view2.setPadding(i2, (int) ((i == 0 ? 16 : 4) * unit), i2, (int) (4 * unit));
        }
        DrawerItem drawerItem = (DrawerItem) this.items.get(i);
        if (drawerItem instanceof DrawerSection) {
            ((DrawerSectionViewHolder) holder).sectionTitle.setText(((DrawerSection) drawerItem).title);
        } else if (drawerItem instanceof DrawerRow) {
            DrawerRowViewHolder drawerRowViewHolder = (DrawerRowViewHolder) holder;
            DrawerRow drawerRow = (DrawerRow) drawerItem;
            drawerRowViewHolder.icon.setImageResource(drawerRow.iconRes);
            drawerRowViewHolder.label.setText(drawerRow.rowTitle);
            String str = drawerRow.key;
            // 0 is VISIBLE and 8 is GONE, so a hidden dot takes no space.
            drawerRowViewHolder.dotHint.setVisibility(((str.equals("coupon") && this.couponVisible) || (str.equals("orders") && this.ordersVisible)) ? 0 : 8);
            drawerRowViewHolder.itemView.setOnClickListener(new ActionClickListener(5, this, (DrawerRow) drawerItem));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater a = StringFormatter.inflaterFor(viewGroup, "parent");
        // Any view type other than 0 inflates a row.
        if (i != 0) {
            View inflate = a.inflate(R.layout.item_mine_drawer_row, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new DrawerRowViewHolder(inflate);
        }
        View inflate2 = a.inflate(R.layout.item_mine_drawer_section, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
        return new DrawerSectionViewHolder(inflate2);
    }
}
