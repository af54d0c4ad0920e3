// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// TokenFetchTask: the SDK's access token fetch from its service url, which completes the init.
package fqs;

import org.json.JSONObject;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sdk.SudSdk;
import tech.sud.gip.base.ThreadUtils;

public class TokenFetchTask implements Runnable {
    public final SudSdk service;
    public final String appId;
    public final String appKey;
    public final String packageName;
    public final boolean isTestEnv;
    public final String serviceUrl;

    public TokenFetchTask(SudSdk service, String appId, String appKey, String packageName, boolean isTestEnv, String serviceUrl) {
        this.service = service;
        this.appId = appId;
        this.appKey = appKey;
        this.packageName = packageName;
        this.isTestEnv = isTestEnv;
        this.serviceUrl = serviceUrl;
    }

    @Override
    public void run() {
        int code = 0;
        String message = "success";
        try {
            JSONObject body = new JSONObject();
            body.put("app_id", appId);
            body.put("app_key", appKey);
            body.put("package_name", packageName);
            body.put("is_test_env", isTestEnv);
            Request.Builder builder = new Request.Builder().url(serviceUrl)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
            HttpHolder.addCommonHeaders(builder);
            try (Response response = HttpHolder.client.newCall(builder.build()).execute()) {
                ResponseBody responseBody = response.body();
                JSONObject json = new JSONObject(responseBody == null ? "{}" : responseBody.string());
                code = json.optInt("ret_code", response.isSuccessful() ? 0 : response.code());
                message = json.optString("ret_msg", message);
                JSONObject data = json.optJSONObject("data");
                if (code == 0 && data != null) {
                    service.token = data.optString("token", data.optString("access_token"));
                }
            }
        } catch (Exception e) {
            code = errors.ErrorCodes.fromException(e);
            message = e.toString();
        }
        final int resultCode = code;
        final String resultMessage = message;
        ThreadUtils.postUITask(() -> {
            if (resultCode == 0) {
                service.notifyInitSuccess();
            } else {
                service.notifyInitFailure(resultCode, resultMessage);
            }
        });
    }
}
