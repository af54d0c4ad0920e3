/*
 * Renders a list of rooms into a vertical container as rows of two inflated cards. Each card is
 * bound through RoomCardBinder, and tapping it goes to RoomActionListener. Every call rebuilds the
 * container from scratch. An empty list yields a single centred hint instead of rows, and the
 * container ends up visible either way.
 */
package app.home;


import com.brinobex.voice.R;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.core.network.RoomView;
import ui.home.DesignPageFragment;
import ui.home.RoomActionListener;
import ui.home.RoomCardBinder;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class SocialRoomsRenderer extends FunctionReferenceImpl implements Function1 {
    public final LayoutInflater inflater;
    public final DesignPageFragment this_bindSocialRooms;
    public final LinearLayout socialRoomsGrid;

    public SocialRoomsRenderer(LinearLayout linearLayout, LayoutInflater layoutInflater, DesignPageFragment designPageFragment) {
        // Records the name and signature of the render function for Kotlin function-reference
        // equality and reflection; arity 1 matches invoke.
        super(1, Kotlin.class, "render", "bindSocialRooms$render(Landroid/widget/LinearLayout;Landroid/view/LayoutInflater;Landroidx/fragment/app/Fragment;Ljava/util/List;)V", 0);
        this.socialRoomsGrid = linearLayout;
        this.inflater = layoutInflater;
        this.this_bindSocialRooms = designPageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "p0");
        boolean isEmpty = list.isEmpty();
        LinearLayout binding = this.socialRoomsGrid;
        ContentMotion.present(binding, isEmpty);
        binding.removeAllViews();
        // visibility holds the display density, and the margins below are fixed counts times it;
        // for example, 8 × 2.0 gives 16 px at density 2.0.
        float visibility = binding.getResources().getDisplayMetrics().density;
        // Clipping is off on the container and on each row, so card content drawn past its bounds
        // stays visible.
        binding.setClipChildren(false);
        binding.setClipToPadding(false);
        // Rooms are laid out two per row
        Iterator it = CollectionsKt.chunked(list, 2).iterator();
        while (it.hasNext()) {
            List rooms = (List) it.next();
            LinearLayout existing = new LinearLayout(binding.getContext());
            existing.setOrientation(LinearLayout.HORIZONTAL);
            existing.setClipChildren(false);
            existing.setClipToPadding(false);
            LinearLayout.LayoutParams offset = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            offset.bottomMargin = (int) (8 * visibility);
            existing.setLayoutParams(offset);
            int index = 0;
            for (Object room : rooms) {
                int next = index + 1;
                // Throws instead of going on if the index wraps negative after Integer.MAX_VALUE
                // items.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                RoomView roomView = (RoomView) room;
                LayoutInflater layoutInflater = this.inflater;
                android.view.View binder = layoutInflater.inflate(R.layout.item_recommendation_room, existing, false);
                // Zero width with weight 1 splits the row evenly. Only the first card gets an end
                // margin of 9 density units, which forms the gap.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                if (index == 0) {
                    layoutParams.setMarginEnd((int) (9 * visibility));
                }
                binder.setLayoutParams(layoutParams);
                RoomCardBinder.bindRoomCard(binder, roomView, RoomCardBinder.placeholderRes, false, 8);
                TextView existing2 = (TextView) binder.findViewById(R.id.tv_show_id);
                if (existing2 != null) {
                    String showId = roomView.getShowId();
                    // A missing show id sets empty text, replacing whatever the inflated layout
                    // held.
                    if (showId == null) {
                        showId = "";
                    }
                    existing2.setText(showId);
                }
                // Each card's listener captures its own RoomView.
                binder.setOnClickListener(new RoomActionListener(this.this_bindSocialRooms, roomView, 2));
                existing.addView(binder);
                index = next;
            }
            // A lone card is followed by an empty weight-1 spacer, so it keeps half the row width
            // instead of stretching.
            if (rooms.size() == 1) {
                existing.addView(new android.view.View(binding.getContext()), new LinearLayout.LayoutParams(0, 0, 1.0f));
            }
            binding.addView(existing);
        }
        // Checked after the loop, which adds no rows for an empty list, so the hint is the only
        // child.
        if (list.isEmpty()) {
            TextView visibility2 = new TextView(binding.getContext());
            visibility2.setText("暂无房间，下拉刷新试试");
            visibility2.setGravity(Gravity.CENTER);
            int v = (int) (32 * visibility);
            visibility2.setPadding(0, v, 0, v);
            visibility2.setTextColor(Color.parseColor("#888888"));
            binding.addView(visibility2);
        }
        binding.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
