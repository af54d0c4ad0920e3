package app.session2;

import kotlin.jvm.internal.Intrinsics;

import app.util5.p_2;

import java.net.URI;

import tc.B_2;
import tc.C_2;
import tc.D_2;
import tc.L_2;
import tc.M_2;
import tc.T;
import yc.f_2;

/**
 * Adds a device-code header to auth requests sent to the API host; all other requests pass through
 * unchanged.
 */
public final class DeviceCodeInterceptor implements D_2 {
    public final AppContainer container;

    public DeviceCodeInterceptor(AppContainer appContainer) {
        this.container = appContainer;
    }

    @Override
    public final T intercept(C_2 chain) {
        AppContainer appContainer = this.container;
        Intrinsics.checkNotNullParameter(appContainer, "this$0");
        f_2 realChain = (f_2) chain;
        M_2 request = realChain.e;
        B_2 httpUrl = request.a;
        URI baseUri = URI.create("https://api.service.example/api/v1/");
        String str = null;
        // Only auth calls to the API host carry the device code
        if (Intrinsics.areEqual(httpUrl.d, baseUri.getHost())) {
            String scheme = baseUri.getScheme();
            // The scheme must also match the base URI, and the path must start with the auth
            // prefix.
            if (Intrinsics.areEqual(httpUrl.a, scheme) && p_2.E(httpUrl.b(), "/api/v1/auth/", false)) {
                str = (String) appContainer.deviceIdLazy.getValue();
            }
        }
        // The device code is null when no usable Android ID exists. In that case the header is
        // left off rather than sent empty.
        if (str != null) {
            L_2 newBuilder = request.b();
            newBuilder.d("X-Device-Code", str);
            request = newBuilder.b();
        }
        return realChain.b(request);
    }
}
