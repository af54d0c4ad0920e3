package app.tasks;

/** A callback that a CallbackHost keeps and hands a service's result code (app.beauty.ServiceCallbackAdapter). */
public interface ResultCallback {
    void onResult(int code);
}
