package app.lantaren.ui;

import androidx.lifecycle.Lifecycle;

/**
 * The lifecycle event cases RoomLifecycleObserver's resume observer takes: 1 = ON_RESUME (the room
 * comes back: refresh, voice and game play), 2 = ON_PAUSE (voice and game paused); 0 = ignored.
 */
public final class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        map[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        map[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }

    private LifecycleEventSwitchMap() {
    }
}
