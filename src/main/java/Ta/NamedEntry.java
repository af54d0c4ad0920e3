package Ta;

/** An entry of a list sorted by name (ItemComparator kind 15 takes LanriTorUserJoinedEvents as these). */
public interface NamedEntry {
}
