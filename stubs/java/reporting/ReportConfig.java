// Stand-in for the SUD game SDK's internals (its servers are not rebuilt here).
// ReportConfig: the SDK's report service that recognized speech messages are sent to.
package reporting;

import net.CommentItem;

public final class ReportConfig {
    public static final CommentItem reporter = new CommentItem();

    private ReportConfig() {
    }
}
