/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 starts a game round on a
 * RoomGameLifecycle, but only if the lifecycle is not released and its sessionEpoch still equals
 * the epoch captured in index. It sets busy, clears the error, plays or pauses the game session's
 * mini game depending on voiceEnabled, refreshes the controls and launches GameJoinCoroutine. Any
 * other kind returns the seat at position index from a RoomSeatList.
 */
package app.game.room;

import com.brinobex.voice.core.network.RoomSeatView;
import app.lantaren.constants.RoomSeatList;

import tech.sud.gip.core.ISudFSTAPP;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class GameRoundAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final int index;

    public GameRoundAction(Object target, int index, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                RoomGameLifecycle roomGameLifecycle = (RoomGameLifecycle) this.target;
                if (!roomGameLifecycle.released) {
                    int epoch = roomGameLifecycle.sessionEpoch;
                    int expected = this.index;
                    // An action captured in an earlier session carries an older epoch and is
                    // dropped here without touching the lifecycle.
                    if (expected == epoch) {
                        roomGameLifecycle.busy = true;
                        roomGameLifecycle.errorMessage = null;
                        BelmeNexManager belmeNexManager = roomGameLifecycle.gameSession;
                        if (belmeNexManager != null) {
                            boolean voiceEnabled = roomGameLifecycle.voiceEnabled;
                            if (!belmeNexManager.released) {
                                ISudFSTAPP sudInstance = belmeNexManager.sudInstance;
                                // Voice on resumes the mini game and voice off pauses it; a
                                // released manager or a null instance skips both.
                                if (voiceEnabled) {
                                    if (sudInstance != null) {
                                        sudInstance.playMG();
                                    }
                                } else if (sudInstance != null) {
                                    sudInstance.pauseMG();
                                }
                            }
                        }
                        // Controls are refreshed with busy set before the join runs, and the
                        // coroutine gets the same epoch so it can check for staleness itself.
                        roomGameLifecycle.updateControls();
                        RoomGameLifecycle.launchRefresh(roomGameLifecycle, new GameJoinCoroutine(expected, roomGameLifecycle, null));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Object seat = ((RoomSeatList) this.target).getSeats().get(this.index);
                return (RoomSeatView) seat;
            }
        }
    }
}
