/*
 * Background layer of a seat that shows only the seat user's avatar. initView must run before
 * updateView, which reads both the avatar view and seatUserInfo. subscribeState starts a
 * MediaStateSync coroutine on the default dispatcher and keeps its Job, and unsubscribeState
 * cancels that Job.
 */
package app.music.media;


import com.callanex.uikit.livekit.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;


import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;


import kotlinx.coroutines.CoroutineDispatcher;

import logging.Logger2;

import widgets.MediaStateHolder;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BackgroundWidgetsView extends MediaStateHolder {

  public AtomicAvatar imageAvatar;
  public SeatUserInfo seatUserInfo;
  public static final Logger2 logger = new Logger2("KitFeatures", "coGuest-BackgroundWidgetsView");

  public BackgroundWidgetsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.livekit_co_guest_background_widgets_view, this, true);
    View findViewById = findViewById(R.id.iv_avatar);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    // The avatar view is bound only here, so updateView throws if it runs first.
    this.imageAvatar = (AtomicAvatar) findViewById;
  }

  @Override
  public final void updateView() {
    AtomicAvatar atomicAvatar = this.imageAvatar;
    if (atomicAvatar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("imageAvatar");
      throw null;
    }
    // seatUserInfo must be set before this call; livekit_ic_avatar is the drawable passed along
    // with the URL.
    atomicAvatar.setContent(new AtomicAvatar.AvatarContent.URL(seatUserInfo.getAvatarURL(), R.drawable.livekit_ic_avatar));
  }

  @Override
  public final void subscribeState() {
    CoroutineDispatcher coroutineDispatcher2 = Dispatchers.getDefault();
    // Each call builds a new scope and overwrites the stored Job without cancelling the old one,
    // so calls must alternate with unsubscribeState.
    setSubscribeStateJob(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineDispatcher2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaStateSync(this)));
  }

  @Override
  public final void unsubscribeState() {
    Job subscribeStateJob = getSubscribeStateJob();
    if (subscribeStateJob != null) {
      // The reference is kept after cancelling, so a repeated call just cancels the same Job
      // again.
      subscribeStateJob.cancel(null);
    }
  }
}
