/*
 * Stand-in for the app's server, part 2: rooms and guilds (see StubServer). Its state is the seed's tables and what
 * the calls write: rooms, roomMembers, roomVisits, seats, seatApplies, roomAdmins, roomMutes, roomMicMutes, roomBlacklist,
 * kickRecords, roomFavorites, roomBackgrounds, muteOptions, roomNames, guilds, guildMembers, guildJoins,
 * guildDepartures. Where the IM stand-in runs in this process, room events go through it (ImRoomEvents).
 */
package stubserver.rooms;

import stubserver.Module;
import stubserver.StubServer;

public final class Rooms implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("rooms");
        for (Part p : new Part[] {new RoomLists(server), new RoomLife(server), new RoomSeats(server), new RoomSettings(server),
                new RoomModeration(server), new Guilds(server)}) {
            p.register();
        }
        try {
            server.roomEvents = new ImRoomEvents(server);
        } catch (ReflectiveOperationException | LinkageError e) {
            // the server runs alone, without the app's IM stand-in: the room hears nothing
        }
    }
}
