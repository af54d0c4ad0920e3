/*
 * When youth mode is on and YouthModeGate marks a request's method and encoded path as restricted,
 * the request never reaches the network and the caller gets a locally built response; otherwise
 * the chain proceeds.
 */
package app.session2;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.brinobex.voice.core.common.YouthModeGate;

import java.util.ArrayList;


public final class YouthModeInterceptor implements Interceptor {
    // Answers restricted requests locally while youth mode is on
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        YouthModeGate youthModeGate = YouthModeGate.INSTANCE;
        boolean enabled = youthModeGate.enabled();
        Request request = chain.request();
        // restricted() is consulted only while youth mode is enabled, because && short-circuits.
        if (!(enabled && youthModeGate.restricted(request.method(), request.url().encodedPath()))) {
            return chain.proceed(request);
        }
        // The list stays empty, so the built response carries no headers.
        ArrayList arrayList = new ArrayList(20);
        Protocol protocol = Protocol.HTTP_1_1;
        // The status is 200, so OkHttp and Retrofit report success; the refusal shows only through
        // code 10080 and the message in the JSON body.
        ResponseBody create = ResponseBody.create("{\"code\":10080,\"msg\":\"青少年模式下暂不支持此操作\"}", MediaType.get("application/json"));
        Headers headers = Headers.of((String[]) arrayList.toArray(new String[0]));
        return new Response.Builder().request(request).protocol(protocol).message("OK").code(200).headers(headers).body(create).build();
    }
}
