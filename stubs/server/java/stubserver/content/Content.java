/* Stand-in for the app's server, part 5: moments, videos, messages, search, talents and orders (see StubServer). */
package stubserver.content;

import stubserver.Module;
import stubserver.StubServer;

public final class Content implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("content");
        server.onStart.add(() -> Kit.origin = server.origin());
        new Moments(server.db).register(server);
        new Videos(server.db).register(server);
        new Messages(server.db).register(server);
        new Search(server.db).register(server);
        Talents talents = new Talents(server.db);
        talents.register(server);
        new Orders(server, talents).register(server);
    }
}
