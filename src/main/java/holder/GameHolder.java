package holder;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;

/**
 * What the game host keeps for a Unity game (UnityGameImpl): its state machine's listener, the
 * game's and the players' states as last told, the state changes the app sent, and its code.
 */
public final class GameHolder {
    public Reference fsmmgRef;
    public final Map gameStates = new HashMap();
    public final Map playerStates = new HashMap();
    public final Map stateChanges = new HashMap();
    public String code;
}
