// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// INetworkDetectionFuture: a running network detection.
package tech.sud.gip.core.network.detection;

public interface INetworkDetectionFuture {
    void cancel();

    boolean isCanceled();
}
