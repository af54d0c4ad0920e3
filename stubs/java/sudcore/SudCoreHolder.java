// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// SudCoreHolder: the SDK core: whether it is initialised (at once, as SudGIP.initSDK answers), its app id and the game infos it fetched.
package sudcore;

import java.util.concurrent.ConcurrentHashMap;

import tech.sud.gip.core.GameInfo;

public final class SudCoreHolder {
    public static final SudCoreHolder core = new SudCoreHolder();

    public boolean initialized = true;
    public String appId = "";
    public final ConcurrentHashMap<Long, GameInfo> gameInfos = new ConcurrentHashMap<>();

    private SudCoreHolder() {
    }
}
