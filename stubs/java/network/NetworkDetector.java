// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// NetworkDetector: the SDK's network detection run: the init params it re-runs the init with, its
// steps, and the listener and callback that hear its result.
package network;

import detection.DetectionState;
import detection.DetectionStep;
import java.util.ArrayList;
import java.util.List;
import tech.sud.gip.core.SudInitSDKParamModel;
import tech.sud.gip.core.network.detection.INetworkDetectionListener;
import tech.sud.gip.core.network.detection.NetworkDetectionResult;
import tech.sud.logger.LogUtils;

public class NetworkDetector {
    public SudInitSDKParamModel paramModel;
    public final List<DetectionStep> steps = new ArrayList<>();
    public INetworkDetectionListener listener;
    public Object callback;
    /** How many of the run's probes have succeeded; the run passes when all its steps have. */
    public int completed;
    /** Set once the run is cancelled (its listener and callback are dropped, its probes' calls cancelled). */
    public boolean canceled;
    /** The run's probes. */
    public final List<DetectionState> probes = new ArrayList<>();

    public NetworkDetector(SudInitSDKParamModel paramModel) {
        this.paramModel = paramModel;
    }

    /** Writes the finished detection to the SDK log. */
    public void report(NetworkDetectionResult result) {
        LogUtils.file("NetworkDetector", "code=" + result.code + " msg=" + result.msg
                + " steps=" + (result.stepList == null ? 0 : result.stepList.size()));
    }
}
