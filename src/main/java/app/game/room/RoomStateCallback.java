/*
 * Runs one of two single-argument callbacks for a RoomGameLifecycle. Each does nothing once the
 * lifecycle is released or its sessionEpoch no longer equals expectedId. Kind 0 shows a status
 * text and, while busy, also records it as the error message before refreshing the controls. Any
 * other kind passes a game event to RoomEventCoroutine, but only if the current game has a session
 * id.
 */
package app.game.room;

import com.brinobex.voice.core.network.RoomGameDto;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RoomStateCallback extends Lambda implements Function1 {
    public final int kind;
    public final RoomGameLifecycle owner;
    public final int expectedId;

    public RoomStateCallback(RoomGameLifecycle roomGameLifecycle, int expectedId, int kind) {
        super(1);
        this.kind = kind;
        this.owner = roomGameLifecycle;
        this.expectedId = expectedId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String text = (String) obj;
                RoomGameLifecycle roomGameLifecycle = this.owner;
                if (!roomGameLifecycle.released && this.expectedId == roomGameLifecycle.sessionEpoch) {
                    roomGameLifecycle.statusText.setText(text);
                    // Status text counts as an error only during a busy operation; otherwise it is
                    // just displayed.
                    if (roomGameLifecycle.busy) {
                        roomGameLifecycle.errorMessage = text;
                    }
                    roomGameLifecycle.updateControls();
                }
                return Unit.INSTANCE;
            }
            default: {
                String event = (String) obj;
                RoomGameLifecycle roomGameLifecycle2 = this.owner;
                if (!roomGameLifecycle2.released && this.expectedId == roomGameLifecycle2.sessionEpoch) {
                    // With no game or no session id the event is dropped without a request.
                    RoomGameDto roomGameDto = roomGameLifecycle2.game;
                    String sessionId = roomGameDto != null ? roomGameDto.getSessionId() : null;
                    if (sessionId != null) {
                        // Reading sessionEpoch again gives the same value as expectedId, since the
                        // guard above just confirmed they match.
                        int epoch = roomGameLifecycle2.sessionEpoch;
                        RoomGameLifecycle.launchRefresh(roomGameLifecycle2, new RoomEventCoroutine(roomGameLifecycle2, sessionId, epoch, event, null));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
