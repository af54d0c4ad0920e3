package app.meta;

/**
 * Interface whose EMPTY constant points to the shared companion instance.
 */
public interface PosterHolder {
    PosterHolderCompanion EMPTY = PosterHolderCompanion.INSTANCE;
}
