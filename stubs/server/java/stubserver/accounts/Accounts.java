/* Stand-in for the app's server, part 1: accounts, profiles, the social graph, ranks, banners, CMS and config (see StubServer). */
package stubserver.accounts;

import stubserver.Module;
import stubserver.StubServer;

public final class Accounts implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("accounts");
    }
}
