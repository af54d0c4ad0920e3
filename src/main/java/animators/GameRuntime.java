// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// GameRuntime: the engine running a loaded game; dispatch hands the game an event by its code
// (3: the game view was attached again) with its data. No game runs here: the event goes to the log.
package animators;

import org.json.JSONObject;

import tech.sud.logger.LogUtils;

public class GameRuntime {
    public void dispatch(int code, JSONObject data) {
        LogUtils.file("GameRuntime", "dispatch " + code + " " + data);
    }
}
