package outcome;

/** Handles a result that came back false or empty. */
public interface ResultHolder {
    void handleFailure();
}
