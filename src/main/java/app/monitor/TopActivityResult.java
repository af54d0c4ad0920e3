package app.monitor;

import android.content.ComponentName;

/**
 * What a top activity watcher found: whether another app's page came to the top, that page, how
 * many checks ran and how long the watch took.
 */
public final class TopActivityResult {
    public final boolean matched;
    public final ComponentName component;
    public final int count;
    public final long durationMs;

    public TopActivityResult(boolean matched, ComponentName component, int count, long durationMs) {
        this.matched = matched;
        this.component = component;
        this.count = count;
        this.durationMs = durationMs;
    }
}
