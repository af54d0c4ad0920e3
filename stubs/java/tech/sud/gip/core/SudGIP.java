// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudGIP: the SDK's entry. initSDK is answered at once; loadMG gives a game whose view is an
// empty frame and which reports itself started: no game engine or game server is behind it. Its
// lobby keeps the loading player's own states: a state the app sets for itself
// ("app_common_self_in" {"isIn":true}) becomes that player's state ("mg_common_player_in"), which
// the game reports back as the SDK does (onPlayerStateChange) and getPlayerState returns.
package tech.sud.gip.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class SudGIP {
    private SudGIP() {
    }

    public static void initSDK(SudInitSDKParamModel model, ISudListenerInitSDK listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void uninitSDK(ISudListenerInitSDK listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static ISudFSTAPP loadMG(SudLoadMGParamModel model, ISudFSMMG fsmmg) {
        EmptyGame game = new EmptyGame(new FrameLayout(model.activity), fsmmg, model.userId);
        game.main.post(game::start);
        return game;
    }

    public static boolean destroyMG(ISudFSTAPP game) {
        if (game instanceof EmptyGame) {
            ((EmptyGame) game).destroy();
        }
        return true;
    }

    // The app's answers to the game's callbacks; this game takes none.
    private static final ISudFSMStateHandle NO_ANSWER = new ISudFSMStateHandle() {
        @Override
        public void success(String dataJson) {
        }

        @Override
        public void failure(String dataJson) {
        }
    };

    private static final class EmptyGame implements ISudFSTAPP {
        private final FrameLayout view;
        private ISudFSMMG fsmmg;
        private final String userId;
        private final Map<String, String> playerStates = new HashMap<>();
        final Handler main = new Handler(Looper.getMainLooper());

        EmptyGame(FrameLayout view, ISudFSMMG fsmmg, String userId) {
            this.view = view;
            this.fsmmg = fsmmg;
            this.userId = userId;
        }

        void start() {
            if (fsmmg != null) {
                fsmmg.onGameStarted();
            }
        }

        @Override
        public View getGameView() {
            return view;
        }

        @Override
        public boolean playMG() {
            return fsmmg != null;
        }

        @Override
        public boolean pauseMG() {
            return fsmmg != null;
        }

        @Override
        public String getPlayerState(String userId, String state) {
            String value = this.userId != null && this.userId.equals(userId) ? playerStates.get(state) : null;
            return value != null ? value : "";
        }

        @Override
        public boolean notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            if (fsmmg == null) {
                if (listener != null) {
                    listener.onFailure(-1, "no game is running");
                }
                return false;
            }
            main.post(() -> {
                if (listener != null) {
                    listener.onSuccess("{}");
                }
                if (fsmmg != null && state != null && state.startsWith("app_common_self_")) {
                    String playerState = "mg_common_player_" + state.substring("app_common_self_".length());
                    playerStates.put(playerState, dataJson);
                    fsmmg.onPlayerStateChange(NO_ANSWER, userId, playerState, dataJson);
                }
            });
            return true;
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            if (listener != null) {
                listener.onFailure(-1, "no game is running");
            }
        }

        void destroy() {
            ISudFSMMG listener = fsmmg;
            fsmmg = null;
            if (listener != null) {
                listener.onGameDestroyed();
            }
        }
    }
}
