package game;

import android.view.View;

import java.nio.ByteBuffer;

import lifecycleObserver.LoadStats;
import room.RoomData;
import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudListenerNotifyStateChange;

/**
 * A mini game run through the Unity player service (UnityGameImpl), as the game host drives it:
 * it loads and starts a game, hands state and audio to it, and shows its view; as the bridge's
 * listener it carries the game's id (RoomData.classes).
 */
public abstract class BaseGame extends RoomData {
    public abstract boolean destroyMG();

    public abstract String getGameState(String state);

    public abstract View getGameView();

    public abstract String getPlayerState(String userId, String state);

    public abstract void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange callback);

    public abstract void pauseMG();

    public abstract void playMG();

    public abstract void pushAudio(ByteBuffer buffer, int length);

    public abstract void reloadGame(GameInfo gameInfo, String extra);

    public abstract void setRenderListener(LoadStats loadStats);

    public abstract void startGame(GameInfo gameInfo, String extra);

    public abstract void startMG();

    public abstract void stopMG();

    public abstract void updateCode(String code, ISudListenerNotifyStateChange callback);

    public abstract void reloadMG();
}
