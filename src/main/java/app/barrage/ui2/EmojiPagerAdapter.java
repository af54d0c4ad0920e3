/*
 * Feeds a pager of emoji pages, where pages is a list of lists and each inner list fills one page.
 * onCreateViewHolder builds each page in code as a vertical layout. A five-column grid sits above
 * a fixed-height row for indicator dots. onBindViewHolder hands the page's items to the grid
 * adapter and rebuilds the dots. Each dot gets an EmojiClickListener in mode 0, so tapping it asks
 * the host panel to switch to that page.
 */
package app.barrage.ui2;

import app.face.state.ApiClient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiPagerAdapter extends RecyclerView.Adapter {
    public final EmojiPanelView host;
    /**
     * Held as Object and cast to List at each use; it starts empty, so the item count is zero
     * until pages are assigned.
     */
    public Object pages;

    public EmojiPagerAdapter(EmojiPanelView host) {
        this.host = host;
        this.pages = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return ((List) pages).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EmojiPageHolder holder = (EmojiPageHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List page = (List) ((List) pages).get(i);
        holder.grid.setItems(page);
        LinearLayout dotContainer = holder.container;
        // Recycled holders still carry the previous page's dots, so the row is cleared before new
        // dots are added.
        dotContainer.removeAllViews();
        int size = ((List) pages).size();
        // One indicator dot per page; the current page's dot is wider and white
        for (int j = 0; j < size; j++) {
            boolean isSelected = j == i;
            EmojiPanelView h = this.host;
            View dot = new View(h.getContext());
            dot.setSelected(isSelected);
            dot.setContentDescription("\u7b2c" + (j + 1) + "\u9875\u8868\u60c5");
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(EmojiPanelView.dpToPx(h, 8));
            // -1 is opaque white for the current page's dot; the other dots use a fixed ARGB
            // colour.
            bg.setColor(isSelected ? -1 : 1720552346);
            dot.setBackground(bg);
            dot.setOnClickListener(new EmojiClickListener(h, j, 0));
            // The current dot is 20 dp wide and the others 8 dp, all 8 dp high with 4 dp on each
            // side; three pages showing page 1 give dots of 8, 20 and 8 dp plus 24 dp of margins.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    EmojiPanelView.dpToPx(h, isSelected ? 20 : 8),
                    EmojiPanelView.dpToPx(h, 8)
            );
            params.setMarginStart(EmojiPanelView.dpToPx(h, 4));
            params.setMarginEnd(EmojiPanelView.dpToPx(h, 4));
            dotContainer.addView(dot, params);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        EmojiPanelView h = this.host;
        Context context = h.getContext();
        LinearLayout root = new LinearLayout(context);
        // Orientation 1 is vertical, and -1 is MATCH_PARENT in both directions, so each page fills
        // the pager.
        root.setOrientation(1);
        root.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        // Built from the host with the name and signature of the host's pickPack method, then
        // passed to the grid adapter below.
        ApiClient picker = new ApiClient(1, this.host, EmojiPanelView.class, "pickPack", "pickPack(Lcom/callanex/uikit/livekit/component/barrage/LantaRenEmojiPack;)V", 0, 16);
        AlbumFragment grid = new AlbumFragment(h, picker);
        RecyclerView recyclerView = new RecyclerView(h.getContext(), null);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(grid);
        // Height 0 with weight 1 lets the grid take all the height left over after the 28 dp dot
        // row.
        android.widget.LinearLayout.LayoutParams recyclerParams = new android.widget.LinearLayout.LayoutParams(-1, 0, 1.0f);
        root.addView(recyclerView, recyclerParams);
        Context context2 = h.getContext();
        LinearLayout dotRow = new LinearLayout(context2);
        // Gravity 17 is CENTER, so the dots group in the middle of their row.
        dotRow.setGravity(17);
        android.widget.LinearLayout.LayoutParams dotParams = new android.widget.LinearLayout.LayoutParams(-1, EmojiPanelView.dpToPx(h, 28));
        root.addView(dotRow, dotParams);
        return new EmojiPageHolder(root, grid, dotRow);
    }
}
