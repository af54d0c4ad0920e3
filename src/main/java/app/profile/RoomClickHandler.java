/*
 * Callback for a room in the my-rooms list; it takes the tapped RoomView and always returns Unit.
 * Kind 0 picks the tap's outcome from ownership, scope and status: refresh owned personal rooms,
 * show a message for rejected or pending rooms, offer to reopen a closed owned room, or enter the
 * room through a coroutine. Any other kind opens a tab fragment for the room's id.
 */
package app.profile;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.room.RoomManager;
import app.ui.DialogHelper;
import app.util5.StringUtils2;
import kotlin.coroutines.EmptyCoroutineContext;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.RoomView;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final MyRoomsFragment fragment;

    public RoomClickHandler(MyRoomsFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MyRoomsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                RoomView roomView = (RoomView) obj;
                Intrinsics.checkNotNullParameter(roomView, "it");
                fragment.getClass();
                // An owned room with the "personal" scope is not entered. The tap only starts a
                // background refresh of the rooms and returns.
                if (roomView.getOwned() && Intrinsics.areEqual(roomView.getRoomScope(), "personal")) {
                    RoomManager roomManager = RoomManager.instance;
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    RoomManager.refreshRoomsInBackground(requireContext);
                    return unit;
                }
                String status = roomView.getStatus();
                // Rooms without a status or with the "open" status are entered directly
                if (status != null && !status.equals("open")) {
                    // The hash test is only a quick pre-filter, and each branch confirms the exact
                    // word with equals. A status that matches neither word falls through to the
                    // closed-room handling below.
                    int hashCode = status.hashCode();
                    if (hashCode != -682587753) {
                        if (hashCode == -608496514 && status.equals("rejected")) {
                            AppToast appToast = AppToast.INSTANCE;
                            String reviewReason = roomView.getReviewReason();
                            if (reviewReason != null) {
                                // A blank reason is treated like a missing one, so both show the
                                // generic resubmit message instead.
                                if (StringUtils2.isBlank(reviewReason)) {
                                    reviewReason = null;
                                }
                                if (reviewReason != null) {
                                    appToast.show(reviewReason);
                                    return unit;
                                }
                            }
                            appToast.show("审核失败，请再次提交");
                            return unit;
                        }
                    } else if (status.equals("pending")) {
                        // A pending room cannot be entered; the toast says entry is blocked while
                        // the room awaits approval.
                        AppToast.INSTANCE.show("审核中，暂不能进入");
                        return unit;
                    }
                    // Every other non-open status ends up here. The owner is asked whether to
                    // reopen the room, while other users only see the room-closed message.
                    if (roomView.getOwned()) {
                        Context requireContext3 = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                        MaterialAlertDialogBuilder createDialogContext2 = DialogHelper.createDialogContext(requireContext3, false);
                        createDialogContext2.setMessage("房间已关闭，是否重新打开房间？");
                        createDialogContext2.setNegativeButton("取消", null);
                        // Cancel only closes the dialog. The reopen button hands the fragment and
                        // the room to DialogClickListener with kind 1.
                        createDialogContext2.setPositiveButton("重新打开", new DialogClickListener(1, fragment, roomView));
                        createDialogContext2.show();
                        return unit;
                    }
                    AppToast.INSTANCE.show(R.string.ui_room_closed);
                } else {
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // A null or "open" status enters the room. RoomEntryJob runs in the view
                    // lifecycle scope, so it is cancelled if the fragment's view is destroyed
                    // first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomEntryJob(fragment, roomView, null));
                }
                return unit;
            default:
                RoomView roomView2 = (RoomView) obj;
                Intrinsics.checkNotNullParameter(roomView2, "room");
                // Other kinds ignore status and ownership and pass 7, the fragment and the room id
                // to openTabFragment.
                DialogHelper.openTabFragment(7, fragment, roomView2.getRoomId());
                return unit;
        }
    }
}
