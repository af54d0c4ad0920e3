package app.callbacks;

/** The outcome of an IM login: {@link Connected} or a {@link Failure} with the SDK code. */
public abstract class ConnectionState {
    ConnectionState() {
    }
}
