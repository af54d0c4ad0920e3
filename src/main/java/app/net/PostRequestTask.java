/*
 * Sends one HTTP POST and passes the result to a callback. run opens the connection with 10-second
 * connect and read timeouts, writes body as UTF-8, and reads the whole reply only on a 2xx status.
 * It disconnects before invoking onResponse.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

/**
 * One POST run on its own thread (PayFlowController starts it for the MIUI praise window): kind 1
 * sends body as JSON. onResponse hears the response body, or null when the request fails or the
 * server answers with an error status.
 */
public final class PostRequestTask implements Runnable {
    public final String url;
    public final String body;
    public final Function1 onResponse;
    public final int kind;

    public PostRequestTask(String url, String body, Function1 onResponse, int kind) {
        this.url = url;
        this.body = body;
        this.onResponse = onResponse;
        this.kind = kind;
    }

    @Override
    public void run() {
        String response = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    kind == 1 ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Integer division keeps only 2xx: 204 / 100 is 2, while 302 or 404 leave response
            // null.
            if (connection.getResponseCode() / 100 == 2) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int read;
                    // Buffers every chunk before decoding once, so multi-byte UTF-8 characters
                    // split across 4096-byte reads stay intact.
                    while ((read = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    response = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            // Any exception, including a timeout or a null body, becomes a null response instead
            // of escaping run.
            response = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The callback runs on the task's own thread, so a UI caller must switch threads itself.
        if (onResponse != null) {
            onResponse.invoke(response);
        }
    }
}
