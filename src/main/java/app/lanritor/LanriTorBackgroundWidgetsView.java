/*
 * Shows the seat user's avatar on the co-guest background layout and runs a coroutine observer
 * while subscribed. initView inflates the layout and finds the avatar. updateView then loads
 * seatUserInfo's avatar URL into it, with a bundled drawable as fallback. subscribeState launches
 * a MediaStateObserver on the main dispatcher and stores its job through the holder, and
 * unsubscribeState cancels that job.
 */
package app.lanritor;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import widgets.MediaStateHolder;
import logging.Logger2;

import com.callanex.uikit.livekit.R;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LanriTorBackgroundWidgetsView extends MediaStateHolder {
    public static final Logger2 logger = new Logger2("KitFeatures", "LanriTor-BackgroundWidgetsView");
    public AtomicAvatar avatarView;
    public SeatUserInfo seatUserInfo;

    public LanriTorBackgroundWidgetsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.livekit_co_guest_background_widgets_view, this, true);
        View findViewById = findViewById(R.id.iv_avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The cast assumes iv_avatar in this layout is an AtomicAvatar; any other view type throws
        // ClassCastException here.
        this.avatarView = (AtomicAvatar) findViewById;
    }

    @Override
    public void updateView() {
        AtomicAvatar atomicAvatar = this.avatarView;
        if (atomicAvatar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageAvatar");
            throw null;
        }
        // seatUserInfo must be set before this runs; if it is null, getAvatarURL throws. If
        // initView has not run, the branch above throws.
        atomicAvatar.setContent(new AtomicAvatar.AvatarContent.URL(this.seatUserInfo.getAvatarURL(), R.drawable.livekit_ic_avatar));
    }

    @Override
    public void subscribeState() {
        // unsubscribeState reads back the job stored here and does nothing if subscribeState never
        // ran.
        setSubscribeStateJob(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaStateObserver(this, null)));
    }

    @Override
    public void unsubscribeState() {
        Job subscribeStateJob = getSubscribeStateJob();
        if (subscribeStateJob != null) {
            // Passing null cancels with the default CancellationException.
            subscribeStateJob.cancel(null);
        }
    }

}
