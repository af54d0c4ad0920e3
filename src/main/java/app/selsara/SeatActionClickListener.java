/*
 * Handles two seat-popover clicks against a SeatScreenHost. One removes the user held in
 * host.seatInfo from the seat. The other mutes or unmutes the microphone through the seat store.
 * The mic toggle first asks LantaRenSeatController whether the new state is allowed for the
 * current live, and shows its block reason in a toast when it is not. Each request that is sent
 * closes the popover through host.dismissCallback, while a refused toggle leaves it open.
 */
package app.selsara;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.callbacks.IndexedCompletionHandler;
import app.format.StringFormatter;
import app.tornerix.LantaRenSeatController;
import app.popover.DismissCallback;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

/** Seat menu actions: 0 removes the seated user from the seat, other toggles the own microphone. */
final public class SeatActionClickListener implements View.OnClickListener {
    public final int kind;
    public final SeatScreenHost host;

    public SeatActionClickListener(SeatScreenHost seatScreenHost, int kind) {
        this.kind = kind;
        this.host = seatScreenHost;
    }

    @Override
    public final void onClick(View view) {
        // Both branches need their host fields set. A null selsaRaStore, seatInfo or
        // liveListStore throws, reported under that field's name.
        switch (kind) {
            // 将该用户移下麦
            case 0: {
                SeatScreenHost host = this.host;
                Intrinsics.checkNotNullParameter(host, "this$0");
                SelsaRaStore selsaRaStore = host.selsaRaStore;
                if (selsaRaStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                    throw null;
                }
                SeatInfo seat = host.seatInfo;
                if (seat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // The removed user's id comes from seatInfo at click time, not from a stored
                // target.
                String userID = seat.getUserInfo().getUserID();
                IndexedCompletionHandler completionHandler = new IndexedCompletionHandler(2);
                // The result arrives through IndexedCompletionHandler(2); the popover closes
                // without waiting for it.
                selsaRaStore.kickUserOutOfSeat(userID, completionHandler);
                DismissCallback dismissCallback = host.dismissCallback;
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
                break;
            }
            // 切换麦克风
            default: {
                SeatScreenHost host = this.host;
                SeatInfo seat = host.seatInfo;
                if (seat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                DeviceStatus microphoneStatus = seat.getUserInfo().getMicrophoneStatus();
                LiveListStore liveListStore = host.liveListStore;
                if (liveListStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }

                // currentLive's result is cast to LiveInfo, and its live id keys both controller
                // calls.
                LiveInfo liveInfo = (LiveInfo) app.text.StringFormatter.currentLive(liveListStore);
                String liveId = liveInfo.getLiveID();
                // enabled is the requested new state: ON gives false, and any other status gives
                // true.
                boolean enabled = microphoneStatus != DeviceStatus.ON;
                // Example: status ON asks requestMicEnabled(id, false). A true answer mutes and
                // sets OFF; a false answer shows getSeatBlockReason(id) and does nothing else.
                boolean isMicEnabled = LantaRenSeatController.requestMicEnabled(liveId, enabled);
                Context context = host.getContext();

                if (!isMicEnabled) {
                    String seatBlockReason = LantaRenSeatController.getSeatBlockReason(liveId);
                    Toast.makeText(context, seatBlockReason, Toast.LENGTH_SHORT).show();
                } else {
                    if (microphoneStatus == DeviceStatus.ON) {
                        SelsaRaStore selsaRaStore2 = host.selsaRaStore;
                        if (selsaRaStore2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                            throw null;
                        }
                        selsaRaStore2.muteMicrophone();
                        // The host status is set right after the request, not from an SDK
                        // callback, so it shows what was asked for rather than a confirmed result.
                        host.setMicrophoneStatus(DeviceStatus.OFF);
                    } else {
                        SelsaRaStore selsaRaStore3 = host.selsaRaStore;
                        if (selsaRaStore3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                            throw null;
                        }
                        // No completion callback is passed, so an unmute failure is not seen here.
                        selsaRaStore3.unmuteMicrophone(null);
                        host.setMicrophoneStatus(DeviceStatus.ON);
                    }
                    DismissCallback dismissCallback = host.dismissCallback;
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss();
                    }
                }
                break;
            }
        }
    }
}
