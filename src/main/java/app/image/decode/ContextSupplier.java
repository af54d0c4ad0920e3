package app.image.decode;

import android.content.Context;

import java.io.File;

import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds one of the shared image loader's caches on first use, chosen by kind: 2 the memory cache,
 * 3 the disk cache under the app's cache directory.
 */
public final class ContextSupplier extends Lambda implements Function0 {
    public final Context context;
    public final int kind;

    public ContextSupplier(Context context, int kind) {
        super(0);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2:
                return new MemoryCache.Builder(context).build();
            case 3:
                return new DiskCache.Builder().directory(new File(context.getCacheDir(), "image_cache")).build();
            default:
                throw new IllegalArgumentException("ContextSupplier kind " + kind);
        }
    }
}
