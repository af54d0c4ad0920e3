/*
 * Packs one deferred callback into a Runnable so it can be posted and run later: download
 * failures, web-socket token results, package download outcomes and several room-engine calls.
 * Each constructor fixes kind and fills the four generic slots code, arg, target and extra. run()
 * switches on kind and casts the slots back to the types that branch expects, so a slot holding
 * the wrong type fails only when the task runs, with a ClassCastException. The kind 1 branch also
 * opens the game web socket once a token arrives, reading the socket URL from the shared game
 * session.
 */
package app.belmenex;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveGiftManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.concurrent.TimeUnit;

import sudtask.ControllerTask;
import app.config.GameConfig;
import app.gameconfig.NetworkConfig;
import sudlog.SudTags;
import app.gift.video.SessionSlot;
import app.logs.LogHelper;
import gamecore.GameCoreManager;
import app.game.GameRuntime;
import app.sudnet.DownloadRequest;
import httplog.LoggingInterceptor;
import app.sudpkg.GamePkgDownloadCallback;
import websocket.GameWebSocket;
import app.websocket.GameWebSocketListener;
import app.wsauth.TokenCallback;
import app.wstoken.TokenResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class CallbackTask implements Runnable {
    // Selects which deferred call run() performs.
    public final int kind;
    /**
     * Result code. In kinds 1 and 2, 0 means success; in the other kinds it is handed on
     * unchanged.
     */
    public final int code;
    /**
     * Usually the message or path text, but kinds 5 and 6 carry a room-engine object here instead.
     */
    public final Object arg;
    /**
     * The object called back: a manager, controller, engine or callback, or a plain String in kind
     * 8.
     */
    public final Object target;
    /**
     * Trailing argument, most often a callback or the DownloadRequest. In kind 1 it is the
     * TokenResponse and in kind 2 the failure message.
     */
    public final Object extra;

    /**
     * Builds a kind 8 task. The constructors differ only in parameter order and in the kind they
     * fix; the two generic ones take kind from the caller.
     */
    public CallbackTask(int code, String arg, String target, TUIRoomDefine.ActionCallback extra) {
        kind = 8;
        this.code = code;
        this.arg = arg;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((GameCoreManager) this.target).onLoadFailure(this.code, (String) arg, (DownloadRequest) this.extra);
                return;
            case 1:
                {
                    int code = this.code;
                    TokenCallback tokenCallback = (TokenCallback) this.target;
                    TokenResponse response = (TokenResponse) this.extra;
                    String message = (String) arg;
                    // Code 0 means the token request succeeded. Any other code is logged and
                    // answered with a reconnect.
                    if (code == 0) {
                        // A success without a token still cannot authenticate, so the socket goes
                        // through reconnect(3000L) instead of connecting.
                        if (TextUtils.isEmpty(response.token)) {
                            ((GameWebSocket) tokenCallback.socket).reconnect(3000L);
                        } else {
                            GameWebSocket socket = (GameWebSocket) tokenCallback.socket;
                            String token = response.token;
                            SudLogger.d(socket.tag, "connectWebSocket curIsRunning:" + socket.running.get());
                            LogUtils.file("SudGIPWebSocket", "connectWebSocket curIsRunning:" + socket.running.get());
                            // Only a socket still marked running connects; a stopped one drops the
                            // token and nothing more happens.
                            if (socket.running.get()) {
                                // An existing webSocket means a connection was already made, so a
                                // second one is not opened.
                                if (socket.webSocket != null) {
                                    SudLogger.d(socket.tag,
                                            "connectWebSocket \u5df2\u5b58\u5728WebSocket\u65e0\u9700\u91cd\u590d\u8fde\u63a5");
                                    LogUtils.file("SudGIPWebSocket",
                                            "connectWebSocket \u5df2\u5b58\u5728WebSocket\u65e0\u9700\u91cd\u590d\u8fde\u63a5");
                                } else {
                                    SessionSlot holder = GameRuntime.session;
                                    GameConfig config;
                                    NetworkConfig network;
                                    String url;
                                    // Each link in session, config and network may be null. A
                                    // missing link leaves url null, which the next check treats
                                    // like an empty URL.
                                    if (holder != null && (config = (GameConfig) holder.config) != null && (network = config.network) != null) {
                                        url = network.webSocketUrl;
                                    } else {
                                        url = null;
                                    }
                                    if (TextUtils.isEmpty(url)) {
                                        socket.reconnect(3000L);
                                    } else {
                                        String wsUrl = Uri.parse(url).buildUpon()
                                                .appendQueryParameter("mgid",
                                                com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder(),
                                                socket.mgId, "")).appendQueryParameter("roomid", "" + socket.roomId).build().toString();
                                        LogUtils.file("SudGIPWebSocket", "connectWebSocket:" + wsUrl);
                                        Request.Builder requestBuilder = new Request.Builder();
                                        requestBuilder.url(wsUrl);
                                        // The token travels as a Bearer credential in the
                                        // Authorization header, not in the URL.
                                        requestBuilder.addHeader("Authorization", "Bearer " + token);
                                        Request request = requestBuilder.build();
                                        LoggingInterceptor interceptor = new LoggingInterceptor();
                                        interceptor.level = 3;
                                        interceptor.logger.tag = "SudGIPWsHttpLoggingInterceptor";
                                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                                        TimeUnit unit = TimeUnit.SECONDS;
                                        // OkHttp sends a ping frame every 10 seconds, and reads
                                        // and writes time out after 100 seconds each.
                                        clientBuilder.pingInterval(10L, unit);
                                        clientBuilder.addInterceptor(interceptor);
                                        clientBuilder.readTimeout(100L, unit);
                                        clientBuilder.writeTimeout(100L, unit);
                                        // A new OkHttpClient is built for each connect. Storing
                                        // the returned WebSocket makes later token results skip
                                        // connecting, and GameWebSocketListener receives this
                                        // socket's events.
                                        socket.webSocket = clientBuilder.build().newWebSocket(request, new GameWebSocketListener(socket));
                                    }
                                }
                            }
                        }
                    } else {
                        SudLogger.d(((GameWebSocket) tokenCallback.socket).tag, "onFailure\uff1a" + message + "(" + code + ")");
                        LogUtils.file("SudGIPWebSocket", "onFailure\uff1a" + message + "(" + code + ")");
                        ((GameWebSocket) tokenCallback.socket).reconnect(3000L);
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2 reports a package download. Code 0 passes the path in arg to
                    // onCompleted; any other code passes the code and the message held in extra to
                    // onFailure.
                    GamePkgDownloadCallback downloadCallback = (GamePkgDownloadCallback) this.target;
                    int code = this.code;
                    if (code == 0) {
                        downloadCallback.onCompleted((String) arg);
                    } else {
                        downloadCallback.onFailure(code, (String) this.extra);
                    }
                    return;
                }
            case 3:
                // Kinds 3 to 8 pass their slots straight on to static methods of the engine and
                // manager classes, in the argument order each method takes.
                TUILiveGiftManagerImpl.a((TUILiveGiftManagerImpl) this.target, (String) arg, this.code,
                        (TUIRoomDefine.ActionCallback) this.extra);
                return;
            case 4:
                TUILiveListManagerImpl.n((TUILiveListManagerImpl) this.target, (String) arg, this.code,
                        (TUILiveListManager.LiveInfoListCallback) this.extra);
                return;
            case 5:
                TUILiveListManagerImpl.c((TUILiveListManagerImpl) this.target, (TUILiveListManager.LiveInfo) arg, this.code,
                        (TUIRoomDefine.ActionCallback) this.extra);
                return;
            case 6:
                TUIRoomEngineImpl.Z((TUIRoomEngineImpl) this.target, this.code, (TUIRoomDefine.SeatLockParams) arg,
                        (TUIRoomDefine.ActionCallback) this.extra);
                return;
            case 7:
                {
                    TUIRoomEngineImpl engine = (TUIRoomEngineImpl) this.target;
                    int code = this.code;
                    String message = (String) arg;
                    TUIRoomEngineImpl.a(code, engine, (TUIRoomDefine.ActionCallback) this.extra, message);
                    return;
                }
            case 8:
                // Kind 8 is the only kind whose target is a String; both strings come from the
                // kind 8 constructor.
                TUIRoomEngineImpl.i0(this.code, (String) arg, (String) this.target, (TUIRoomDefine.ActionCallback) this.extra);
                return;
            default:
                {
                    String message = (String) arg;
                    // Kind 9, built by the String-first constructor, logs the message and hands
                    // it, with code and request, to the ControllerTask. Any kind outside 0 to 8
                    // also lands here, so its target must be a ControllerTask.
                    LogHelper.logJoined("onDownloadFailure error:", message, "RealBelmeNexPackageManager");
                    SudLogger.d(SudTags.TAG, "onDownloadFailure error:" + message);
                    ((ControllerTask) this.target).onDownloadFailure(this.code, message, (DownloadRequest) this.extra);
                    return;
                }
        }
    }

    /**
     * Kind 1 carries the token result for a web socket; code 0 with a non-empty token opens the
     * connection.
     */
    public CallbackTask(int code, TokenCallback target, TokenResponse extra, String arg) {
        kind = 1;
        this.code = code;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }

    /**
     * Generic form for callers that pick the kind. DownloadListenerAdapter uses it with kind 0 for
     * GameCoreManager failures.
     */
    public CallbackTask(Object target, int code, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Same as the constructor above with arg and code swapped in the parameter list, so the two
     * are told apart by argument types.
     */
    public CallbackTask(Object target, Object arg, int code, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.code = code;
        this.extra = extra;
    }

    /**
     * Kind 9 is a ControllerTask download failure, run by the default branch of run().
     */
    public CallbackTask(String arg, ControllerTask target, int code, DownloadRequest extra) {
        kind = 9;
        this.arg = arg;
        this.target = target;
        this.code = code;
        this.extra = extra;
    }
}
