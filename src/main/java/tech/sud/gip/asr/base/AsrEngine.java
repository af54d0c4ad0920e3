package tech.sud.gip.asr.base;

import android.content.Context;

/**
 * The speech recognition engine an ASR session is built on. It keeps the application context, so
 * a session never holds an activity.
 */
public final class AsrEngine {
    public final Context context;

    public AsrEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
