package sources;

/** Hands over the result its work produced, or null when there is none. */
public interface ResultSource {
    Object getPendingResult();
}
