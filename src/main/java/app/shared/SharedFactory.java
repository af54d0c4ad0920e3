package app.shared;

import app.liveroom.LiveRoomState;
import app.roomstate.UiStateHolder;

/**
 * Lazily created process-wide instance. The kind number names which holder it hands out; 13 is the
 * room UI state (UiStateHolder), the only one the app asks for.
 */
public final class SharedFactory {
    public final int kind;

    public SharedFactory(int kind) {
        this.kind = kind;
    }

    /** The one UiStateHolder of the process, created on first use and kept in UiStateHolder.instance. */
    public UiStateHolder getInstance() {
        UiStateHolder holder = UiStateHolder.instance;
        if (holder == null) {
            synchronized (this) {
                holder = UiStateHolder.instance;
                if (holder == null) {
                    holder = new UiStateHolder();
                    UiStateHolder.instance = holder;
                }
            }
        }
        return holder;
    }

    private static final LiveRoomState LIVE_ROOM_STATE = new LiveRoomState();

    /** The process-wide live room state (which kind of live runs now). */
    public LiveRoomState state() {
        return LIVE_ROOM_STATE;
    }
}
