/*
 * Registers a custom view with a PhoneNumberAuthHelper under a string key. It is written as a
 * three-argument function that takes the key, the view and an optional callback. TextButtons calls
 * it directly to add each label it builds.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import app.adapters.InsetsListener;

public final class AuthViewRegistrar extends Lambda implements Function3 {
    public final PhoneNumberAuthHelper authHelper;

    public AuthViewRegistrar(PhoneNumberAuthHelper authHelper) {
        super(3);
        this.authHelper = authHelper;
    }

    @Override // Function3
    public final Object invoke(Object keyArg, Object viewArg, Object callbackArg) {
        String key = (String) keyArg;
        View view = (View) viewArg;
        Function1 callback = (Function1) callbackArg;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(view, "view");
        AuthRegisterViewConfig.Builder builder = new AuthRegisterViewConfig.Builder().setView(view).setRootViewId(0);
        if (callback != null) {
            // A null callback leaves the builder without a custom interface. Otherwise the
            // callback is wrapped in InsetsListener with mode 1.
            builder.setCustomInterface(new InsetsListener(1, callback));
        }
        this.authHelper.addAuthRegistViewConfig(key, builder.build());
        // Unit is returned because the function is called only for its effect on the helper.
        return Unit.INSTANCE;
    }
}
