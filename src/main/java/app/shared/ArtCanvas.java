package app.shared;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The command letters of an SVG-style path string (TaggedTask.buildPath): move, line, horizontal,
 * vertical, cubic, smooth cubic, quadratic, R, arc and close, each absolute (upper case) or
 * relative (lower case).
 */
public final class ArtCanvas {
    public static final Set<String> COMMANDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z",
            "m", "l", "h", "v", "c", "s", "q", "r", "a", "z")));

    private ArtCanvas() {
    }
}
