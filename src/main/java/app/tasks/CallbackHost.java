package app.tasks;

/** Keeps the ResultCallback that a service's answer goes to (null: none waits). */
public interface CallbackHost {
    ResultCallback getCallback();
}
