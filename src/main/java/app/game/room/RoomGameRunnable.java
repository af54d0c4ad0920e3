/*
 * Runs one of three steps on a BelmeNexManager, chosen by mode, and each step does nothing once
 * the manager is released. Mode 0 marks the game settled and reports SETTLED, mode 1 turns off the
 * microphone and headphone states and raises an error for speech-controlled games, and any other
 * mode marks the game loaded and in its room, reports the captain and fires onLoaded.
 */
package app.game.room;

import com.brinobex.voice.core.network.RoomGameDto;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class RoomGameRunnable implements Runnable {
    public final int mode;
    public final BelmeNexManager owner;

    public RoomGameRunnable(BelmeNexManager belmeNexManager, int mode) {
        this.mode = mode;
        this.owner = belmeNexManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        BelmeNexManager manager = this.owner;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                if (!manager.released) {
                    manager.playing = false;
                    manager.settled = true;
                    // Emptying words switches off the chat word check in RoomActionLambda, which
                    // requires a non-empty list.
                    manager.words = EmptyList.INSTANCE;
                    manager.onGameEvent.invoke("SETTLED");
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                if (!manager.released) {
                    RoomGameProfile roomGameProfile = manager.gameInfo;
                    if (roomGameProfile != null && roomGameProfile.speechControlled) {
                        Boolean bool = Boolean.FALSE;
                        NetworkStateCallback sender = manager.onStateChange;
                        sender.invoke("mg_common_self_microphone", bool);
                        sender.invoke("mg_common_self_headphone", bool);
                        // This mode changes nothing unless the game profile is speech-controlled.
                        manager.getOnError().invoke("游戏已停止，请重试");
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(manager, "this$0");
                if (!manager.released) {
                    manager.loaded = true;
                    // The game has started: the player is in its room (seat and ready requests need it).
                    manager.inRoom = true;
                    RoomGameDto roomGameDto = manager.room;
                    // With no room data the captain is reported as null.
                    manager.notifyCaptain(roomGameDto != null ? roomGameDto.getCaptainUserId() : null);
                    manager.onLoaded.invoke();
                }
                break;
        }
    }
}
