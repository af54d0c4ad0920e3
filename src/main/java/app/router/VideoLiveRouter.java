package app.router;

import android.content.Context;

/**
 * Opens video live screens from anywhere: one per process, built from the first caller's context
 * (CompletionHandlerAdapter type 1 starts the audience screen from it).
 */
public final class VideoLiveRouter {
    public static volatile VideoLiveRouter instance;

    public final Context context;

    public VideoLiveRouter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
