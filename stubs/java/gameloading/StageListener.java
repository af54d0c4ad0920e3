// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// StageListener: what a loading stage reports to the loading state machine.
package gameloading;

public interface StageListener {
    /** The loading state machine this stage belongs to (a GameLoadingFsm). */
    Object getFsm();

    void showMessage(String message);

    void onStageFinished(int stage);

    void onStageFailed(int stage, int code, String message);
}
