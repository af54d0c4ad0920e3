package entities;

/** What a named registry (GiftVideoController kind 18) is built for. */
public interface Provider {
}
