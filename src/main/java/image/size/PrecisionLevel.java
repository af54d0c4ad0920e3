package image.size;

/**
 * How exactly a decoded image must meet the requested size. A request hands it on as Coil's
 * Precision of the same name.
 */
public enum PrecisionLevel {
    EXACT,
    INEXACT,
    AUTOMATIC;

    public coil.size.Precision toPrecision() {
        return coil.size.Precision.valueOf(name());
    }
}
