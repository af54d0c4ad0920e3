/*
 * Drives the hour-rank chip on a DesignPageFragment: a cover image, a badge and a status text
 * inside one button. The RefreshController built in the constructor loads data and reports through
 * show for an entry, or through showStatus for fixed texts. updateActive turns it on only while
 * the fragment is resumed, not hidden and its parent back stack is empty. Its BackStackListener
 * calls updateActive on stack changes. LifecycleObserverAdapter action 0 calls it on resume,
 * deactivates it on pause and destroy, and removes that listener on destroy.
 */
package app.home;


import com.brinobex.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import app.face.state.ApiClient;
import app.task.CommonUtils;
import app.ui.ClickDispatcher;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;

public final class IxnoZaView {
    public IxnoZaView(DesignPageFragment fragment, View root) {
        super();
        // The child views come from root by id; an id absent from that layout yields null and
        // fails later when used.
        Intrinsics.checkNotNullParameter(root, "root");
        this.fragment = fragment;
        this.rankButton = root.findViewById(R.id.btn_hour_rank);
        this.coverView = (ImageView) root.findViewById(R.id.iv_home_hour_rank_cover);
        this.badgeView = root.findViewById(R.id.iv_home_hour_rank_badge);
        this.emptyText = (TextView) root.findViewById(R.id.tv_home_hour_rank_empty);
        LifecycleCoroutineScope ownerLifecycle = CommonUtils.requireViewLifecycle(fragment, "getViewLifecycleOwner(...)");
        IxnoZaLoader rankLoader = new IxnoZaLoader(this, null);
        // IxnoZaCallback kind 0 becomes onSuccess and kind 1 becomes onFailure.
        // RefreshController runs onFailure each time it is activated.
        this.refresher = new RefreshController(ownerLifecycle, rankLoader, new ApiClient(1, this, IxnoZaView.class, "show", "show(Lcom/brinobex/voice/core/network/IxnoZaEntry;)V", 0, 4), new IxnoZaCallback(this, 0), new IxnoZaCallback(this,1));
        this.backStackListener = new BackStackListener(0, this);
        // The chip opens the rooms' hour ranking (page 57), as app.ui.ClickDispatcher kind 12 does.
        this.rankButton.setOnClickListener(new ClickDispatcher(fragment, 12));
    }
    public final DesignPageFragment fragment;
    public final View rankButton;
    public final ImageView coverView;
    public final View badgeView;
    public final TextView emptyText;
    public final RefreshController refresher;
    public final BackStackListener backStackListener;
    /**
     * Name of the last shown entry; it is null while a status text is shown.
     */
    public String lastTitle;

    /**
     * Enqueues a Coil request with null data and no placeholder, error or fallback drawable on the
     * cover, so the cover goes blank instead of keeping the previous room's image.
     */
    public final void showStatus(String label) {
        this.lastTitle = null;
        ImageView image = this.coverView;
        Intrinsics.checkNotNullExpressionValue(image, "image");
        ImageLoader imageLoader2 = Coil.imageLoader(image.getContext());
        Builder build = new Builder(image.getContext());
        build.data(null);
        build.target(image);
        build.placeholder((android.graphics.drawable.Drawable) null);
        build.placeholder(0);
        build.error((android.graphics.drawable.Drawable) null);
        build.error(0);
        build.fallback(0);
        imageLoader2.enqueue(build.build());
        this.badgeView.setVisibility(View.GONE);
        TextView emptyText = this.emptyText;
        emptyText.setText(label);
        emptyText.setVisibility(View.VISIBLE);
        // The content description puts a fixed prefix before the status label, so screen readers
        // hear the same text that is shown.
        String string = "\u5c0f\u65f6\u699c\uff0c".concat(label);
        this.rankButton.setContentDescription(string);
    }

    /**
     * The hour rank's top room: its cover shows with the badge, the status text hides, and the
     * button reads out the room's name (kept as lastTitle until a status replaces it).
     */
    public final void show(com.brinobex.voice.core.network.IxnoZaEntry entry) {
        this.lastTitle = entry.getName();
        ImageView image = this.coverView;
        ImageLoader imageLoader = Coil.imageLoader(image.getContext());
        Builder build = new Builder(image.getContext());
        // The cover URL goes through OssUrlUtils.normalizeUrl before it is loaded.
        build.data(app.media.OssUrlUtils.normalizeUrl(entry.getCoverUrl()));
        build.target(image);
        imageLoader.enqueue(build.build());
        this.badgeView.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.GONE);
        this.rankButton.setContentDescription("\u5c0f\u65f6\u699c\uff0c".concat(entry.getName()));
    }

    public final void updateActive() {
        Fragment fragment = this.fragment;
        // Resumed but with one fragment pushed on the parent back stack (count 1) means inactive;
        // popping it fires the BackStackListener, which reactivates.
        boolean active = fragment.isResumed() && !fragment.isHidden() && fragment.getParentFragmentManager().getBackStackEntryCount() == 0;
        this.refresher.setActive(active);
    }

}
