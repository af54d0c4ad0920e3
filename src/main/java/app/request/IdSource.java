package app.request;

import pay.sdkconfig.PayOrder;

/** What a pay-config query carries to its end: the order, the key its callers wait under, and when it started (ms). */
public final class IdSource {
    public PayOrder order;
    public String requestKey;
    public long startTime;
}
