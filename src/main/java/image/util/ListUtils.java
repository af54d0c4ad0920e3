package image.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers for request options.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** An unmodifiable copy, so a request's list can't change after it is built. */
    public static <T> List<T> toImmutableList(List<? extends T> list) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }
}
