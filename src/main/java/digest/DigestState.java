package digest;

/**
 * The pooled state of one digest holder; each holder creates its own.
 */
public final class DigestState {
}
