// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionSession: one network detection run: its steps, how many have finished, and the listener told the outcome.
package detection;

import java.util.ArrayList;
import java.util.List;

import tech.sud.gip.core.network.detection.INetworkDetectionListener;
import tech.sud.gip.core.network.detection.NetworkDetectionResult;
import tech.sud.gip.core.network.detection.NetworkDetectionStep;

public class DetectionSession {
    public final List<NetworkDetectionStep> steps = new ArrayList<>();
    public final INetworkDetectionListener listener;
    public int stepCount;
    public int finishedCount;
    public boolean completed;

    public DetectionSession(INetworkDetectionListener listener) {
        this.listener = listener;
    }

    public void addStep(NetworkDetectionStep step) {
        steps.add(step);
        stepCount = steps.size();
    }

    /** Tells the listener once: code 0 when every step passed, else the failing step's code. */
    public void complete(int code, String msg) {
        if (completed) {
            return;
        }
        completed = true;
        NetworkDetectionResult result = new NetworkDetectionResult();
        result.code = code;
        result.msg = msg;
        List<NetworkDetectionStep> copies = new ArrayList<>();
        for (NetworkDetectionStep step : steps) {
            copies.add(step.deepCopy());
        }
        result.stepList = copies;
        if (listener != null) {
            listener.onCompleted(result);
        }
    }
}
