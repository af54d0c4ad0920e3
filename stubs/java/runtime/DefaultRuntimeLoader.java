// Stand-in for the SUD game SDK's internals (its game engines and their runtimes are not rebuilt here).
// DefaultRuntimeLoader: loads the runtime of engine 1 games. No runtime exists here, so a load fails at once.
package runtime;

import insets.InsetsListener;
import tech.sud.logger.LogUtils;

public class DefaultRuntimeLoader {
    public void load(int engine, long mgId, String version, InsetsListener listener) {
        LogUtils.file("DefaultRuntimeLoader", "load engine=" + engine + " mgId=" + mgId + " version=" + version + " failed: no game runtime");
        listener.onLoadFailed(-1, "no game runtime for engine " + engine);
    }
}
