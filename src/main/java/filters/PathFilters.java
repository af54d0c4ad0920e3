package filters;

import okio.Path;

/** Which archive entries the classpath scan keeps: everything but compiled classes. */
public final class PathFilters {
    private PathFilters() {}

    public static boolean isIncluded(Path path) {
        return !path.name().toLowerCase(java.util.Locale.ROOT).endsWith(".class");
    }
}
