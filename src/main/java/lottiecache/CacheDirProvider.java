package lottiecache;

import android.content.Context;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import java.io.File;

/**
 * Lottie's network cache folder for an app: "lottie_network_cache" under the context's cache dir
 * (as Lottie's default provider places it).
 */
public final class CacheDirProvider implements LottieNetworkCacheProvider {
    public final Context context;

    public CacheDirProvider(Context context) {
        this.context = context;
    }

    @Override
    public File getCacheDir() {
        return new File(context.getCacheDir(), "lottie_network_cache");
    }
}
