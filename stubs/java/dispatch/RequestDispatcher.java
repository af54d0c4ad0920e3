// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RequestDispatcher: posts an SDK request's payload as JSON to its url and answers the callback.
package dispatch;

import fqs.FqsClient;
import fqs.HttpHolder;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import request.RequestConfig;
import response.ResponseCallback;

public class RequestDispatcher {
    public void send(String url, Object payload, RequestConfig config, final ResponseCallback callback) {
        Request.Builder builder = FqsClient.newRequestBuilder(null, config, null);
        builder.url(url);
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload == null ? "{}" : payload.toString()));
        HttpHolder.addCommonHeaders(builder);
        HttpHolder.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(errors.ErrorCodes.fromException(e), e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailure(response.code(), text);
                    }
                }
            }
        });
    }
}
