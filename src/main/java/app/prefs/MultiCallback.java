/*
 * Receives results from several unrelated sources (SVGA parsing, appcompat menus, network
 * verification, IM follow checks, Glide model loading and package downloads) and routes each one
 * to the object held in owner. Depending on the callback, the result is posted to a handler or a
 * view, forwarded to a wrapped callback, written into a store, or handed to a background executor.
 * kind and owner are fixed at construction. The no-argument constructor builds a bounded set of
 * seen emoji keys, which addRecentEmoji fills and trims.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.view.Window;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.util5.StringUtils2;

import app.moment.ActionRunnable;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.callbacks2.SeatCache;
import app.callbacks2.ObvaRiaLambda;
import app.callbacks2.IndexedActionRunnable;

import app.callback.CampaignSection;

import app.concurrent.AppExecutors;

import app.download.DownloadProcessor;

import app.room.RoomEndedEvent;

import app.dispatch2.CallbackDispatcher;

import app.tasks.DispatchRunnable;

import app.widget.OnClickCallback;

import facadeverify.VerifyCallback;

import tech.sud.logger.LogUtils;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UnitModelLoader;

import app.dradario.EmojiSendAction;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import livekit.settings.SettingsAdapter;

import network.NetworkRequestTask;

import roomevent.AudienceFollowStore;

import svga.player.SvgaMovie;
import svga.player.ViewListener;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import kotlin.collections.CollectionsKt;

/**
 * One class backs several callback interfaces. Each method casts owner to its own type, so only
 * the methods that match the owner given at construction can run. kind picks the branch in onParsed and
 * in onError().
 */
public final class MultiCallback implements ViewListener, MenuPresenter.Callback, VerifyCallback, OnClickCallback, ModelLoaderFactory, DownloadProcessor, V2TIMValueCallback {
    /**
     * Branch selector read only by onParsed and onError(). Kind 1 posts to SeatCache.mainHandler,
     * and any other value takes the default branch. The no-argument constructor sets it to 11.
     */
    public final int kind;

    /**
     * Each method casts this to its own type, so an owner that does not match the callback in use
     * throws ClassCastException on first use.
     */
    public final Object owner;

    public MultiCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onParsed(SvgaMovie movie) {
        Object obj = this.owner;
        switch (kind) {
            case 1:
                // For kind 1, the parsed movie and the lambda owner are passed to a runnable on
                // the main handler, so their work runs on that handler's thread.
                SeatCache.mainHandler.post(new ActionRunnable(5, (ObvaRiaLambda) obj, movie));
                return;
            default:
                // Otherwise owner holds the image view weakly. If the view has already been
                // collected, the movie is dropped and nothing is called.
                SVGAImageView imageView = (SVGAImageView) ((WeakReference) obj).get();
                if (imageView != null) {
                    int i = SVGAImageView.o;
                    // Posting through the view runs the runnable on the UI thread, queued until
                    // the view is attached if it is not yet.
                    imageView.post(new DispatchRunnable(8, imageView, movie));
                    return;
                }
                return;
        }
    }

    public final void addRecentEmoji(String userId, String name, String str3, String str4, boolean z2, long j) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(str3, "emojiId");
        Intrinsics.checkNotNullParameter(str4, "gifUrl");
        // A blank user, emoji id or GIF URL ends the call here, with nothing recorded and no event
        // sent.
        if (StringUtils2.isBlank(userId) || StringUtils2.isBlank(str3) || StringUtils2.isBlank(str4)) {
            return;
        }
        // The key is the user id plus the long j, for example "u1:42". add returns false for a key
        // already seen, so the same pair triggers events only once.
        if (((LinkedHashSet) this.owner).add(userId + ":" + j)) {
            AbstractCollection recent = (LinkedHashSet) this.owner;
            // Caps the set at 200 entries. The 201st key evicts the earliest one inserted, because
            // a LinkedHashSet iterates in insertion order.
            if (recent.size() > 200) {
                recent.remove(CollectionsKt.first(recent));
            }
            // The emoji is also cached only when z2 is set. The barrage event fires for every new
            // key.
            if (z2) {
                EmojiSendAction.emojiCache.invoke(userId, str3, str4);
            }
            EmojiSendAction.emojiBarrage.invoke(userId, name, str4);
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder state, boolean z2) {
        // Calls the delegate's checkCloseActionMenu with the menu. This depends on state being
        // non-null, because callDelegate treats a null menu as a field read.
        callDelegate(this.owner, "checkCloseActionMenu", state);
    }

    private final void cancel() {
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder state) {
        // Reads the delegate's mWindow field reflectively and tells its Window.Callback that a
        // menu opened. Returning true reports the submenu as handled even when there is no
        // callback.
        Window.Callback callback = ((Window) callDelegate(this.owner, "mWindow", null)).getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, state);
        }
        return true;
    }

    @Override
    public final void onClick() {
        // Dismisses the adapter's main popover if one has been created; otherwise the click does
        // nothing.
        AtomicPopover atomicPopover = ((SettingsAdapter) this.owner).mainPopover;
        if (atomicPopover != null) {
            atomicPopover.dismiss();
        }
    }

    @Override
    public final void onError(int i, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // Logs the description and reports the numeric code. The follow state in the store stays
        // unchanged on failure.
        AudienceFollowStore.logger.log("checkFollowType failed:errorCode:message:".concat(desc));
        Set set = ErrorCodeConstants.ignoredErrorCodes;
        ErrorReporter.report(i);
    }

    @Override
    public final void onError() {
        switch (kind) {
            case 1:
                // Kind 1 posts a failure runnable for the lambda owner to the main handler. Other
                // kinds ignore the error.
                SeatCache.mainHandler.post(new IndexedActionRunnable((ObvaRiaLambda) this.owner, 2));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(int code, String message, Object data, String extra) {
        // Passes the result unchanged to the request task's callback. If none is set, the result
        // is dropped; onSuccess below follows the same rule.
        VerifyCallback callback = ((NetworkRequestTask) this.owner).callback;
        if (callback != null) {
            callback.onError(code, message, data, extra);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        // Only the first result in the list is used. A null or empty list leaves the store
        // untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        V2TIMFollowTypeCheckResult result = (V2TIMFollowTypeCheckResult) list.get(0);
        if (result != null) {
            boolean following = true;
            // Follow types 1 and 3 count as following and every other type as not following. For
            // example, type 3 stores true and type 2 stores false.
            if (1 != result.getFollowType() && 3 != result.getFollowType()) {
                following = false;
            }
            String userID = result.getUserID();
            Intrinsics.checkNotNullExpressionValue(userID, "getUserID(...)");
            AudienceFollowStore.setFollowState((AudienceFollowStore) this.owner, userID, following);
        }
    }

    @Override
    public final void onDownloadSuccess(File file, long size, Object obj, CallbackDispatcher callbackDispatcher) {
        // Without a file or a CampaignSection tag, the dispatcher is completed at once with null.
        if (file == null || !(obj instanceof CampaignSection)) {
            callbackDispatcher.onProcessCompleted(null);
            return;
        }
        LogUtils.file("RealBelmeNexPackageManager", "processor onDownloadSuccess");
        CampaignSection campaignSection = (CampaignSection) obj;
        // Records the downloaded size on the section before the background task receives it.
        campaignSection.size = size;
        // Further processing moves to AppExecutors.executor. The dispatcher goes along with it
        // instead of being completed here.
        AppExecutors.executor.execute(new RoomEndedEvent(1, this, file, campaignSection, callbackDispatcher));
    }

    @Override
    public final void onSuccess(int code, String message, Object data, String extra) {
        VerifyCallback callback = ((NetworkRequestTask) this.owner).callback;
        if (callback != null) {
            callback.onSuccess(code, message, data, extra);
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory factory) {
        // Wraps the shared UnitModelLoader with the owner's Resources, so Glide can load models
        // given as resource ids.
        UnitModelLoader loader = UnitModelLoader.getInstance();
        Resources resources = (Resources) this.owner;
        return new ResourceLoader(resources, loader);
    }

    /** The Uri factory holds nothing to release. */
    @Override
    public final void teardown() {
    }

    /**
     * The menu callbacks' owner is appcompat's AppCompatDelegateImpl, whose checkCloseActionMenu
     * and mWindow are package-private: with a menu, the method is called with it; without, the
     * field is read.
     */
    private static Object callDelegate(Object delegate, String name, MenuBuilder menu) {
        try {
            Class<?> delegateClass = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl");
            if (menu == null) {
                java.lang.reflect.Field field = delegateClass.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(delegate);
            }
            java.lang.reflect.Method method = delegateClass.getDeclaredMethod(name, MenuBuilder.class);
            method.setAccessible(true);
            return method.invoke(delegate, menu);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets up the recent-emoji mode used by addRecentEmoji: kind 11, with an empty
     * insertion-ordered set as owner.
     */
    public MultiCallback() {
        this.kind = 11;
        this.owner = new LinkedHashSet();
    }
}
