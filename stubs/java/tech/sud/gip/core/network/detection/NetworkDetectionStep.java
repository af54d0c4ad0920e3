// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// NetworkDetectionStep: one step of a network detection.
package tech.sud.gip.core.network.detection;

public class NetworkDetectionStep {
    public String name;
    public NetworkDetectionStatus status = NetworkDetectionStatus.WAITING;
    public NetworkDetectionStepResult result;

    public NetworkDetectionStep deepCopy() {
        NetworkDetectionStep copy = new NetworkDetectionStep();
        copy.name = name;
        copy.status = status;
        if (result != null) {
            copy.result = new NetworkDetectionStepResult();
            copy.result.code = result.code;
            copy.result.msg = result.msg;
        }
        return copy;
    }
}
