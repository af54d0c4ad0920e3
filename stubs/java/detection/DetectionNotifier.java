// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionNotifier: posted when the last step of a detection run finishes; reports the run as passed.
package detection;

public class DetectionNotifier implements Runnable {
    public final DetectionSession session;
    public final int kind;

    public DetectionNotifier(DetectionSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.complete(0, "success");
    }
}
