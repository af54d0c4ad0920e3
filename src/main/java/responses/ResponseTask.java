package responses;

import aihttp.HttpCallback;

/**
 * Hands an HTTP result (code 0 with the body, or -1 with the error text) to its callback; posted
 * to the UI thread by the request's okhttp callback. kind tells the posting site apart.
 */
public final class ResponseTask implements Runnable {
    public final HttpCallback callback;
    public final int code;
    public final String data;
    public final String msg;
    public final int kind;

    public ResponseTask(HttpCallback callback, int code, String data, String msg, int kind) {
        this.callback = callback;
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResponse(code, data, msg);
    }
}
