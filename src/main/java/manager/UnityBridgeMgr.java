package manager;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.dispatch5.MultiTypeCallback;
import flyController.IdCounter;
import sud.unity.bridge.UnityGameRuntime;
import tech.sud.logger.LogUtils;

/**
 * The one message bridge between the app and the game object in the shared Unity view: the
 * runtime that holds it, the app commands waiting for their result (callbacks, by ctx id), the
 * game's commands waiting for the app's answer (pending, by ctx id), and what to run once the
 * game object is ready.
 */
public final class UnityBridgeMgr {
    public static final String TAG = "SudGIP UnityBridgeMgr";
    public static final UnityBridgeMgr instance = new UnityBridgeMgr();

    public UnityGameRuntime runtime;
    public final HashMap callbacks = new HashMap();
    public final HashMap pending = new HashMap();
    public MultiTypeCallback readyCallback;
    public boolean gameObjectReady;
    public final IdCounter idCounter = new IdCounter();

    private UnityBridgeMgr() {
    }

    /** True while a runtime holds the bridge for a game with an id. */
    public boolean checkMG() {
        return runtime != null && runtime.mgId != 0L;
    }

    /**
     * The app's answer to a game command (UnityFsmStateHandler): sent to the game object when the
     * command under ctxId still waits for it; the entry is dropped either way.
     */
    public void dispatchResult(long ctxId, String state, String dataJson, boolean success) throws JSONException {
        Object waiting = pending.remove(ctxId);
        if (!Boolean.TRUE.equals(waiting) || !gameObjectReady || !checkMG()) {
            LogUtils.file("UnityBridgeMgr", "dispatchResult dropped ctxId:" + ctxId + " state:" + state);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("ctx_id", ctxId);
        json.put("is_success", success);
        json.put("state", state);
        json.put("data_json", dataJson);
        UnityPlayer.UnitySendMessage("SudMGSDK", "OnGameCustomCommandCallback", json.toString());
    }
}
