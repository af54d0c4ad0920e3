/*
 * Shows a live room's audience as plain text rows in a RecyclerView, one row per user. The
 * constructor snapshots the store's current audience list into a CopyOnWriteArrayList. Rows read
 * that snapshot by position, and the item count is its size. Row views are built in code, so no
 * layout resource is involved.
 */
package app.audience.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceState;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rows of a live's audience, one name each. The list is a copy of the store's, refreshed when the
 * store's list emits (TaggedCollector kind 24).
 */
public final class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.RowHolder> {
    public final LiveAudienceState store;
    public List audienceList;

    public AudienceAdapter(LiveAudienceState store) {
        this.store = store;
        // The store's list is copied here, so a store change shows only after audienceList is
        // replaced and the adapter is notified.
        this.audienceList = new CopyOnWriteArrayList(store.getAudienceList().getValue());
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12dp converted to pixels: at density 2.0 each side gets 24px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LiveUserInfo user = (LiveUserInfo) audienceList.get(position);
        String name = user.getUserName();
        ((TextView) holder.itemView).setText(name == null || name.isEmpty() ? user.getUserID() : name);
    }

    @Override
    public int getItemCount() {
        return audienceList.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(TextView row) {
            super(row);
        }
    }
}
