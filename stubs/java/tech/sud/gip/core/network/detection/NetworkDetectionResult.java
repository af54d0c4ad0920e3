// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// NetworkDetectionResult: the outcome of a network detection.
package tech.sud.gip.core.network.detection;

import java.util.List;

public class NetworkDetectionResult {
    public int code;
    public String msg;
    public List<NetworkDetectionStep> stepList;
}
