/*
 * Watches TRTC experimental events for the given store and logs each one. It turns only the
 * "OnSuggestSwitchToCellular" event into a cellular-switch notification to the store's registered
 * listeners.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.trtc.TRTCCloudListener;

import kotlin.jvm.internal.Intrinsics;

public final class ExperimentalEventListener extends TRTCCloudListener {
  public final CallStoreImpl store;

  public ExperimentalEventListener(CallStoreImpl storePar) {
    super();
    this.store = storePar;
  }

  @Override
  public final void onExperimentalEvent(String eventName, String params) {
    CallLogger.log(0, new StringBuilder().append("onExperimentalEvent: eventName=")
            .append(eventName).append(", params=").append(params)
            .toString());
    // areEqual handles a null eventName without throwing. Events with any other name are only
    // logged.
    if (Intrinsics.areEqual(eventName, "OnSuggestSwitchToCellular")) {
      this.store.listenerRegistry.notifyListeners(CellularSwitchNotifier.INSTANCE);
    }

  }
}
