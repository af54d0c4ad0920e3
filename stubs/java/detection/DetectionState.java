// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionState: one probe of a network detection run (a web socket opened to the step's URL): the
// first outcome, failure or open, settles its step and reports to the run; later ones are ignored.
package detection;

import network.NetworkDetector;
import okhttp3.Call;

public class DetectionState {
    public final NetworkDetector aggregator;
    public boolean finished;
    /** The HTTP call the probe runs; null before it starts. */
    public Call call;

    public DetectionState(NetworkDetector aggregator) {
        this.aggregator = aggregator;
    }
}
