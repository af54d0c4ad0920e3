// Stand-in for the SUD game SDK's internals (its game engines and their runtimes are not rebuilt here).
// ControllerTask: the runtime loaders the game-info stage picks from by engine.
package control;

import runtime.DefaultRuntimeLoader;
import runtimeext.ExtendedRuntimeLoader;

public class ControllerTask {
    public final DefaultRuntimeLoader defaultLoader = new DefaultRuntimeLoader();
    public final ExtendedRuntimeLoader extendedLoader = new ExtendedRuntimeLoader();
}
