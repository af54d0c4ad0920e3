/*
 * Handles taps on the live room's bottom menu, with the action code choosing what a tap does:
 * toggle the user's own microphone, toggle the sound-block setting for remote audio, open the gift
 * panel, open a conversation view, or open the room's more menu. The gift and more-menu actions
 * are not carried out here. Instead they publish a TUICore event with room and owner details for a
 * subscriber to act on. Every branch reads the state it needs from the BottomMenuView given to the
 * constructor.
 */
package app.liveroom;


import com.callanex.uikit.livekit.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.callbacks2.CompanionState;
import app.tornerix.PermissionHelper;
import app.tornerix.LantaRenSeatController;
import app.report.ReportUtils;
import app.util.AnalyticsHolder;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;

import kotlinx.coroutines.flow.MutableSharedFlow;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.text.StringFormatter;

public final class BottomMenuClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: 0 microphone, 1 sound-block toggle, 2 gift panel, 3
     * conversation, and any other value the more menu.
     */
    public final int action;
    public final BottomMenuView menuView;

    public BottomMenuClickListener(BottomMenuView view, int i) {
        this.action = i;
        this.menuView = view;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
        
        case 0: {
                int i = BottomMenuView.DEFAULT_FLAGS;
                BottomMenuView bottomMenuView = this.menuView;
                Intrinsics.checkNotNullParameter(bottomMenuView, "this$0");
                SelsaRaStore selsaRaStore = bottomMenuView.selsaRaStore;
                // selsaRaStore is late-initialized; clicking before it is set throws
                // UninitializedPropertyAccessException.
                if (selsaRaStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                    throw null;
                }
                // Finds the seat whose occupant's user ID equals the local user's ID from
                // TUIRoomEngine; obj ends as null when no seat matches.
                Iterator it = ((Iterable) LogMessageBuilder.seatListOf(selsaRaStore)).iterator();
                Object obj;
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (Intrinsics.areEqual(((SeatInfo) obj).getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                        break;
                    }
                }
                SeatInfo seatInfo = (SeatInfo) obj;
                // A user who holds no seat gets no toast and no change, so the tap is ignored.
                if (seatInfo != null) {
                    // Order matters: the host's block is checked first, so a blocked user sees the
                    // toast even while the microphone is on.
                    if (!seatInfo.getUserInfo().getAllowOpenMicrophone()) {
                        Toast.makeText(bottomMenuView.getContext(), "已被主持闭麦，请等待主持解除", Toast.LENGTH_SHORT).show();
                    } else if (seatInfo.getUserInfo().getMicrophoneStatus() == DeviceStatus.ON) {
                        // Turning off takes two steps: the seat controller is told the microphone
                        // is disabled for this live ID, and then the local store mutes.
                        LantaRenSeatController.requestMicEnabled(bottomMenuView.getLiveID(), false);
                        SelsaRaStore selsaRaStore2 = bottomMenuView.selsaRaStore;
                        if (selsaRaStore2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                            throw null;
                        }
                        selsaRaStore2.muteMicrophone();
                    } else if (!YouthModeGuard.interactionBlocked()) {
                        final String liveID = bottomMenuView.getLiveID();
                        // In rooms that CompanionState marks as recommend rooms, unmuting goes
                        // through a microphone permission request, and the result goes to
                        // MicPermissionCallback, which holds the view and the live ID.
                        if (CompanionState.isRecommendRoom(liveID)) {
                            MutableSharedFlow refreshSignal = PermissionHelper.refreshSignal;
                            Context context = bottomMenuView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            PermissionHelper.requestMicrophonePermission(context, new MicPermissionCallback(bottomMenuView, liveID));
                        } else if (bottomMenuView.canOpenMicrophone(liveID)) {
                            SelsaRaStore selsaRaStore3 = bottomMenuView.selsaRaStore;
                            if (selsaRaStore3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                                throw null;
                            }
                            selsaRaStore3.unmuteMicrophone(AnalyticsHolder.wrap(MicCompletionHandler.instance));
                        }
                    }
                }
                return;
            }

            case 1 : {
                int i = BottomMenuView.DEFAULT_FLAGS;
                BottomMenuView bottomMenuView2 = this.menuView;
                Intrinsics.checkNotNullParameter(bottomMenuView2, "this$0");

                SharedPreferences sharedPreferences = bottomMenuView2.preferences;
                // The stored block_sound value is inverted and saved with apply. For example, a
                // stored false becomes true, applyRemoteAudioMute gets true, and the muted toast
                // shows. Because the default is false, the first tap ever blocks sound.
                boolean z = sharedPreferences.getBoolean("block_sound", false);
                boolean flag = !z;
                sharedPreferences.edit().putBoolean("block_sound", flag).apply();
                LantaRenSeatController.applyRemoteAudioMute(bottomMenuView2.getLiveID(), flag);
                bottomMenuView2.updateSpeakerButton();
                Context context2 = bottomMenuView2.getContext();
                // z is the value before the tap, so true picks the enabled text because sound was
                // just unblocked.
                int i2 = z ? R.string.voice_room_sound_enabled : R.string.voice_room_sound_muted;
                Toast.makeText(context2, i2, Toast.LENGTH_SHORT).show();
                return;
            }
        
            case 2 : {

            int i = BottomMenuView.DEFAULT_FLAGS;
            BottomMenuView bottomMenuView = this.menuView;
            Intrinsics.checkNotNullParameter(bottomMenuView, "this$0");

            LiveListStore liveListStore = bottomMenuView.liveListStore;
            if (liveListStore == null) {
               Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
               throw null;
            }

            // If currentLiveInfo returns null, getLiveOwner throws NullPointerException and the
            // click fails.
            LiveUserInfo liveOwner = ((LiveInfo) StringFormatter.currentLiveInfo(liveListStore)).getLiveOwner();

            HashMap<String, Object> map = new HashMap<>();
            map.put("roomId", bottomMenuView.getLiveID());
            map.put("ownerId", liveOwner.getUserID());
            map.put("ownerName", liveOwner.getUserName());
            map.put("ownerAvatar", liveOwner.getAvatarURL());

            // The panel is opened by whatever subscribes to this TUICore key and subkey; this
            // listener only supplies the room and owner fields.
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_GIFT_PANEL", map);
            return;
         }

            case 3 : {
                int i = BottomMenuView.DEFAULT_FLAGS;
                BottomMenuView bottomMenuView = this.menuView;
                Intrinsics.checkNotNullParameter(bottomMenuView, "this$0");
                Context context = bottomMenuView.getContext();
                FragmentActivity activity = null;
                // When the view's context is not a FragmentActivity, for example a wrapped
                // context, nothing opens.
                if (context instanceof FragmentActivity) {
                    activity = (FragmentActivity) context;
                }
                if (activity != null) {
                    ReportUtils.openConversationFragment(activity, null, null, null);
                }

                return;
            }

            default: {
                int i = BottomMenuView.DEFAULT_FLAGS;
                BottomMenuView bottomMenuView3 = this.menuView;
                Intrinsics.checkNotNullParameter(bottomMenuView3, "this$0");

                LiveListStore liveListStore = bottomMenuView3.liveListStore;
                if (liveListStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }

                LiveUserInfo liveOwner = ((LiveInfo) StringFormatter.currentLiveInfo(liveListStore)).getLiveOwner();
                // Builds the same four room and owner entries as the gift branch, then adds
                // isOwner.
                HashMap<String, Object> map = new HashMap<>();
                map.put("roomId", bottomMenuView3.getLiveID());
                map.put("ownerId", liveOwner.getUserID());
                map.put("ownerName", liveOwner.getUserName());
                map.put("ownerAvatar", liveOwner.getAvatarURL());

                LiveListStore liveListStore2 = bottomMenuView3.liveListStore;
                if (liveListStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                    throw null;
                }


                // isOwner is true only when the current owner's user ID equals the local user's ID
                // from TUIRoomEngine.
                map.put("isOwner", Intrinsics.areEqual(((LiveInfo) StringFormatter.currentLiveInfo(liveListStore2))
                .getLiveOwner().getUserID(), TUIRoomEngine.getSelfInfo().userId));

                // Unlike the gift event, the receiver of this event also gets isOwner.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_MORE", map);
                return;
            }
        }
    }
}
