/* Stand-in for the app's server, part 2: rooms and guilds (see StubServer). */
package stubserver.rooms;

import stubserver.Module;
import stubserver.StubServer;

public final class Rooms implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("rooms");
    }
}
