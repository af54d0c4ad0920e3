package app.dispatch;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.room.BelmeNexManager;
import tech.sud.gip.core.ISudFSMStateHandle;

/**
 * A game callback's answer that needs the UI thread, by kind. 19: the game asks for its view's
 * size (onGetGameViewInfo); it is told the size of the container its view fills, with no margins
 * kept free for the room's own controls.
 */
public final class BoundLoadJob implements Runnable {
    public final int kind;
    public final Object target;
    public final Object handle;

    public BoundLoadJob(int kind, Object target, Object handle) {
        this.kind = kind;
        this.target = target;
        this.handle = handle;
    }

    @Override
    public void run() {
        if (kind == 19) {
            BelmeNexManager room = (BelmeNexManager) target;
            ISudFSMStateHandle stateHandle = (ISudFSMStateHandle) handle;
            View container = room.container;
            try {
                JSONObject size = new JSONObject().put("width", container.getWidth()).put("height", container.getHeight());
                JSONObject rect = new JSONObject().put("left", 0).put("top", 0).put("right", 0).put("bottom", 0);
                stateHandle.success(new JSONObject().put("ret_code", 0).put("ret_msg", "success")
                        .put("view_size", size).put("view_game_rect", rect).toString());
            } catch (JSONException e) {
                stateHandle.failure("{\"ret_code\":-1,\"ret_msg\":\"" + e.getMessage() + "\"}");
            }
        }
    }
}
