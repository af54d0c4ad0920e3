package app.completion;

import app.callbacks.DispatchingCompletionHandler;
import app.util.AnalyticsHolder;
import kotlin.jvm.functions.Function1;

/**
 * Builds a store completion handler from a block that fills a LambdaHolder (its action on
 * success, its handler with code and message on failure), as AnalyticsHolder.toCompletionHandler
 * does.
 */
public final class CompletionHandlers {
    private CompletionHandlers() {
    }

    public static DispatchingCompletionHandler completionHandler(Function1 block) {
        return AnalyticsHolder.toCompletionHandler(block);
    }
}
