package lifecycle;

/** Asked to end the screen that owns it. */
public interface Lifecycle {
    void finishActivity();
}
