package auctionPanel;

import android.view.View;

import java.nio.ByteBuffer;

import lifecycleObserver.LoadStats;
import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudListenerNotifyStateChange;

/**
 * A mini game runtime as the game host drives it (the Unity runtime is one): it loads and starts a
 * game, hands state and audio to it, and shows its view.
 */
public abstract class ArtCanvas {

    public abstract void setListener(LoadStats listener);

    public abstract void startGame(GameInfo gameInfo, String extra);

    public abstract void reloadGame(GameInfo gameInfo, String extra);

    public abstract boolean destroyMG();

    public abstract String getGameState(String state);

    public abstract View getGameView();

    public abstract String getPlayerState(String userId, String state);

    public abstract void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange callback);

    public abstract void pauseMG();

    public abstract void playMG();

    public abstract void pushAudio(ByteBuffer buffer, int length);

    public abstract void reloadMG();

    public abstract void startMG();

    public abstract void stopMG();

    public abstract void updateCode(String code, ISudListenerNotifyStateChange callback);
}
