// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionStep: one step of the SDK's network detection (service lookup, token, init) with its trace.
package detection;

import tech.sud.gip.core.network.detection.NetworkDetectionStep;

public class DetectionStep {
    public final NetworkDetectionStep step;
    public String traceId;
    public String url;

    public DetectionStep(NetworkDetectionStep step) {
        this.step = step;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
