package app.background;

import android.content.SharedPreferences;

import app.face.sdk.FaceVerifyManager;
import app.request.IdSource;
import app.ui.util.ViewUtils;
import pay.sdkconfig.PayOrder;
import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SdkConfigLoader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A job run off its caller's thread, picked by kind:
 * 1 posts the pay SDK's config query (first: the url, second: the JSON body, third: its IdSource);
 *   a reply with a "data" object is stored as the order's config (SdkConfigLoader's preferences and
 *   cache) and the callers waiting under the request key hear true, any other end false;
 * 2 hands a face verification's error (second: code, third: message) to the face facade on the
 *   main thread (first: the FaceVerifyManager);
 * 7 makes the shared Unity view on the UI thread (first: the UnityViewManager, second: the host
 *   activity, third: the engine core's path) and hands it to the listener waiting for it
 *   (SudUnityPlayerActivity.onUnityViewCreatedListener).
 */
public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /**
     * The face collect's captured frames (a list of ToygerPairFaceInfo), read by the collect
     * callback (aiagent.TaskCallback type 12) for the first face's rotation.
     */
    public Object payload;

    /**
     * Uploads a face collect (data, the frame's rotation). The tree has no upload config or
     * network path for a face collect, so the verification ends through the face facade's error
     * path with the app's "no upload config" code Z1025 (SessionTask's), as when no config is
     * queued.
     */
    public void uploadFaceCollect(String data, int rotation) {
        FaceVerifyManager.getInstance().sendErrorAndExit("Z1025", null);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                queryPayConfig();
                return;
            case 2: {
                FaceVerifyManager manager = (FaceVerifyManager) first;
                if (manager.facadeCallback != null) {
                    manager.facadeCallback.sendResAndExit((String) second, (String) third);
                }
                return;
            }
            case 7: {
                messageListener.SurfaceCallbackHolder view = new messageListener.SurfaceCallbackHolder((android.app.Activity) second);
                Object listener = tech.sud.gip.engine.hub.real.unity.activity.SudUnityPlayerActivity.onUnityViewCreatedListener;
                if (listener instanceof messageListener.UnityViewCreatedListener) {
                    ((messageListener.UnityViewCreatedListener) listener).onUnityViewCreated(view);
                } else {
                    ((messageListener.UnityViewManager) first).unityView = view;
                }
                return;
            }
        }
    }

    private void queryPayConfig() {
        IdSource source = (IdSource) third;
        boolean ok = false;
        try {
            JSONObject reply = new JSONObject(post((String) first, (String) second));
            JSONObject data = reply.optJSONObject("data");
            if (data != null) {
                PayOrder order = source.order;
                SdkConfig config = ViewUtils.parseSettings(data);
                SdkConfigLoader.configCache.put(order.merchantId + order.appId, config);
                SharedPreferences prefs = SdkConfigLoader.getPrefs();
                if (prefs != null) {
                    prefs.edit()
                            .putString(order.merchantId + order.appId + "sdk_conf_info", data.toString())
                            .putLong(order.merchantId + order.appId + "last_update_time", System.currentTimeMillis())
                            .putString(order.merchantId + order.appId + "last_sdk_version", "1.1.0.9")
                            .apply();
                }
                ok = true;
            }
        } catch (Exception e) {
            ok = false;
        }
        SdkConfigLoader.INSTANCE.notifyCallbacks(source.requestKey, ok);
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
