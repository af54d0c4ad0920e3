package app.meta;

/**
 * The companion of PosterHolder: the one instance its EMPTY constant names.
 */
public final class PosterHolderCompanion {
    public static final PosterHolderCompanion INSTANCE = new PosterHolderCompanion();

    private PosterHolderCompanion() {
    }
}
