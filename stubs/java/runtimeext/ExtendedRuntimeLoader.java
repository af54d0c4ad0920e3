// Stand-in for the SUD game SDK's internals (its game engines and their runtimes are not rebuilt here).
// ExtendedRuntimeLoader: loads the runtime of engine 5 (Unity framework 4) games. No runtime exists here, so a load fails at once.
package runtimeext;

import insets.InsetsListener;
import tech.sud.logger.LogUtils;

public class ExtendedRuntimeLoader {
    public void load(int engine, long mgId, String version, InsetsListener listener) {
        LogUtils.file("ExtendedRuntimeLoader", "load engine=" + engine + " mgId=" + mgId + " version=" + version + " failed: no game runtime");
        listener.onLoadFailed(-1, "no game runtime for engine " + engine);
    }
}
