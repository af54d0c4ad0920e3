package extras;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultExtras extends CreationExtras {
    /**
     * Starts from CreationExtras.Empty; the flags value is never used.
     */
    public DefaultExtras(int flags) {
        this(CreationExtras.Empty.INSTANCE);
    }

    public DefaultExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    /** The value stored under key, or null when there is none (CreationExtras' lookup). */
    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) getMap$lifecycle_viewmodel_release().get(key);
    }
}
