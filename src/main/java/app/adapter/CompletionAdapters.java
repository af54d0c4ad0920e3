package app.adapter;

import app.util.AnalyticsHolder;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.functions.Function1;

/**
 * Builds a store CompletionHandler from a block that fills a LambdaHolder (its action on success,
 * its handler with code and message on failure), as AnalyticsHolder.toCompletionHandler does.
 */
public final class CompletionAdapters {
    private CompletionAdapters() {
    }

    public static CompletionHandler wrap(Function1 block) {
        return AnalyticsHolder.toCompletionHandler(block);
    }
}
