/*
 * Drives a RecyclerView of picked-image thumbnails, capped at six, with a trailing "add" cell
 * while there is room. setPaths replaces the stored list and redraws everything. getItemCount and
 * getItemViewType work out the cell count and the kind of each cell from the list size alone.
 * onBindViewHolder loads each thumbnail from a source chosen by the path's form and wires the
 * remove button to onRemove with that path. It wires the add cell's click to onAdd instead. Both
 * cell kinds share one layout and one holder type, and binding toggles visibility to tell them
 * apart.
 */
package app.moment;

import android.view.View;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class ImagePickAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Caps both the number of stored paths and the number of cells shown.
     */
    public final int itemLimit = 6;
    public final app.common.MultiCaseLambda onAdd;
    public final app.moment.ImagePathsUpdater onRemove;
    /**
     * Only setPaths changes this list in the code shown here, and it never holds more than
     * itemLimit entries.
     */
    public final java.util.ArrayList paths;

    public ImagePickAdapter(app.common.MultiCaseLambda titledPageStateManager, app.moment.ImagePathsUpdater feedFragment) {
        this.onAdd = titledPageStateManager;
        this.onRemove = feedFragment;
        this.paths = new java.util.ArrayList();
    }

    public final void setPaths(java.util.List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "newPaths");
        // Keeps only the first itemLimit entries: passing 8 paths stores the first 6, and
        // getItemCount then returns 6 with no add cell. notifyDataSetChanged rebinds every cell
        // because no diff is computed.
        java.util.ArrayList arrayList = this.paths;
        arrayList.clear();
        arrayList.addAll((java.util.Collection) CollectionsKt.take((java.lang.Iterable) list, this.itemLimit));
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Worked example: with 3 paths this returns 4, three thumbnails plus the add cell; with 6
        // paths it returns 6.
        java.util.ArrayList arrayList = this.paths;
        int size = arrayList.size();
        int limit = this.itemLimit;
        // one extra cell for the "add" button until the limit is reached
        if (size < limit) {
            return arrayList.size() + 1;
        }
        return limit;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Positions inside the list are thumbnails (type 0); the single position equal to
        // paths.size() is the add cell (type 1).
        return i < this.paths.size() ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        app.moment.ThumbViewHolder thumbViewHolder = (app.moment.ThumbViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thumbViewHolder, "holder");
        // Uses the same position rule as getItemViewType, so position and list size alone decide
        // which branch binds.
        int itemViewType = getItemViewType(i);
        android.widget.ImageView removeButton = thumbViewHolder.removeButton;
        android.view.View addView = thumbViewHolder.addContainer;
        android.widget.ImageView thumbnail = thumbViewHolder.thumb;
        if (itemViewType == 0) {
            java.lang.String path = (java.lang.String) this.paths.get(i);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
            app.moment.ImagePathsUpdater feedFragment = this.onRemove;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedFragment, "onRemove");
            // Holders are recycled between the two kinds, so each branch sets the visibility of
            // all three views explicitly.
            thumbnail.setVisibility(View.VISIBLE);
            addView.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
            if (StringsKt.startsWith(path, "content://", true)) {
                android.net.Uri uri = android.net.Uri.parse(path);
                coil.ImageLoader loader = image.loader.ImageLoaderProvider.get(thumbnail.getContext());
                image.lifecycle.ImageRequestBuilder builder = new image.lifecycle.ImageRequestBuilder(thumbnail.getContext());
                builder.data = uri;
                app.task.CommonUtils.loadInto(builder, thumbnail, loader);
            } else if (StringsKt.startsWith(path, "file://", true)) {
                android.net.Uri uri = android.net.Uri.parse(path);
                coil.ImageLoader loader = image.loader.ImageLoaderProvider.get(thumbnail.getContext());
                image.lifecycle.ImageRequestBuilder builder = new image.lifecycle.ImageRequestBuilder(thumbnail.getContext());
                builder.data = uri;
                app.task.CommonUtils.loadInto(builder, thumbnail, loader);
            } else if (app.task.CommonUtils.fileExists(path)) {
                java.io.File file = new java.io.File(path);
                coil.ImageLoader loader = image.loader.ImageLoaderProvider.get(thumbnail.getContext());
                image.lifecycle.ImageRequestBuilder builder = new image.lifecycle.ImageRequestBuilder(thumbnail.getContext());
                builder.data = file;
                app.task.CommonUtils.loadInto(builder, thumbnail, loader);
            } else {
                Regex httpPattern = app.media.OssUrlUtils.HTTP_PATTERN;
                // normalizeUrl may return null, and in that case the raw path is loaded as given.
                java.lang.String normalizeUrl = app.media.OssUrlUtils.normalizeUrl(path);
                java.lang.String source = normalizeUrl == null ? path : normalizeUrl;
                coil.ImageLoader loader = image.loader.ImageLoaderProvider.get(thumbnail.getContext());
                image.lifecycle.ImageRequestBuilder builder = new image.lifecycle.ImageRequestBuilder(thumbnail.getContext());
                builder.data = source;
                app.task.CommonUtils.loadInto(builder, thumbnail, loader);
            }
            // The remove button gets a listener built from the onRemove callback and this cell's
            // path.
            removeButton.setOnClickListener(new app.lantaren.ui.ClickDispatcher(8, feedFragment, path));
            // Clears any add-cell listener left on this recycled holder, so tapping a thumbnail
            // does not trigger onAdd.
            thumbViewHolder.itemView.setOnClickListener(null);
        } else {
            app.common.MultiCaseLambda titledPageStateManager = this.onAdd;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titledPageStateManager, "onAdd");
            thumbnail.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
            // On the add cell the whole item view is clickable, through a listener built from
            // onAdd.
            thumbViewHolder.itemView.setOnClickListener(new com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(21, titledPageStateManager));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the view itself; both
        // view types use this one layout.
        android.view.View inflate = app.text.StringFormatter.requireLayoutInflater(viewGroup, "parent").inflate(com.brinobex.voice.R.layout.item_pick_image, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNull(inflate);
        return new app.moment.ThumbViewHolder(inflate);
    }
}
