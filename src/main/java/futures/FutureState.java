package futures;

/**
 * A future's shared state as the compare-and-set helper (app.report.AppUtils' onCompare, onUpdate,
 * onPrepare) sees it: its result once set, and the stacks of threads waiting for it and of
 * listeners to run when it completes.
 */
public class FutureState {
    public volatile Object value;
    public volatile WaiterNode waiters;
    public volatile ListenerNode listeners;
}
