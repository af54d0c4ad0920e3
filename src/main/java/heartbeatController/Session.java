package heartbeatController;

/**
 * One heartbeat session of its owner; TaskRunner kind 21 tells each session's owner that the
 * session moved to state 3 (ended).
 */
public final class Session {
    /** Hears its sessions' state changes. */
    public interface Owner {
        void notifyState(Session session, int state, Object detail);
    }

    public final Owner owner;

    public Session(Owner owner) {
        this.owner = owner;
    }
}
