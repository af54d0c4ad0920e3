/*
 * Receives values for a CoGuestWidgetsView and applies them by kind, returning Unit without
 * suspending. Kinds 0 and 1 receive lists of seat users and only trigger updateUserInfo, which
 * rereads the stores rather than the list. Any other kind receives a Boolean that sets the view's
 * visibility.
 */
package app.music.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.obvaria.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import logging.Logger2;

public final class StateCollector implements FlowCollector {
  public final int kind;
  public final CoGuestWidgetsView widgets;

  public StateCollector(CoGuestWidgetsView widgets, int kind) {
    this.kind = kind;
    this.widgets = widgets;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    Unit unit = Unit.INSTANCE;
    CoGuestWidgetsView coGuestWidgetsView = this.widgets;
    switch (this.kind) {
      case 0:
        List<SeatUserInfo> list = (List) obj;
        Logger2 logger2 = CoGuestWidgetsView.logger;
        coGuestWidgetsView.updateUserInfo();
        return unit;
      case 1:
        List<SeatUserInfo> list2 = (List) obj;
        Logger2 logger3 = CoGuestWidgetsView.logger;
        coGuestWidgetsView.updateUserInfo();
        return unit;
      default:
        Boolean bool = (Boolean) obj;
        // A null Boolean fails here, at unboxing.
        bool.booleanValue();
        Logger2 logger4 = CoGuestWidgetsView.logger;
        // TRUE selects visibility 8, and any other value selects 0.
        coGuestWidgetsView.setVisibility(Intrinsics.areEqual(bool, Boolean.TRUE) ? 8 : 0);
        return unit;
    }
  }
}
