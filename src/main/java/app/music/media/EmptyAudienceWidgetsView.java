/*
 * Placeholder layer for an empty audience seat. It inflates a fixed layout, binds no views, and
 * only keeps a state subscription. subscribeState launches a MediaStateCollector coroutine on the
 * default dispatcher and stores its Job, and unsubscribeState cancels that Job.
 */
package app.music.media;


import com.callanex.uikit.livekit.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;


import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;


import kotlinx.coroutines.CoroutineDispatcher;

import roomevent.AudienceStore;

import widgets.MediaStateHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EmptyAudienceWidgetsView extends AudienceWidgetsHolder {

  public static final int DEFAULT_VALUE = 0;

  public EmptyAudienceWidgetsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.livekit_co_guest_empty_audience_widgets_view, this, true);
  }

  /** This layer has no views bound to the seat user, so there is nothing to update. */
  @Override
  public final void updateView() {
  }

  @Override
  public final void setAudienceStore(AudienceStore audienceStore) {
    // A null store fails here, with "manager" as the parameter name in the message, before the
    // parent stores it.
    Intrinsics.checkNotNullParameter(audienceStore, "manager");
    super.setAudienceStore(audienceStore);
  }

  @Override
  public final void subscribeState() {
    CoroutineDispatcher coroutineDispatcher2 = Dispatchers.getDefault();
    // Each call builds a new scope and replaces the stored Job without cancelling the old one.
    setSubscribeStateJob(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineDispatcher2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaStateCollector(this)));
  }

  @Override
  public final void unsubscribeState() {
    Job subscribeStateJob = getSubscribeStateJob();
    if (subscribeStateJob != null) {
      subscribeStateJob.cancel(null);
    }
  }
}
