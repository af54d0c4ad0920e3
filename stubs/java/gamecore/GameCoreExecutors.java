// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// GameCoreExecutors: the worker that runs the SDK's server requests.
package gamecore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameCoreExecutors {
    public static final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();

    private GameCoreExecutors() {
    }
}
