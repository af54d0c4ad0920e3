package app.lantaren.constants;

/**
 * A reflected descriptor that may carry a value: the type the Java class resolver hands its
 * resolver cache for a resolved class (RoomActionCallback), and whose value ViewUtils checks.
 */
public interface ReflectDescriptor {
    /** The descriptor's value, or null when it has none. */
    Object value();
}
