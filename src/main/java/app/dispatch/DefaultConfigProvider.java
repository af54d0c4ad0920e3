package app.dispatch;

import app.http.DrawerItem;
import app.http.util.HttpUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import tc.J_2;

/**
 * Singleton that builds the default HTTP settings each time it is invoked.
 */
public final class DefaultConfigProvider extends Lambda implements Function0 {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider(0);

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DrawerItem drawerItem = new DrawerItem();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect 5 s, read 8 s. The write timeout comes from the "timeout" setting, with 12 s
        // passed as the fallback.
        drawerItem.connectTimeout(5L, timeUnit);
        drawerItem.readTimeout(8L, timeUnit);
        drawerItem.writeTimeout = HttpUtil.readDuration("timeout", 12L, timeUnit);
        drawerItem.enabled = false;
        return new J_2(drawerItem);
    }

    public DefaultConfigProvider(int i) {
        // Arity 0, matching Function0.
        super(i);
    }
}
