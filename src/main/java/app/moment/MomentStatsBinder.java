/*
 * Two-argument callback that takes a boolean and an integer, folds them into a copy of the
 * captured ShortVideoItem, then redraws the card's views and saves that copy. The captured
 * snapshot itself is never changed, so every call starts from the same base item rather than from
 * the previous call's result.
 */
package app.moment;

import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ApplicationSupplier;
import app.lantaren.video.ShortVideoItem;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class MomentStatsBinder extends Lambda implements Function2 {
    public final ShortVideoItem state;
    public final ObjectRef $state;
    public final TextView $titleView;
    public final ImageView $coverView;
    public final TextView $likeView;
    public final TextView $commentView;
    public final TextView $shareView;
    public final TextView $timeView;
    public final ImageView $statusView;
    public final DesignPageFragment $binder;
    public final ImageView $playView;
    public final ApplicationSupplier $this_bindVideoViews;
    public final TextView $labelView;

    public MomentStatsBinder(ShortVideoItem state, ObjectRef $state2, TextView titleView, ImageView coverView, TextView likeView, TextView commentView, TextView shareView, TextView timeView, ImageView statusView, DesignPageFragment binder, ImageView playView, ApplicationSupplier applicationSupplier, TextView labelView) {
        super(2);
        this.state = state;
        this.$state = $state2;
        this.$titleView = titleView;
        this.$coverView = coverView;
        this.$likeView = likeView;
        this.$commentView = commentView;
        this.$shareView = shareView;
        this.$timeView = timeView;
        this.$statusView = statusView;
        this.$binder = binder;
        this.$playView = playView;
        this.$this_bindVideoViews = applicationSupplier;
        this.$labelView = labelView;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        boolean boolValue = ((Boolean) p0).booleanValue();
        int iIntValue = ((Number) p1).intValue();
        // The integer and boolean are the only caller values placed into the copy; the 0, false
        // and 32727 arguments are constants passed as given.
        ShortVideoItem next = ShortVideoItem.copy(this.state, iIntValue, 0, boolValue, false, 32727);
        // Views are re-bound from the new copy first, then that same copy goes to
        // persistVideoState, so screen and saved state match.
        PageBinder.bindVideoViews(this.$state, this.$titleView, this.$coverView, this.$likeView, this.$commentView, this.$shareView, this.$timeView, this.$statusView, this.$binder, this.$playView, this.$this_bindVideoViews, this.$labelView, next);
        PageBinder.persistVideoState(next);
        return Unit.INSTANCE;
    }
}
