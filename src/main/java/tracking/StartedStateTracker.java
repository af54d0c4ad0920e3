package tracking;

/**
 * Whether its owner is started: true from ON_START until ON_STOP, as LifecycleEventHandler (the
 * default kind) keeps it.
 */
public final class StartedStateTracker {
    public boolean isStarted;
}
