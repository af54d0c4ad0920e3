package app.liveroom.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * The one registry of full-screen targets by key; app.util4.CommonUtils creates it on first use
 * and puts and removes targets under its lock.
 */
public final class ActionRegistry {
    public static volatile ActionRegistry instance;

    public final Map<String, FullScreenTarget> targets = new HashMap<>();
}
