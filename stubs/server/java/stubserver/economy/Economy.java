/* Stand-in for the app's server, part 4: the economy (see StubServer). */
package stubserver.economy;

import stubserver.Module;
import stubserver.StubServer;

public final class Economy implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("economy");
    }
}
