// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RequestReporter: the SDK's request report; here it goes to the SDK log.
package report;

import tech.sud.logger.LogUtils;

public final class RequestReporter {
    private RequestReporter() {
    }

    public static void submit(RequestRecord record) {
        LogUtils.file("HttpService", "request-id=" + record.requestId + " url=" + record.url
                + " ret_code=" + record.retCode + " ret_msg=" + record.retMsg + " response=" + record.response);
    }
}
