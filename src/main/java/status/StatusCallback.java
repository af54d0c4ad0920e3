package status;

/**
 * A supertype of app.livekit.seat.ListenerHolder that no other file names; none of the holder's
 * members is left for it (each belongs to another of its supertypes), so it has none.
 */
public interface StatusCallback {
}
