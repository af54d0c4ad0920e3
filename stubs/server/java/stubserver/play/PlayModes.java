/* Stand-in for the app's server, part 3: the room play modes (heartbeat, auction, companion hall, PK, room games); see StubServer. */
package stubserver.play;

import stubserver.Module;
import stubserver.StubServer;

public final class PlayModes implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("play");
        PlayRoom.register(server);
    }
}
