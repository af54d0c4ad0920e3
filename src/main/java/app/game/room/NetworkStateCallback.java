/*
 * Handles two kinds of two-argument callbacks. Kind 0 takes a game state key and a Boolean for a
 * RoomSession. It acts only while the owning RoomGameLifecycle is not released, its sessionEpoch
 * equals index, and the session is still LantaRenSeatController.currentSession. It then updates
 * the ReadinessState and resyncs the seat microphone. Any other kind takes a playing flag and a
 * count: it swaps a play or pause icon and shows a countdown.
 */
package app.game.room;

import android.widget.ImageView;
import android.widget.TextView;

import app.heartbeat.HeartbeatManager;
import app.tornerix.ReadinessState;
import app.tornerix.RoomSession;
import app.tornerix.LantaRenSeatController;

import com.brinobex.voice.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NetworkStateCallback extends Lambda implements Function2 {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object extra;

    public NetworkStateCallback(Object target, int index, Object extra, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                String state = (String) obj;
                Boolean value = (Boolean) obj2;
                // Unboxing throws on a null Boolean, for every key, before the release and epoch
                // checks run.
                boolean booleanValue = value;
                RoomGameLifecycle roomGameLifecycle = (RoomGameLifecycle) this.target;
                if (!roomGameLifecycle.released && this.index == roomGameLifecycle.sessionEpoch) {
                    RoomSession roomSession = (RoomSession) this.extra;
                    // Switching on hashCode only narrows the choice; each case still calls equals,
                    // so another key with the same hash does nothing.
                    switch (state.hashCode()) {
                        case -1602173366:
                            // The headphone value is stored in lastResult only while the session
                            // exists and the room is active. The microphone is resynced in either
                            // case.
                            if (state.equals("mg_common_self_headphone") && roomSession != null && LantaRenSeatController.currentSession == roomSession) {
                                ReadinessState readinessState = roomSession.state;
                                if (readinessState.hasSession && readinessState.isRoomActive) {
                                    readinessState.lastResult = value;
                                }
                                roomSession.syncSeatMicrophone();
                            }
                            break;
                        case -1396115934:
                            if (state.equals("mg_common_game_network_state") && roomSession != null && LantaRenSeatController.currentSession == roomSession) {
                                ReadinessState readinessState2 = roomSession.state;
                                // The stored results are cleared only when the active flag
                                // actually flips; reporting the same value again keeps them.
                                if (readinessState2.isRoomActive != booleanValue) {
                                    readinessState2.isRoomActive = booleanValue;
                                    readinessState2.lastMatch = null;
                                    readinessState2.lastResult = null;
                                }
                                // Resyncs even when nothing changed, so the seat microphone
                                // follows the current state after each report.
                                roomSession.syncSeatMicrophone();
                            }
                            break;
                        case 959137262:
                            if (state.equals("mg_common_self_microphone") && roomSession != null && LantaRenSeatController.currentSession == roomSession) {
                                ReadinessState readinessState3 = roomSession.state;
                                if (readinessState3.hasSession && readinessState3.isRoomActive) {
                                    // The microphone value goes into lastMatch, under the same
                                    // hasSession and isRoomActive condition as the headphone
                                    // value.
                                    readinessState3.lastMatch = value;
                                }
                                roomSession.syncSeatMicrophone();
                            }
                            break;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean playing = (Boolean) obj;
                int intValue = ((Number) obj2).intValue();
                ImageView imageView = (ImageView) this.target;
                // The icon view may be null, in which case only the countdown text is updated.
                if (imageView != null) {
                    imageView.setImageResource(playing ? R.drawable.icon_audio_pause_white : R.drawable.icon_audio_play_white);
                }
                TextView textView = (TextView) this.extra;
                // While playing, the countdown shows the count just passed in; when stopped it
                // falls back to the fixed count captured in index.
                if (playing) {
                    HeartbeatManager.showCountdown(textView, intValue);
                } else {
                    HeartbeatManager.showCountdown(textView, this.index);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
