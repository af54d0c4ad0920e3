/*
 * No-argument callback that redraws a video card by calling PageBinder.bindVideoInfo with
 * everything captured at construction. It holds the card's text and image views, a shared
 * ObjectRef state, the application, a ShortVideoItem snapshot and the moment ID. Each invocation
 * therefore re-renders from that same snapshot, never from a newer item, and the trailing false is
 * always passed as given.
 */
package app.moment;

import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ApplicationSupplier;
import app.lantaren.video.ShortVideoItem;
import ui.home.DesignPageFragment;

import com.brinobex.voice.VoiceApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class MomentRefreshAction extends Lambda implements Function0 {
    public final ShortVideoItem state;
    public final String $momentId;
    public final DesignPageFragment $binder;
    public final ObjectRef $state;
    public final TextView $titleView;
    public final ImageView $coverView;
    public final TextView $likeView;
    public final TextView $commentView;
    public final TextView $shareView;
    public final TextView $timeView;
    public final ImageView $statusView;
    public final ImageView $playView;
    public final ApplicationSupplier $this_bindVideoInfo;
    public final TextView $labelView;
    public final VoiceApplication $application;

    public MomentRefreshAction(ShortVideoItem state, String $momentId, DesignPageFragment binder, ObjectRef $state2, TextView titleView, ImageView coverView, TextView likeView, TextView commentView, TextView shareView, TextView timeView, ImageView statusView, ImageView playView, ApplicationSupplier applicationSupplier, TextView labelView, VoiceApplication voiceApplication) {
        super(0);
        // state is the snapshot each call renders; $state is the separate shared ObjectRef cell,
        // also handed to bindVideoInfo.
        this.state = state;
        this.$momentId = $momentId;
        this.$binder = binder;
        this.$state = $state2;
        this.$titleView = titleView;
        this.$coverView = coverView;
        this.$likeView = likeView;
        this.$commentView = commentView;
        this.$shareView = shareView;
        this.$timeView = timeView;
        this.$statusView = statusView;
        this.$playView = playView;
        this.$this_bindVideoInfo = applicationSupplier;
        this.$labelView = labelView;
        this.$application = voiceApplication;
    }

    @Override
    public final Object invoke() {
        // The argument order differs from the constructor's: the views and the application come
        // first, then the snapshot and moment ID, then the false flag.
        PageBinder.bindVideoInfo(this.$binder, this.$state, this.$titleView, this.$coverView, this.$likeView, this.$commentView, this.$shareView, this.$timeView, this.$statusView, this.$playView, this.$this_bindVideoInfo, this.$labelView, this.$application, this.state, this.$momentId, false);
        return Unit.INSTANCE;
    }
}
