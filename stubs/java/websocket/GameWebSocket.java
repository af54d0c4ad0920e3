// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GameWebSocket: a game's web socket to the game server. No game server exists here: connecting
// only marks the socket as connecting, and no message arrives.
package websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import wshandlers.SocketMessageHandler;

public class GameWebSocket {
    public final String tag = "SudGIPWebSocket";
    public final AtomicBoolean running = new AtomicBoolean();
    public final String url;
    public final String roomId;
    public final long mgId;
    public final SocketMessageHandler handler;
    /** The open connection, once the token request led to one (null: none). */
    public okhttp3.WebSocket webSocket;

    public GameWebSocket(String url, String roomId, long mgId, SocketMessageHandler handler) {
        this.url = url;
        this.roomId = roomId;
        this.mgId = mgId;
        this.handler = handler;
    }

    public void connect() {
        Log.w(tag, "no game server here; " + url + " not connected");
    }

    /** Tries connect() again after delayMs, while the socket is running. */
    public void reconnect(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (running.get()) {
                connect();
            }
        }, delayMs);
    }
}
