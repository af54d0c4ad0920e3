/*
 * Game SDK state-machine callbacks for one BelmeNexManager: the config request is answered at once
 * with fixed UI settings, while state callbacks are acknowledged with an empty JSON reply,
 * filtered on room fields such as released, userId and the gameInfo flags, parsed, and handed as
 * runnables to room.activity's UI thread. Among these callbacks, only onGameDestroyed changes room
 * fields directly. Credential expiry starts a coroutine in room.scope instead of posting to the UI
 * thread.
 */
package app.game.room;

import android.app.Activity;

import app.anim.DispatchTask;
import app.dispatch.BoundLoadJob;
import app.gift.effect.SwitchRunnable;
import com.brinobex.voice.core.network.RoomGameDto;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

import tech.sud.gip.core.ISudFSMMG;
import tech.sud.gip.core.ISudFSMStateHandle;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

// Answers Sud game callbacks and moves UI work onto the activity's main thread.
public final class GameEventHandler implements ISudFSMMG {
    public final BelmeNexManager room;

    public GameEventHandler(BelmeNexManager room) {
        this.room = room;
    }

    @Override
    public final void onGetGameCfg(ISudFSMStateHandle handle, String commonCfg) {
        try {
            JSONObject ui = new JSONObject()
                    .put("version", new JSONObject().put("hide", true))
                    .put("ping", new JSONObject().put("hide", true));
            for (String k : (List<String>) CollectionsKt.listOf(new String[]{"join_btn", "start_btn"})) {
                ui.put(k, new JSONObject().put("custom", true).put("hide", false));
            }
            for (String k : (List<String>) CollectionsKt.listOf(new String[]{"cancel_join_btn", "ready_btn", "cancel_ready_btn",
                    "game_settle_again_btn"})) {
                ui.put(k, new JSONObject().put("custom", false).put("hide", false));
            }
            ui.put("lobby_players", new JSONObject().put("custom", true).put("hide", false))
                    .put("lobby_player_kickout_icon", new JSONObject().put("hide", true))
                    .put("game_settle_close_btn", new JSONObject().put("custom", false))
                    .put("share_btn", new JSONObject().put("hide", true))
                    .put("lobby_game_setting", new JSONObject().put("hide", true))
                    .put("game_setting_select_pnl", new JSONObject().put("hide", true));
            handle.success(
                    new JSONObject()
                            .put("ret_code", 0)
                            .put("gameMode", 1)
                            .put("ui", ui)
                            .toString());
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; rethrow lets it escape unchanged,
            // and the throw keyword only satisfies flow analysis, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onGetGameViewInfo(ISudFSMStateHandle handle, String viewInfo) {
        // The handle is passed on to the posted job instead of being answered here.
        room.activity.runOnUiThread(new BoundLoadJob(19, room, handle));
    }

    @Override
    public final void onGameStarted() {
        room.activity.runOnUiThread(new RoomGameRunnable(room, 2));
    }

    @Override
    public final void onGameDestroyed() {
        // Both fields are cleared on the calling thread before the mode 1 runnable is posted, so
        // they are already reset when the UI thread runs it.
        room.inRoom = false;
        room.gameState = EmptyList.INSTANCE;
        room.activity.runOnUiThread(new RoomGameRunnable(room, 1));
    }

    @Override
    public final void onGameLoadingProgress(int status, int loaded, int total) {
        // The status argument is dropped; only loaded and total reach the mode 2 task.
        room.activity.runOnUiThread(new DispatchTask(room, loaded, total, 2));
    }

    @Override
    public final void onPlayerStateChange(ISudFSMStateHandle handle, String userId, String key, String value) {
        // Answered first, so the SDK gets a reply even when the event is then ignored.
        handle.success("{}");
        // Only events for this room's own user are handled, and none after release.
        if (room.released || !Intrinsics.areEqual(userId, room.userId)) return;
        JSONObject keyState;
        try {
            // A null value becomes an empty string, which JSONObject rejects, so null or non-JSON
            // values leave state null and the event is skipped.
            keyState = new JSONObject(value != null ? value : "");
        } catch (Throwable t) {
            keyState = null;
        }
        JSONObject state = keyState;
        if (state == null) return;
        room.activity.runOnUiThread(new SwitchRunnable(room, key, state, 6));
    }

    @Override
    public final void onGameStateChange(ISudFSMStateHandle handle, String key, String value) {
        handle.success("{}");
        if (room.released) return;
        // A null key has to stop here, because switching on a null String throws
        // NullPointerException.
        if (key == null) return;
        Activity act = room.activity;
        switch (key) {
            case "mg_common_self_headphone":
            case "mg_common_self_microphone":
                RoomGameProfile cfg1 = room.gameInfo;
                if (cfg1 != null && cfg1.speechControlled) {
                    Boolean isOn;
                    try {
                        JSONObject stateJson = new JSONObject(value != null ? value : "");
                        // getBoolean throws if isOn is missing or not a boolean, which also ends
                        // in null and skips the event; a value with isOn true posts mode 8 with
                        // true.
                        isOn = stateJson.getBoolean("isOn");
                    } catch (Throwable t) {
                        isOn = null;
                    }
                    if (isOn != null) {
                        act.runOnUiThread(new SwitchRunnable(room, key, isOn, 8));
                    }
                } else {
                    return;
                }
                break;
            case "mg_common_self_click_start_btn":
                // A click on the game's start button passes the room and START to reportError.
                BelmeNexManager.reportError(room, "START");
                break;
            case "mg_common_game_network_state":
                RoomGameProfile cfg = room.gameInfo;
                if (cfg != null && cfg.speechControlled) {
                    Integer netState;
                    try {
                        JSONObject stateJson2 = new JSONObject(value != null ? value : "");
                        netState = stateJson2.getInt("state");
                    } catch (Throwable t) {
                        netState = null;
                    }
                    // Only states 0 and 1 are forwarded; a parsed state of 2, or a value without
                    // an int state, is dropped.
                    if (netState != null && (netState == 0 || netState == 1)) {
                        act.runOnUiThread(new SwitchRunnable(room, key, netState, 7));
                    }
                    return;
                }
                return;
            case "mg_common_key_word_to_hit":
                RoomGameProfile cfg2 = room.gameInfo;
                if (cfg2 != null && cfg2.chatGuessing) {
                    // The raw value, possibly null, goes to the word-list task unparsed.
                    act.runOnUiThread(new WordListRunnable(room, value, 1));
                    return;
                }
                return;
            case "mg_common_game_state":
                // This handler and the unparsed value go to the mode 9 task.
                act.runOnUiThread(new SwitchRunnable(room, this, value, 9));
                break;
            case "mg_common_self_click_join_btn":
                BelmeNexManager.reportError(room, "JOIN");
                break;
            case "mg_common_game_settle":
                act.runOnUiThread(new RoomGameRunnable(room, 0));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onExpireCode(ISudFSMStateHandle handle, String data) {
        handle.success("{}");
        RoomGameDto g = room.room;
        if (g == null) return;
        // Without a current room game nothing is renewed; otherwise the update coroutine runs in
        // room.scope with default start.
        BuildersKt.launch(room.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CredentialUpdateCoroutine(room, g, null));
    }

    @Override
    public final void onGameLog(String log) {
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed; the
        // cast is erased, so no ClassCastException occurs and the original throwable propagates.
        throw (T) thrown;
    }
};
