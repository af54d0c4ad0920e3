// Stand-in for the store a room handle is made for (its original is not in the tree).
// CompanionHallStore: a plain key object; a handle is made once per store.
package handles;

public class CompanionHallStore {
}
