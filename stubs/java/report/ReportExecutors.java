// Stand-in for the SUD game SDK's internals (its servers are not rebuilt here).
// ReportExecutors: the single background thread the SDK's reports are sent on, in order.
package report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReportExecutors {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ReportExecutors() {
    }
}
