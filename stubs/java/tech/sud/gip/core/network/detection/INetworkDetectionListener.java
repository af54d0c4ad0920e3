// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// INetworkDetectionListener: the outcome of a network detection.
package tech.sud.gip.core.network.detection;

public interface INetworkDetectionListener {
    void onCompleted(NetworkDetectionResult result);
}
