/*
 * Shared provider of the recording engine. While the user holds a seat, it wraps the room engine's
 * TRTCCloud; otherwise it returns null, which VoiceRecorder takes as the signal to record with
 * MediaRecorder instead.
 */
package app.voice.send;

import app.room.SeatManager;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.trtc.TRTCCloud;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class TrtcProviderAction extends Lambda implements Function0 {
    public static final TrtcProviderAction instance = new TrtcProviderAction(0);

    @Override
    public final Object invoke() {
        if (SeatManager.isSelfOnSeat()) {
            TRTCCloud trtcCloud = TUIRoomEngine.sharedInstance().getTRTCCloud();
            Intrinsics.checkNotNullExpressionValue(trtcCloud, "getTRTCCloud(...)");
            return new TrtcEngineWrapper(trtcCloud);
        }
        return null;
    }

    public TrtcProviderAction(int i) {
        super(i);
    }
}
