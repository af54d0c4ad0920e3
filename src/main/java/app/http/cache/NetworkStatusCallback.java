package app.http.cache;

/** What a room component's network monitor is held as; the component keeps one slot for it. */
public interface NetworkStatusCallback {
}
