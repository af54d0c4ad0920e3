package reporting;

import java.util.HashSet;
import java.util.Set;

/**
 * The event uploader's throttling state, which each server answer updates
 * (app.util2.AppUtils.sendEventRequest): the backoff ratio (0 to 10000, 0 = none) with when the
 * backoff began and how many rounds it has lasted, the most requests allowed per interval, the batch
 * interval in milliseconds and the event names the server blocks.
 */
public class RetryTimerUnused {
    public RequestConfig config = new RequestConfig();
    public int backoffRatio;
    public int maxRequestFrequency = 27;
    public long backoffStartTime;
    public int backoffCount;
    public long batchEventInterval;
    public final Set<String> blockedEvents = new HashSet<>();
}
