/*
 * Entry points that open red-packet screens for a room. Each one falls back to the current room id
 * from RoomManager when no id is given, and shows a toast instead when the id is still null or
 * blank. Grab opens an overlay on the given activity. List and send prefer a panel or dialog shown
 * on the passed activity or on the top activity from FloatingWindowManager, and start a standalone
 * activity only when neither activity exists. A class-wide coroutine scope is built once, on the
 * main dispatcher.
 */
package app.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.lantaren.redpacket.LantaRenRedPacketListActivity;
import com.brinobex.voice.lantaren.redpacket.LantaRenSendRedPacketActivity;

import app.game.room.RoomManagePanel;
import app.misc.AppUtil;
import app.room.FloatingWindowManager;
import app.room.RoomManager;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public abstract class RedPacketNavigator {
    public static boolean guarded;
    public static final CoroutineScope scope;

    static {
        // The scope uses its own Job with the main dispatcher, so it is not bound to any
        // activity's lifecycle.
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(AppUtil.plusContext(job, Dispatchers.getMain()));
    }

    public static void openRedPacketGrab(Activity activity, String roomId, String packetId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(packetId, "packetId");
        if (roomId == null) {
            RoomManager room = RoomManager.instance;
            roomId = RoomManager.currentRoomId;
        }
        // isBlank also rejects an empty id and an id made only of whitespace.
        if (roomId == null || StringsKt.isBlank(roomId)) {
            AppToast.INSTANCE.show(R.string.ui_gift_no_room);
        } else {
            new RedPacketOverlay(activity, roomId, packetId, RedPacketCallbacks.onGrabClosed).show();
        }
    }

    public static void openRedPacketList(Context context, String roomId) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (roomId == null) {
            RoomManager room = RoomManager.instance;
            roomId = RoomManager.currentRoomId;
        }
        if (roomId == null || StringsKt.isBlank(roomId)) {
            AppToast.INSTANCE.show(R.string.ui_gift_no_room);
            return;
        }
        // isActivity keeps recording whether the caller passed an activity, even after activity is
        // replaced by the top activity.
        boolean isActivity = context instanceof Activity;
        Activity activity = isActivity ? (Activity) context : null;
        if (activity == null) {
            activity = FloatingWindowManager.topActivity;
        }
        if (activity != null) {
            new RoomManagePanel(activity, roomId, RedPacketCallbacks.onListClosed, 1).open();
            return;
        }
        int stable = LantaRenRedPacketListActivity.STABLE;
        Intent intent = new Intent(context, (Class<?>) LantaRenRedPacketListActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; Android throws without it.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The list screen gets the id under extra_room_id, while the send screen below uses
        // room_id.
        intent.putExtra("extra_room_id", roomId);
        context.startActivity(intent);
    }

    public static void openSendRedPacket(Context context, String roomId) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (roomId == null) {
            RoomManager room = RoomManager.instance;
            roomId = RoomManager.currentRoomId;
        }
        if (roomId == null || StringsKt.isBlank(roomId)) {
            AppToast.INSTANCE.show(R.string.ui_gift_no_room);
            return;
        }
        boolean isActivity = context instanceof Activity;
        Activity activity = isActivity ? (Activity) context : null;
        if (activity == null) {
            activity = FloatingWindowManager.topActivity;
        }
        if (activity == null) {
            int stable = LantaRenSendRedPacketActivity.STABLE;
            Intent putExtra = new Intent(context, (Class<?>) LantaRenSendRedPacketActivity.class).putExtra("room_id", roomId);
            if (!isActivity) {
                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Intrinsics.checkNotNullExpressionValue(putExtra, "apply(...)");
            context.startActivity(putExtra);
            return;
        }
        // When an activity is available, the send dialog is built on it and initViews is called at
        // once.
        new RedPacketSendDialog(activity, roomId, RedPacketCallbacks.onSendClosed).initViews();
    }
}
