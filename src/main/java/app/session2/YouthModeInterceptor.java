package app.session2;

import Aa.q_2;

import com.brinobex.voice.core.common.YouthModeGate;

import java.util.ArrayList;

import tc.C_2;
import tc.D_2;
import tc.K_2;
import tc.M_2;
import tc.T;
import tc.V_2;
import tc.W_2;
import tc.X_2;
import tc.z_2;
import yc.f_2;

public final class YouthModeInterceptor implements D_2 {
    // Answers restricted requests locally while youth mode is on
    @Override
    public final T intercept(C_2 chain) {
        f_2 realChain = (f_2) chain;
        YouthModeGate youthModeGate = YouthModeGate.INSTANCE;
        boolean enabled = youthModeGate.enabled();
        M_2 request = realChain.e;
        // Only requests the gate restricts while youth mode is on are answered here. Everything
        // else goes to the network as usual.
        if (!(enabled && youthModeGate.restricted(request.b, request.a.b()))) {
            return realChain.b(request);
        }
        ArrayList arrayList = new ArrayList(20);
        K_2 protocol = K_2.HTTP_1_1;
        X_2.Companion.getClass();
        // The refusal is a local 200 response with the error code in its JSON body. Callers must
        // read the body code, not the HTTP status, to see the block.
        V_2 create = W_2.b("{\"code\":10080,\"msg\":\"青少年模式下暂不支持此操作\"}", q_2.l("application/json"));
        z_2 headers = new z_2((String[]) arrayList.toArray(new String[0]));
        return new T(request, protocol, "OK", 200, null, headers, create, null, null, null, 0L, 0L, null);
    }
}
