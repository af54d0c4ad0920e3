package listeners;

/** Gets one value an event carries; the implementer casts it to the type it expects. */
public interface EventListener {
    void onValueReceived(Object value);
}
