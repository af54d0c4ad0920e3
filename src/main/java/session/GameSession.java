package session;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;

/**
 * What the game host keeps for a game in the shared Unity view (UnityGameRuntime): its state
 * machine's listener, the game's and the players' states as last told, the states the app sent
 * before the game could take them, and its code.
 */
public final class GameSession {
    public Reference fsmmgRef;
    public final Map stateMap = new HashMap();
    public final Map playerStateMap = new HashMap();
    public final Map pendingStates = new HashMap();
    public String code;
}
