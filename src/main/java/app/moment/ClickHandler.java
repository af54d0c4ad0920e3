/*
 * Handles a click on the short-video page in one of two ways, fixed by which constructor built it:
 * mode 0 toggles the like on the current item, and mode 1 follows or unfollows the item's author.
 * Both paths read the current item from the shared stateHolder at click time. The same set of
 * views is passed on to the binder and refresh objects, so they can redraw the item once the
 * request settles. Unfollowing asks for confirmation first; following goes straight to
 * PageBinder.bindVideoInfo.
 */
package app.moment;


import com.brinobex.voice.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.brinobex.voice.VoiceApplication;

import app.callbacks.ApplicationSupplier;
import app.ui.util.AppUtils;
import app.ui.DialogHelper;
import app.util5.StringUtils2;
import app.lantaren.video.ShortVideoItem;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Click listener shared by the short-video page. mode picks either toggling the like or toggling
 * follow.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Set to 1 by the constructor that takes stateHolder and userIdProvider first, and to 0 by the
     * other. Only 0 is matched explicitly, so any other value runs the follow branch.
     */
    public final int mode;
    public final ApplicationSupplier userIdProvider;
    /**
     * Read on every click rather than captured, so the handler acts on whichever ShortVideoItem is
     * stored in element at that moment. A null element turns the click into a no-op.
     */
    public final ObjectRef stateHolder;
    public final DesignPageFragment fragment;
    public final VoiceApplication application;
    public final TextView titleView;
    public final ImageView avatarView;
    public final TextView subtitleView;
    public final TextView infoView;
    public final TextView statusView;
    public final TextView actionView;
    public final ImageView badgeView;
    public final ImageView iconView;
    public final TextView followButtonView;

    /**
     * The two constructors differ only in parameter order, which is what selects the mode; this
     * one builds the follow/unfollow handler.
     */
    public ClickHandler(ObjectRef stateHolder, ApplicationSupplier userIdProvider, DesignPageFragment fragment, TextView titleView, ImageView avatarView, TextView subtitleView, TextView infoView, TextView statusView, TextView actionView, ImageView badgeView, ImageView iconView, TextView followButtonView, VoiceApplication application) {
        this.mode = 1;
        this.stateHolder = stateHolder;
        this.userIdProvider = userIdProvider;
        this.fragment = fragment;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
        this.statusView = statusView;
        this.actionView = actionView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.followButtonView = followButtonView;
        this.application = application;
    }

    /**
     * This ordering builds the like handler (mode 0).
     */
    public ClickHandler(ObjectRef stateHolder, DesignPageFragment fragment, VoiceApplication application, TextView titleView, ImageView avatarView, TextView subtitleView, TextView infoView, TextView statusView, TextView actionView, ImageView badgeView, ImageView iconView, ApplicationSupplier userIdProvider, TextView followButtonView) {
        this.mode = 0;
        this.stateHolder = stateHolder;
        this.fragment = fragment;
        this.application = application;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
        this.statusView = statusView;
        this.actionView = actionView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.userIdProvider = userIdProvider;
        this.followButtonView = followButtonView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ShortVideoItem item = (ShortVideoItem) this.stateHolder.element;
                if (item != null) {
                    LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // The like request is tied to the fragment's view lifecycle owner. The binder
                    // gets every view so it can show the new like state; a failure is toasted.
                    util.AppUtils.INSTANCE.toggleLike(viewLifecycleOwner, this.application, item, new MomentStatsBinder(item, this.stateHolder, this.titleView, this.avatarView, this.subtitleView, this.infoView, this.statusView, this.actionView, this.badgeView, this.fragment, this.iconView, this.userIdProvider, this.followButtonView), new FragmentCallback(this.fragment));
                }
                return;
            default:
                ShortVideoItem currentItem = (ShortVideoItem) this.stateHolder.element;
                if (currentItem != null) {
                    String authorId = currentItem.authorId;
                    // A missing author id becomes an empty string so that the blank check below
                    // rejects it.
                    String userId = authorId == null ? "" : authorId;
                    // Nothing to do for an unknown author or for the current user's own item
                    if (!StringUtils2.isNullOrBlank(userId) && !userId.equals(this.userIdProvider.invoke())) {
                        // The item's current follow state picks the branch: already followed goes
                        // through a confirm dialog, not followed calls bindVideoInfo directly.
                        boolean followed = currentItem.followed;
                        if (followed) {
                            Context context = this.fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            // MomentRefreshAction receives the item, the author id and every view,
                            // and runs when the user confirms; the prompt, button text and button
                            // colour come from resources.
                            DialogHelper.showConfirmDialogByRes(context, R.string.ui_unfollow_confirm, R.string.ui_unfollow_confirm_ok, R.color.voice_danger, new MomentRefreshAction(currentItem, userId, this.fragment, this.stateHolder, this.titleView, this.avatarView, this.subtitleView, this.infoView, this.statusView, this.actionView, this.badgeView, this.iconView, this.userIdProvider, this.followButtonView, this.application), 332);
                        } else {
                            // Gets the same views plus the item, the author id and a true flag.
                            PageBinder.bindVideoInfo(this.fragment, this.stateHolder, this.titleView, this.avatarView, this.subtitleView, this.infoView, this.statusView, this.actionView, this.badgeView, this.iconView, this.userIdProvider, this.followButtonView, this.application, currentItem, userId, true);
                        }
                    }
                }
                return;
        }
    }
}
