/*
 * Turns a tap on the top bar into a TUICore broadcast under the live-kit event key. The sub key
 * depends on mode, and the payload is a one-entry map holding the top view's live id under
 * "roomId", read at click time.
 */
package app.liveroom2;

import android.view.View;

import kotlin.collections.MapsKt;

import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.lantaren.view.topview.TopView;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Click dispatcher for the TopView container.
 *
 * Mode 0 opens the room follow menu, mode 1 opens the room heat rank. Both
 * broadcast a TUICore event that carries the current room id.
 */
public final class TopViewClickListener implements View.OnClickListener {
    public final TopView topView;
    public final int mode;

    public TopViewClickListener(TopView topView, int i) {
        this.topView = topView;
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TopView model = this.topView;
        // Only 0 is checked explicitly; every non-zero mode opens the heat rank.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(model, "this$0");
                Pair[] pair2Arr = new Pair[1];
                // The id is read on each click, so the event names the live id the view reports at
                // that moment.
                String liveID = model.getLiveID();
                pair2Arr[0] = new Pair("roomId", liveID);
                Map pairsToMap = MapsKt.mapOf(pair2Arr);
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_FOLLOW_MENU", pairsToMap);
                return;
            default:
                Intrinsics.checkNotNullParameter(model, "this$0");
                Pair[] pair2Arr2 = new Pair[1];
                String liveID2 = model.getLiveID();
                pair2Arr2[0] = new Pair("roomId", liveID2);
                Map pairsToMap2 = MapsKt.mapOf(pair2Arr2);
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_HEAT_RANK", pairsToMap2);
                return;
        }
    }
}
