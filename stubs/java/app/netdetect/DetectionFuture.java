// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionFuture: a running network detection: its probes, and whom it reports to until cancelled.
package app.netdetect;

import java.util.ArrayList;
import java.util.List;

import app.detection.ProbeTask;

public class DetectionFuture {
    public boolean canceled;
    public Object callback;
    public Object listener;
    public final List<ProbeTask> probes = new ArrayList<>();
}
