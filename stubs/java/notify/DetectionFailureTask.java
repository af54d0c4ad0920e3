// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionFailureTask: posted when a detection step fails; reports the run as failed with that step's code.
package notify;

import detection.DetectionSession;

public class DetectionFailureTask implements Runnable {
    public final DetectionSession session;
    public final int code;
    public final String msg;
    public final int kind;

    public DetectionFailureTask(DetectionSession session, int code, String msg, int kind) {
        this.session = session;
        this.code = code;
        this.msg = msg;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.complete(code, msg);
    }
}
