/*
 * Picks its behaviour by kind. Kind 0 tests whether a SocialLandingFragment is on screen with its
 * gaming selection equal to flag, and kind 1 either asks to confirm a moment deletion or opens the
 * author's profile. Kind 2 may close a microphone and show a price-entry sheet, and kind 3 flips a
 * room setting for a RoomMenuSheet. Other kinds start a mute or unmute action on a
 * RoomMemberActionSheet. Only kind 0 returns a Boolean; the rest return Unit. The general
 * constructors differ only in argument order, and the RoomMenuSheet one fixes kind 3.
 */
package app.home;


import com.brinobex.voice.R;
import android.content.Context;


import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.HashMap;

import app.clicks.SeatActionLambda;
import app.moment.SwitchLambda;
import app.inbox.MomentDetailController;
import app.ui.DialogHelper;
import app.util.AnalyticsHolder;
import app.room.RoomManager;
import app.room.RoomSettingsManager;
import app.room.SelsaRaController;
import app.lantaren.pk.CompanionHallManager;
import app.lantaren.pk.VoiceHallActionHandler;
import app.auction.queue.CompanionSheets;
import app.tornerix.State;
import app.tornerix.RoomStateStore;
import app.lantaren.ui2.RoomMemberActionSheet;
import app.lantaren.ui2.RoomMenuSheet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;

/**
 * Zero-argument callback shared by several call sites; {@code kind} selects
 * what it does with the captured target and flag.
 */
public final class DeferredAction extends Lambda implements Function0 {
    public DeferredAction(Object target, boolean flag, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public DeferredAction(RoomMenuSheet sheet, boolean flag) {
        super(0);
        kind = 3;
        Job settingsJob = RoomSettingsManager.settingsJob;
        target = sheet;
        this.flag = flag;
    }
    public final int kind;
    public final boolean flag;
    public final Object target;

    public DeferredAction(boolean flag, Object target, int kind) {
        super(0);
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override public final Object invoke() {
        boolean result = false;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                SocialLandingFragment fragment = (SocialLandingFragment) target;
                // True only when the fragment is added, resumed, not hidden, has gamingSelected
                // equal to flag, and its parent back stack is empty. For example, flag true with
                // gamingSelected false gives false even while shown.
                return fragment.isAdded() && fragment.isResumed() && !fragment.isHidden()
                        && fragment.gamingSelected == flag
                        && fragment.getParentFragmentManager().getBackStackEntryCount() == 0 ? true : result;
            case 1:
                MomentDetailController mc = (MomentDetailController) target;
                // When flag is true, a danger-coloured confirm dialog is shown. When false, the
                // profile opens with source "post" and momentId. requireContext throws if the
                // fragment is detached.
                if (flag) {
                    Context requireContext = mc.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    DialogHelper.showConfirmDialogByRes(requireContext, R.string.ui_moment_delete_confirm, 0, R.color.voice_danger,
                            new com.ss.android.melrevan.activity.b_2(8, mc), 348);
                } else {
                    mc.openUserProfile("post", mc.momentId);
                }
                return unit;
            case 2:
                // With flag false nothing happens. A null or blank target string skips closing the
                // microphone, but the sheet may still open.
                if (flag) {
                    String str = (String) target;
                    if (str != null && !StringsKt.isBlank(str)) {
                        SelsaRaController.closeUserMicrophone(str);
                    }
                    CompanionHallManager companionHallManager = CompanionHallManager.INSTANCE;
                    Context activity = CompanionHallManager.getActivityContext();
                    // The sheet appears only when CompanionHallManager has an activity context;
                    // otherwise it is skipped silently.
                    if (activity != null) {
                        CompanionSheets.showInputSheet(activity, "发布金额单", "单价（金币）", VoiceHallActionHandler.ACTION_SEAT_PRICE_DIALOG);
                    }
                }
                return unit;
            case 3:
                Job settingsJob = RoomSettingsManager.settingsJob;
                RoomMenuSheet roomMenuSheet = (RoomMenuSheet) target;
                // confirming is set before either branch runs; onResult is later called with a
                // success flag and a message.
                roomMenuSheet.confirming = true;
                SeatActionLambda onResult = new SeatActionLambda(13, roomMenuSheet);
                // When flag is true the auto-lock-on-leave metadata is toggled; otherwise the
                // chat-disabled setting is toggled.
                if (flag) {
                    boolean isAutoLockOnLeave = RoomSettingsManager.isAutoLockOnLeave();
                    // Without a room role, or once the live ID is blank, onResult gets a failure
                    // and a fixed message with no network call.
                    if (!RoomManager.hasRoomRole()) {
                        onResult.invoke(false, "仅房间管理可操作");
                    } else {
                        LiveListStore shared = LiveListStore.Companion.shared();
                        LiveInfo liveInfo = (LiveInfo) app.text.StringFormatter.currentLive(shared);
                        if (StringsKt.isBlank(liveInfo.getLiveID())) {
                            onResult.invoke(false, "房间已离开");
                        } else {
                            // The existing metadata is copied and the key flipped: currently on
                            // writes "0", off writes "1". The whole map is sent back with
                            // updateLiveMetaData.
                            HashMap hashMap = new HashMap(liveInfo.getMetaData());
                            hashMap.put("yd_auto_lock_on_leave", !isAutoLockOnLeave ? "1" : "0");
                            shared.updateLiveMetaData(hashMap, AnalyticsHolder.wrapWithCallback(new SwitchLambda(24, onResult)));
                        }
                    }
                } else {
                    State roomState = RoomStateStore.currentState;
                    // A null room state counts as chat enabled (result is false here), so the
                    // request is !false, meaning disable chat.
                    RoomSettingsManager.setRoomSettings(!(roomState != null ? roomState.chatDisabled : result), onResult);
                }
                return unit;
            default:
                // flag true gives "unmute_mic", false gives "mute_mic".
                String str2 = flag ? "unmute_mic" : "mute_mic";
                ((RoomMemberActionSheet) target).launchRoleAction(str2);
                return unit;
        }
    }
}
