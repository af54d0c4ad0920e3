// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GameWebSocketListener: the events of a game's open web socket (app.belmenex.CallbackTask kind 1
// opens it). A closed or failed connection is dropped and tried again after 3 s while the socket
// runs; no game server exists here, so no message is handled.
package app.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import websocket.GameWebSocket;

public final class GameWebSocketListener extends WebSocketListener {
    public final GameWebSocket socket;

    public GameWebSocketListener(GameWebSocket socket) {
        this.socket = socket;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        drop(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        drop(webSocket);
    }

    private void drop(WebSocket webSocket) {
        if (socket.webSocket == webSocket) {
            socket.webSocket = null;
        }
        socket.reconnect(3000L);
    }
}
