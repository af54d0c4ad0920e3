// Stand-in for the room handle factory (its original is not in the tree).
// RoomHandleFactory: makes a store's handle and records it in MetaRegistry, so later lookups find it.
package handles;

import registry.MetaRegistry;

public final class RoomHandleFactory {
    private RoomHandleFactory() {
    }

    public static synchronized RoomHandle create(CompanionHallStore store) {
        Object existing = MetaRegistry.handles.get(store);
        if (existing instanceof RoomHandle) {
            return (RoomHandle) existing;
        }
        RoomHandle handle = new RoomHandle(store);
        MetaRegistry.handles.put(store, handle);
        return handle;
    }
}
