/*
 * Stateless callback that asks each CallListener it is applied to to suggest switching to
 * cellular. One shared INSTANCE serves every notification.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import io.trtc.tuikit.atomicxcore.api.call.CallListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CellularSwitchNotifier extends Lambda implements Function1 {
  public static final CellularSwitchNotifier INSTANCE = new CellularSwitchNotifier();

  public CellularSwitchNotifier() {
    super(1);
  }

  @Override
  public final Object invoke(Object listener) {
    CallListener it = (CallListener) listener;
    it.onSuggestSwitchToCellular();
    return Unit.INSTANCE;
  }
}
