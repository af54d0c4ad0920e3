package emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.norbetra.DispatchRunnable;

/**
 * Loads EmojiCompat's emoji font through a downloadable font request: load hands the callback and
 * runs DispatchRunnable kind 10 on the executor, which fetches the font, maps it and answers the
 * callback with the metadata repo or the failure. A cleared callback abandons the load.
 */
public final class FontLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;
    public final FontRequest request;
    public final FontRequestEmojiCompatConfig.FontProviderHelper helper;
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    private Executor executor;

    public FontLoader(Context context, FontRequest request, FontRequestEmojiCompatConfig.FontProviderHelper helper) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
        this.helper = helper;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        Executor current;
        synchronized (lock) {
            callback = loaderCallback;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            current = executor;
        }
        current.execute(new DispatchRunnable(10, this));
    }

    /** The requested font's info; throws when the provider answers no usable font. */
    public FontsContractCompat.FontInfo retrieveFontInfo() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = helper.fetchFonts(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Ends the load: the callback and the executor are let go. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            if (executor instanceof ExecutorService) {
                ((ExecutorService) executor).shutdown();
            }
            executor = null;
        }
    }
}
