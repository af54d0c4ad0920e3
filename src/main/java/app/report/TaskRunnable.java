/*
 * Runs one of five unrelated jobs, chosen by the taskType that each constructor fixes. The four
 * Object slots are reused with a different meaning per job. run casts them back to the types the
 * matching constructor stored, so a slot's content is valid only for its own task type. The jobs
 * are: append a statistics record through StatUtils; find or download a file and notify the
 * callbacks waiting on it in ResourceDownloader; decode an SVGA animation from assets; decode one
 * by cache key; and close an open popup menu before performing a submenu item.
 */
package app.report;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Pair;

import com.veldavan.face.network.APICallback;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import app.livekit.seat.ListenerHolder;
import app.moment.comment.MomentUtils;

import cache.CacheKeys;

import app.stat.StatContext;

import download.ResourceDownloader;

import androidx.appcompat.view.menu.MenuItemImpl;
import menu.ShowingMenu;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.PopupMenuController;

import playback.EdgeTreatment;

import svga.player.SvgaEngine;
import svga.player.ViewListener;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * Type 2 slots: primary is the engine, secondary the listener, tertiary the asset name and
     * quaternary the edge treatment.
     */
    public TaskRunnable(SvgaEngine svgaEngine, String str, ViewListener viewListener, EdgeTreatment edgeTreatment) {
        this.taskType = 2;
        this.primary = svgaEngine;
        this.tertiary = str;
        this.secondary = viewListener;
        this.quaternary = edgeTreatment;
    }

    /**
     * Type 3 uses the same slots as type 2, except that quaternary holds the cache key.
     */
    public TaskRunnable(SvgaEngine svgaEngine, String str, ViewListener viewListener, String cacheKey, EdgeTreatment edgeTreatment) {
        this.taskType = 3;
        this.primary = svgaEngine;
        this.tertiary = str;
        this.secondary = viewListener;
        this.quaternary = cacheKey;
    }

    public TaskRunnable(Context context, StatContext campaignSection, String str, String key) {
        this.taskType = 0;
        this.primary = context;
        this.secondary = campaignSection;
        this.tertiary = str;
        this.quaternary = key;
    }

    /**
     * Type 1 slots: primary is the request key, secondary the URL, tertiary the directory and
     * quaternary the file name.
     */
    public TaskRunnable(String directory, String fileName, String requestKey, String url) {
        this.taskType = 1;
        this.tertiary = directory;
        this.quaternary = fileName;
        this.primary = requestKey;
        this.secondary = url;
    }

    /**
     * Type 4, handled by the default branch of run. Primary is the showing menu (may be null),
     * secondary the item, tertiary the menu builder and quaternary the listener holder.
     */
    public TaskRunnable(ListenerHolder listenerHolder, ShowingMenu artCanvas, MenuItemImpl applyEntryJob, MenuBuilder menuController) {
        this.taskType = 4;
        this.quaternary = listenerHolder;
        this.primary = artCanvas;
        this.secondary = applyEntryJob;
        this.tertiary = menuController;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                try {
                    // An empty key lets appendRecord generate a UUID. Any failure while building
                    // or storing the record is logged and swallowed.
                    StatUtils.appendRecord((Context) this.primary,
                            ((StatContext) this.secondary).statistics.toTradeLogString((String) this.tertiary),
                            (String) this.quaternary);
                } catch (Throwable th) {
                    MomentUtils.logStackTrace(th);
                }
                return;
            case 1: {
                // An existing file at directory/fileName counts as success without any download
                // and is reported as the pair (file, absolute path).
                File file = new File((String) this.tertiary + File.separator + (String) this.quaternary);
                String message = "UNKNOWN";
                Pair pair;
                if (!file.exists()) {
                    pair = ResourceDownloader.download((String) this.primary, (String) this.tertiary,
                            (String) this.quaternary, (String) this.secondary, 0);
                    // A null result keeps the message "UNKNOWN". A result whose first element is
                    // null also takes the error path, with its second element as the message.
                    if (pair != null) {
                        file = (File) pair.first;
                        message = (String) pair.second;
                    } else {
                        file = null;
                    }
                } else {
                    pair = new Pair<>(file, file.getAbsolutePath());
                }
                // Notify every callback waiting on this download, then forget them
                synchronized (ResourceDownloader.class) {
                    // remove fetches the list and unregisters it under the ResourceDownloader
                    // lock. The list is taken out before any callback runs, and a later request
                    // with the same key finds no entry from this one.
                    CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) ResourceDownloader.pendingCallbacks.remove((String) this.primary);
                    if (file != null) {
                        for (APICallback callback : (CopyOnWriteArrayList<APICallback>) callbacks) {
                            callback.onSuccess(pair);
                        }
                    } else {
                        for (APICallback callback : (CopyOnWriteArrayList<APICallback>) callbacks) {
                            callback.onError("DOWNLOAD-ERROR", message, null);
                        }
                    }
                }
                return;
            }
            case 2: {
                ViewListener viewListener = (ViewListener) this.secondary;
                SvgaEngine svgaEngine = (SvgaEngine) this.primary;
                String assetName = (String) this.tertiary;
                try {
                    Context context = svgaEngine.context;
                    if (context != null) {
                        AssetManager assets = context.getAssets();
                        if (assets != null) {
                            InputStream stream = assets.open(assetName);
                            if (stream != null) {
                                svgaEngine.decodeFromInputStream(stream, CacheKeys.buildKey("file:///assets/" + assetName),
                                        viewListener, true, (EdgeTreatment) this.quaternary, (String) this.tertiary);
                            }
                        }
                    }
                } catch (Exception e) {
                    SvgaEngine.invokeErrorCallback(e, viewListener, assetName);
                }
                return;
            }
            case 3:
                SvgaEngine.decodeFromCacheKey((SvgaEngine) this.primary, (String) this.tertiary,
                        (ViewListener) this.secondary, (String) this.quaternary);
                return;
            default: {
                ShowingMenu artCanvas = (ShowingMenu) this.primary;
                if (artCanvas != null) {
                    ListenerHolder listenerHolder = (ListenerHolder) this.quaternary;
                    // Close the open menu without letting the popup dismiss itself in between
                    ((PopupMenuController) listenerHolder.target).closeImmediately = true;
                    artCanvas.cardState.close(false);
                    ((PopupMenuController) listenerHolder.target).closeImmediately = false;
                }
                // The item action runs whether or not a menu was open, but only for an enabled
                // item that has a submenu.
                MenuItemImpl applyEntryJob = (MenuItemImpl) this.secondary;
                if (applyEntryJob.isEnabled() && applyEntryJob.hasSubMenu()) {
                    ((MenuBuilder) this.tertiary).performItemAction(applyEntryJob, null, 4);
                }
                return;
            }
        }
    }
}
