package app.dialog;

/** Told when a dialog has been dismissed. */
public interface DismissListener {
    void onDismiss();
}
