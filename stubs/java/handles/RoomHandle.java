// Stand-in for a room handle (its original is not in the tree).
// RoomHandle: the handle made for one store; it only knows its store.
package handles;

public class RoomHandle {
    public final CompanionHallStore store;

    public RoomHandle(CompanionHallStore store) {
        this.store = store;
    }
}
