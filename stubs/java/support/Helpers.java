// Stand-in for small compiler-made helpers of the app's libraries that are not in the tree.
// Helpers: the image request's coin-icon transformation (a circle crop) and a string builder
// started from parts (used for content descriptions).
package support;

import coil.transform.CircleCropTransformation;
import coil.transform.Transformation;

public final class Helpers {
    private Helpers() {
    }

    /** The transformation for a request built for imageView: a circle crop. */
    public static Transformation createTransformation(Object requestBuilder, Object imageView) {
        return new CircleCropTransformation();
    }

    /** A StringBuilder holding a, b, c, d and n in order. */
    public static StringBuilder newDescriptionBuilder(String a, String b, String c, String d, int n) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(n);
    }
}
