// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// GridRoom: the game app of the room's game window (ProxySudFSTAPPImpl): whether it was destroyed,
// the app task that shows the game, the runtime that runs it, its load stats and the window's size.
// TaskRunner kind 17 reloads it when the game view is attached again.
package seatGridContainer;

import animators.GameRuntime;
import app.task.AppTask;
import lifecycleObserver.LoadStats;

public final class GridRoom {
    public boolean destroyed;
    public AppTask task;
    public GameRuntime runtime;
    public LoadStats loadStats = new LoadStats();
    public int width;
    public int height;
}
