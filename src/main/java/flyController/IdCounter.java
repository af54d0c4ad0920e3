package flyController;

/** The last context id handed out for a message to a game; the next is one more. */
public final class IdCounter {
    public long lastId;
}
