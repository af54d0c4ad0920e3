// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// NetworkDetectionStepResult: the outcome of one detection step.
package tech.sud.gip.core.network.detection;

public class NetworkDetectionStepResult {
    public int code;
    public String msg;
}
