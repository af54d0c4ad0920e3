/*
 * On each seat list emission, pairs the list with the seat store's current canvas to form a
 * SeatLayout. It logs that layout beside the view's last one, then applies it to the view unless
 * the list is empty.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;
import io.trtc.tuikit.atomicxcore.impl.live.SeatLayout;

import java.util.List;

import kotlin.Unit;

public final class SeatListCollector implements FlowCollector {
  public final SelsaRaStore seatStore;
  
  public final LiveCoreView view;
  
  public SeatListCollector(SelsaRaStore seatStore, LiveCoreView view) {
    this.seatStore = seatStore;
    this.view = view;
  }
  
  @Override
  public final Object emit(Object value, Continuation continuation) {
    List seatList = (List) value;
    // The canvas is read fresh at each emission, so a canvas change shows up only with the next
    // seat list.
    LiveCanvas canvas = (LiveCanvas)this.seatStore.getSelsaRaState().getCanvas().getValue();
    SeatLayout currentSeatLayout = new SeatLayout(canvas, seatList);
    this.view.getLogger$atomicxcore_release().log(0, "oid:" + this.view.getOid$atomicxcore_release() + ", onSeatListChanged-Core currentSeatLayout:" + currentSeatLayout + ",lastSeatLayout:" + this.view.getLastSeatLayout$atomicxcore_release());
    // An empty list is logged but never applied, so the view keeps its previous layout.
    if (!seatList.isEmpty())
      LiveCoreViewHelper.updateSeatLayout(this.view, currentSeatLayout); 
    return Unit.INSTANCE;
  }
}
