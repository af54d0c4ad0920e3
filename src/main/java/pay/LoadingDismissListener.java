package pay;

/** Told to take down a payment's loading indicator (app.livekit.seat.ListenerHolder forwards it to the PayTask). */
public interface LoadingDismissListener {
    void dismissLoading2();
}
