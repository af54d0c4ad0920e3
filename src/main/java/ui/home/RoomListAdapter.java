/*
 * Shows rooms in a RecyclerView either as grid cards with a visible show id or as plain rows,
 * chosen once by showId. Each bind wires a click handler for the room and fills the card through
 * RoomCardBinder. The rooms list is owned by the adapter and read by position.
 */
package ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import app.adapter.ClickListener;
import app.text.StringFormatter;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.RoomView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import kotlin.text.StringsKt;

public final class RoomListAdapter extends Adapter {
    public final boolean showId;
    public final kotlin.jvm.functions.Function1<RoomView, kotlin.Unit> onRoomClick;
    public final ArrayList<RoomView> rooms;

    public RoomListAdapter(boolean z, kotlin.jvm.functions.Function1<RoomView, kotlin.Unit> onClick) {
        this.showId = z;
        this.onRoomClick = onClick;
        this.rooms = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.rooms.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        RoomViewHolder roomHolder = (RoomViewHolder) holder;
        Intrinsics.checkNotNullParameter(roomHolder, "holder");
        RoomView roomView = rooms.get(position);
        // A new handler is built on every bind from this adapter and the room at this position, so
        // a recycled view reacts to its current room.
        ClickListener clickListener = new ClickListener(5, this, roomView);
        View rootLayout = roomHolder.rootLayout;
        rootLayout.setOnClickListener(clickListener);

        RoomCardBinder.bindRoomCard(rootLayout, roomView, RoomCardBinder.placeholderRes, false, 8);

        // Only grid cards carry a show id; a missing tv_show_id view is skipped.
        if (this.showId) {
            TextView textView = (TextView) rootLayout.findViewById(R.id.tv_show_id);
            if (textView != null) {
                String showId = roomView.getShowId();
                String str = showId != null ? StringsKt.trim(showId).toString() : null;
                if (str == null) {
                    str = "";
                }
                // A null or blank show id hides the view: "  " trims to "" and gives GONE, while "
                // 123 " shows "123".
                textView.setVisibility(str.length() == 0 ? 8 : 0);
                textView.setText(str);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = StringFormatter.inflaterFor(parent, "parent");
        boolean showId = this.showId;
        View view = inflater.inflate(showId ? R.layout.item_grid_room : R.layout.item_room_row,
                parent, false);
        if (showId) {
            // 5 dp in pixels, truncated; at density 2.75 this gives 13 px.
            int displayDensity = (int) (5 * parent.getResources().getDisplayMetrics().density);
            // Replaces the inflated layout params with full-width, wrap-height ones that carry the
            // margin on all four sides.
            ViewGroup.MarginLayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(displayDensity, displayDensity, displayDensity, displayDensity);
            view.setLayoutParams(layoutParams);
        }
        Intrinsics.checkNotNull(view);
        return new RoomViewHolder(view);
    }
}
