// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudGIP: the SDK's entry. initSDK is answered at once; loadMG gives a game whose view is an
// empty frame and which takes no state: no game engine or game server is behind it.
package tech.sud.gip.core;

import android.view.View;
import android.widget.FrameLayout;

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
        return new EmptyGame(new FrameLayout(model.activity), fsmmg);
    }

    public static boolean destroyMG(ISudFSTAPP game) {
        if (game instanceof EmptyGame) {
            ((EmptyGame) game).destroy();
        }
        return true;
    }

    private static final class EmptyGame implements ISudFSTAPP {
        private final FrameLayout view;
        private ISudFSMMG fsmmg;

        EmptyGame(FrameLayout view, ISudFSMMG fsmmg) {
            this.view = view;
            this.fsmmg = fsmmg;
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
            return "";
        }

        @Override
        public boolean notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            if (listener != null) {
                listener.onFailure(-1, "no game is running");
            }
            return false;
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
