/*
 * Foreground layer of a co-guest seat: a user info row with the user's name, plus a
 * muted-microphone icon. initView binds the three views. updateView and StateCollector call
 * updateUserInfo, which shows the row only when either of two connected lists holds more than one
 * user. The row is labelled with the user name, or the user ID when the name is empty.
 * subscribeState launches ObserveStateCoroutine, which starts three watchers as its children, so
 * cancelling the stored Job in unsubscribeState stops all of them.
 */
package app.music.media;


import com.callanex.uikit.livekit.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineDispatcher;


import logging.Logger2;

import widgets.MediaStateHolder;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CoGuestWidgetsView extends AudienceWidgetsHolder {

  public ImageView imageMuteAudio;
  public LinearLayout layoutUserInfo;
  public SeatUserInfo seatUserInfo;
  public TextView textName;
  public static final Logger2 logger = new Logger2("KitLiveStream", "CoGuestWidgetsView");

  public CoGuestWidgetsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void subscribeState() {
    CoroutineDispatcher coroutineDispatcher2 = Dispatchers.getDefault();
    // Each call creates a new scope on the default dispatcher, and the Job replaces any earlier
    // one without cancelling it, so calls should alternate with unsubscribeState.
    setSubscribeStateJob(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineDispatcher2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveStateCoroutine(this, null)));
  }

  @Override
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.livekit_co_guest_foreground_widgets_view, this, true);
    View findViewById = findViewById(R.id.ll_user_info);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    this.layoutUserInfo = (LinearLayout) findViewById;
    View findViewById2 = findViewById(R.id.iv_mute_audio);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
    this.imageMuteAudio = (ImageView) findViewById2;
    View findViewById3 = findViewById(R.id.tv_name);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
    // All three fields must be bound here before updateView or updateUserInfo runs; otherwise
    // those methods throw.
    this.textName = (TextView) findViewById3;
  }

  @Override
  public final void updateView() {
    // User info is refreshed before the mute icon, and both read seatUserInfo, which must already
    // be set.
    updateUserInfo();
    ImageView imageView = this.imageMuteAudio;
    if (imageView != null) {
      // The mute icon shows for any microphone status other than ON.
      imageView.setVisibility(this.seatUserInfo.getMicrophoneStatus() == DeviceStatus.ON ? View.GONE : View.VISIBLE);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("imageMuteAudio");
      throw null;
    }
  }

  @Override
  public final void unsubscribeState() {
    Job subscribeStateJob = getSubscribeStateJob();
    if (subscribeStateJob != null) {
      subscribeStateJob.cancel(null);
    }
  }

  public final void updateUserInfo() {
    // The row appears when either connected list holds more than one user: sizes 1 and 2 show it,
    // while 1 and 1 hide it. Both lists come from the audience store, which must be set first.
    if (((List) getAudienceStore().lanriTorStore.getLanriTorState().getConnected().getValue()).size() > 1 || ((List) getAudienceStore().coGuestStore.getCoGuestState().getConnected().getValue()).size() > 1) {
      LinearLayout linearLayout = this.layoutUserInfo;
      if (linearLayout != null) {
        linearLayout.setVisibility(View.VISIBLE);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("layoutUserInfo");
        throw null;
      }
    } else {
      LinearLayout linearLayout2 = this.layoutUserInfo;
      if (linearLayout2 != null) {
        linearLayout2.setVisibility(View.GONE);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("layoutUserInfo");
        throw null;
      }
    }
    TextView textView = this.textName;
    if (textView != null) {
      String userName = this.seatUserInfo.getUserName();
      // TextUtils.isEmpty also covers null, so a null or empty name falls back to the user ID.
      textView.setText(TextUtils.isEmpty(userName) ? this.seatUserInfo.getUserID() : this.seatUserInfo.getUserName());
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("textName");
      throw null;
    }
  }
}
