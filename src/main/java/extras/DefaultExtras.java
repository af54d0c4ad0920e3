package extras;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultExtras extends BaseExtras {
    /**
     * Starts from ExtrasDefaults.EMPTY; the flags value is never used.
     */
    public DefaultExtras(int flags) {
        this(ExtrasDefaults.EMPTY);
    }

    public DefaultExtras(BaseExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        values.putAll(initialExtras.values);
    }
}
