// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// GateTokenTask: asks the game server for the token that opens the game's web socket; TaskRunner
// kind 1 runs a delayed retry. There is no game server here, so no token comes.
package withdrawFilters;

import tech.sud.gip.logger.SudLogger;

public final class GateTokenTask {
    public final String TAG = "SudGIPWebSocket";
    public String token;
    public int attempts;

    public void requestToken() {
        attempts++;
        SudLogger.d(TAG, "getGateToken: no game server");
    }
}
