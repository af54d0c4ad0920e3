/*
 * Zero-argument function over a BarrageStreamView whose kind selects one of two jobs. Kind 0 looks
 * up the view's message RecyclerView. Any other kind checks the shared room state and, after a
 * newer barrage clear for the view's room, resubmits the message list and refreshes at once.
 */
package app.lantaren.content;

import androidx.recyclerview.widget.RecyclerView;

import app.tornerix.RoomStateStore;
import app.tornerix.State;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView;

import io.trtc.tuikit.atomicxcore.api.barrage.BarrageState;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class StreamViewSource extends Lambda implements Function0 {
    public final int kind;
    public final BarrageStreamView streamView;

    public StreamViewSource(BarrageStreamView barrageStreamView, int i) {
        super(0);
        this.kind = i;
        this.streamView = barrageStreamView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (RecyclerView) this.streamView.findViewById(R.id.rv_msg);
            default:
                // Re-applies the message list when the room state carries a newer timestamp.
                State store = RoomStateStore.currentState;
                // Nothing happens while the view is inactive or before any room state exists.
                if (this.streamView.active && store != null) {
                    String roomId = this.streamView.getRoomId();
                    if (Intrinsics.areEqual(store.roomId, roomId) && store.barrageClearedAtMs > this.streamView.lastClearedAtMs) {
                        // Recording the timestamp first makes each clear apply once; a later call
                        // with the same timestamp fails the greater-than test.
                        this.streamView.lastClearedAtMs = store.barrageClearedAtMs;
                        BarrageStore barrageStore = this.streamView.barrageStore;
                        BarrageState barrageState = barrageStore != null ? barrageStore.getBarrageState() : null;
                        StateFlow messageList = barrageState != null ? barrageState.getMessageList() : null;
                        // Source order is the barrage store's current message list, then the
                        // view's pending list, then its displayed list, using the first that is
                        // not null.
                        List list = (List) (messageList != null ? messageList.getValue() : null);
                        if (list == null) {
                            list = this.streamView.pendingMessages;
                            if (list == null) {
                                list = this.streamView.messages;
                            }
                        }
                        this.streamView.submitMessages(list);
                        // Any queued refresh is dropped, so the direct refresh below is the one
                        // that runs.
                        this.streamView.removeCallbacks(this.streamView.refreshRunnable);
                        this.streamView.refresh();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
