// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RequestTracker: traces one SDK request: its trace id, url and the detection step it reports to.
package tracking;

import detection.DetectionStep;
import java.util.UUID;

public class RequestTracker {
    public final String traceId = UUID.randomUUID().toString();
    public String url;
    public DetectionStep step;

    public void bind(DetectionStep step) {
        this.step = step;
        if (step != null) {
            step.setTraceId(traceId);
        }
    }

    public void setUrl(String url) {
        this.url = url;
        if (step != null) {
            step.url = url;
        }
    }
}
