package image.size;

/**
 * How an image is scaled into its target: filling it or fitting inside it. A request hands it on
 * as Coil's Scale of the same name.
 */
public enum PrecisionMode {
    FILL,
    FIT;

    public coil.size.Scale toScale() {
        return this == FILL ? coil.size.Scale.FILL : coil.size.Scale.FIT;
    }
}
