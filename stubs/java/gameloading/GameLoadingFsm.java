// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// GameLoadingFsm: the loading state machine; it keeps the loading view that shows progress.
package gameloading;

public class GameLoadingFsm {
    public GameLoadingView loadingView;
}
