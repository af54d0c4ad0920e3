/*
 * Mutable counters and timestamps for a retry sequence, plus a shared static table of five rows,
 * each holding three long values.
 */
package app.net.retry;

import reporting.RetryTimerUnused;

public final class RetryState {
    public static final long[][] BACKOFF_TABLE = {{120000L, 0L, 12L}, {120000L, 5L, 1L}, {240000L, 5L, 1L}, {480000L, 4L, 1L}, {960000L, 2L, 1L}};
    public RetryTimerUnused retryTimer;
    public int retryCount;
    public int stage;
    public int stageRetryCount;
    public long startTimeMillis;
    public long usageCount;
}
