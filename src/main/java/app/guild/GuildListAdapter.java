/*
 * RecyclerView adapter whose whole list has one row kind, fixed at construction by viewType: 0
 * shows DataCenterRowDto rankings, 1 shows RoomGiftRowDto room rankings, and any other value hosts
 * ready-made View objects. onCreateViewHolder picks the holder class from that field rather than
 * from its view-type argument. onBindViewHolder casts both the holder and the row to match, so the
 * rows and holder classes must agree with viewType. Ranking rows show a 1-based rank, an image, a
 * name line and the gift value.
 */
package app.guild;


import com.brinobex.voice.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.FrameViewHolder;

import app.media.OssUrlUtils;

import com.brinobex.voice.core.network.DataCenterRowDto;
import com.brinobex.voice.core.network.RoomGiftRowDto;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.text.StringFormatter;

public final class GuildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Fixed for the adapter's whole life; this field, not RecyclerView's per-item view type,
     * drives every switch below.
     */
    public final int viewType;
    /**
     * Raw list whose element type must match viewType: DTOs for 0 and 1, View objects for the
     * rest, or the casts in onBindViewHolder throw.
     */
    public final List rows;

    public GuildListAdapter(List list, int type) {
        super();
        this.viewType = type;
        // Type 2 skips the null check and is handled by the View-hosting branches elsewhere; type
        // 0 is checked by the default case here.
        switch (type) {
            case 1:
                Intrinsics.checkNotNullParameter(list, "rows");
                break;
            case 2:
                break;
            default:
                Intrinsics.checkNotNullParameter(list, "rows");
                break;
        }
        this.rows = list;
    }

    @Override
    public final int getItemCount() {
        // Every type counts the same way, so the count is always the size of the row list.
        switch (this.viewType) {
            case 0:
                return this.rows.size();
            case 1:
                return this.rows.size();
            default:
                return this.rows.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stays null when the row has no image URL, and null is still passed to the call below.
        String str = null;
        ViewGroup viewGroup2 = null;
        List list = this.rows;
        switch (this.viewType) {
            case 0:
                DataCenterViewHolder dataCenterViewHolder = (DataCenterViewHolder) holder;
                Intrinsics.checkNotNullParameter(dataCenterViewHolder, "holder");
                DataCenterRowDto dataCenterRowDto = (DataCenterRowDto) list.get(position);
                TextView textView = (TextView) dataCenterViewHolder.itemView.findViewById(R.id.tv_rank);
                if (textView != null) {
                    // The rank is 1-based: position 0 is passed as 1, together with the label
                    // text.
                    androidx.security.crypto.a_2.p(position + 1, " 排名", textView);
                }
                ImageView imageView = (ImageView) dataCenterViewHolder.itemView.findViewById(R.id.iv_avatar);
                if (imageView != null) {
                    String avatarUrl = dataCenterRowDto.getAvatarUrl();
                    if (avatarUrl != null) {
                        str = OssUrlUtils.normalizeUrl(avatarUrl);
                    }
                    com.bumptech.glide.c_2.v(imageView, str, false, 0.0f, 6);
                }
                TextView textView2 = (TextView) dataCenterViewHolder.itemView.findViewById(R.id.tv_name);
                if (textView2 != null) {
                    textView2.setText(dataCenterRowDto.getNickname());
                }
                TextView textView3 = (TextView) dataCenterViewHolder.itemView.findViewById(R.id.tv_gift);
                if (textView3 != null) {
                    textView3.setText("礼物值 " + dataCenterRowDto.getGiftValue());
                    return;
                }
                return;
            case 1:
                RoomGiftViewHolder roomGiftViewHolder = (RoomGiftViewHolder) holder;
                Intrinsics.checkNotNullParameter(roomGiftViewHolder, "holder");
                RoomGiftRowDto roomGiftRowDto = (RoomGiftRowDto) list.get(position);
                TextView textView4 = (TextView) roomGiftViewHolder.itemView.findViewById(R.id.tv_rank);
                if (textView4 != null) {
                    androidx.security.crypto.a_2.p(position + 1, " 排名", textView4);
                }
                ImageView imageView2 = (ImageView) roomGiftViewHolder.itemView.findViewById(R.id.iv_avatar);
                if (imageView2 != null) {
                    String coverUrl = roomGiftRowDto.getCoverUrl();
                    if (coverUrl != null) {
                        str = OssUrlUtils.normalizeUrl(coverUrl);
                    }
                    com.bumptech.glide.c_2.v(imageView2, str, false, 0.0f, 6);
                }
                String ownerNickname = roomGiftRowDto.getOwnerNickname();
                // A blank owner nickname (empty or whitespace) is shown as a dash.
                String str2 = !StringsKt.isBlank(ownerNickname) ? ownerNickname : "—";
                TextView textView5 = (TextView) roomGiftViewHolder.itemView.findViewById(R.id.tv_name);
                if (textView5 != null) {
                    // Joins name and owner with a middle dot and appends a closed marker unless
                    // status is exactly "open". Example: name R, blank owner and status "closed"
                    // give "R · — · 已关".
                    textView5.setText(roomGiftRowDto.getName() + " \u00B7 " + str2 + (Intrinsics.areEqual(roomGiftRowDto.getStatus(), "open") ? "" : " \u00B7 已关"));
                }
                TextView textView6 = (TextView) roomGiftViewHolder.itemView.findViewById(R.id.tv_gift);
                if (textView6 != null) {
                    textView6.setText("礼物值 " + roomGiftRowDto.getGiftValue());
                    return;
                }
                return;
            default:
                FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
                Intrinsics.checkNotNullParameter(frameViewHolder, "holder");
                // A View can have only one parent, and addView would throw IllegalStateException
                // otherwise, so the view is first detached from wherever it was shown before.
                View view = (View) list.get(position);
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    viewGroup2 = (ViewGroup) parent;
                }
                if (viewGroup2 != null) {
                    viewGroup2.removeView(view);
                }
                ViewGroup viewGroup3 = frameViewHolder.container;
                // Clears the child left by this recycled holder's previous binding, so each frame
                // shows exactly one view.
                viewGroup3.removeAllViews();
                viewGroup3.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                // Types 0 and 1 inflate the same row layout and differ only in holder class, which
                // must match the cast in onBindViewHolder.
                View inflate = StringFormatter.requireLayoutInflater(viewGroup,"parent").inflate(R.layout.item_w5_member, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                return new DataCenterViewHolder(inflate);
            case 1:
                View inflate2 = StringFormatter.requireLayoutInflater(viewGroup,"parent").inflate(R.layout.item_w5_member, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new RoomGiftViewHolder(inflate2);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The frame fills its parent, and the bound view is later added at full size
                // inside it.
                FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new FrameViewHolder(frameLayout);
        }
    }
}
