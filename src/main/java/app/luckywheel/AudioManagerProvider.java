/*
 * Supplies the shared room engine's TRTC audio effect manager, but only while the live room held
 * in the live list store has the same ID as this dialog's room.
 */
package app.luckywheel;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AudioManagerProvider extends Lambda implements Function0 {
    public final LuckyWheelDialog dialog;

    public AudioManagerProvider(LuckyWheelDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        if (Intrinsics.areEqual(((LiveInfo) SharedSteps.currentLive(LiveListStore.Companion)).getLiveID(), this.dialog.room)) {
            return TUIRoomEngine.sharedInstance().getTRTCCloud().getAudioEffectManager();
        }
        // For any other room the caller gets null and has no manager to play through.
        return null;
    }
}
