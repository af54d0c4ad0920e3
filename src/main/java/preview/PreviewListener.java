package preview;

/** Told when a preview stops. */
public interface PreviewListener {
    void onStop();
}
