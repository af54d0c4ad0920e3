package misc;

/** A result handler of the face SDK's device-id client: takes a result, and lets go of what it holds. */
public interface ClickListener {
    void handleResult(Object value);

    void release();
}
