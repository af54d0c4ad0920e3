// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// NetworkDetectionStatus: the states of a detection step.
package tech.sud.gip.core.network.detection;

public enum NetworkDetectionStatus {
    WAITING,
    RUNNING,
    COMPLETED
}
