/*
 * Shared no-argument callbacks that post live-kit events through TUICore.notifyEvent. Index 0
 * sends the minimize-voice-room sub-event and index 1 the close-voice-room sub-event, both with a
 * null parameter map; every other index returns Unit without doing anything. Each call sends the
 * event again, so repeated calls notify listeners repeatedly.
 */
package app.lantaren.ui2;

import kotlin.jvm.internal.Lambda;
import com.tencent.qcloud.tuicore.TUICore;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RoomLiveKitAction extends Lambda implements Function0 {
    public static final RoomLiveKitAction action2 = new RoomLiveKitAction(0, 2);
    public static final RoomLiveKitAction action3 = new RoomLiveKitAction(0, 3);
    public static final RoomLiveKitAction action4 = new RoomLiveKitAction(0, 4);
    public static final RoomLiveKitAction action5 = new RoomLiveKitAction(0, 5);
    public static final RoomLiveKitAction closeAction = new RoomLiveKitAction(0, 1);
    public static final RoomLiveKitAction minimizeAction = new RoomLiveKitAction(0, 0);
    /**
     * Fixed per instance; of the six shared instances, only minimizeAction (0) and closeAction (1)
     * have an effect.
     */
    public final int index;

    /**
     * arity goes to Lambda; every shared instance uses 0, matching Function0.
     */
    public RoomLiveKitAction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override // Function0
    public final Object invoke() {
        switch (index) {
            case 0:
                // Listeners match on the key and sub-key strings, so changing either text changes
                // which subscribers receive the event.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_MINIMIZE_VOICE_ROOM", null);
                return Unit.INSTANCE;
            case 1:
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_CLOSE_VOICE_ROOM", null);
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
