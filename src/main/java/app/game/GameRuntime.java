// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// GameRuntime: what the SDK keeps for the game running now: its session (config and payload),
// the application context, the language and the loading screen's texts from the server.
package app.game;

import android.content.Context;

import app.gift.video.SessionSlot;
import app.text.LoadingTexts;

public final class GameRuntime {
    public static SessionSlot session;
    public static Context appContext;
    public static String language = "";
    public static LoadingTexts loadingTexts;

    private GameRuntime() {
    }

    public static LoadingTexts getLoadingTexts() {
        return loadingTexts;
    }
}
