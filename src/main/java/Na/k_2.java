package Na;

import android.media.AudioManager;
import android.widget.ImageView;

import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;
import coil.transform.Transformation;

import java.util.List;

/**
 * Small shared helpers its callers reach under this name: hash steps of the data classes'
 * hashCode, text joins, the round avatar transformation and a listener type check.
 */
public final class k_2 {
    private k_2() {
    }

    /** One hashCode step for a boolean field: (acc + hash(value)) * multiplier. */
    public static int g(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** One hashCode step for a list field: (hash(list) + acc) * multiplier. */
    public static int h(List list, int acc, int multiplier) {
        return (list.hashCode() + acc) * multiplier;
    }

    /** Aims the request at view and gives the circle crop its avatars are drawn with. */
    public static Transformation j(ImageRequest.Builder builder, ImageView view) {
        builder.target(view);
        return new CircleCropTransformation();
    }

    public static String q(String prefix, String value) {
        return prefix + value;
    }

    public static String r(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** A builder holding label, value, then the two label and value pairs that follow. */
    public static StringBuilder u(String label, String secondLabel, String secondValue, String thirdLabel, String value) {
        StringBuilder builder = new StringBuilder(label);
        builder.append(value);
        builder.append(secondLabel);
        builder.append(secondValue);
        builder.append(thirdLabel);
        return builder;
    }

    /** Whether the object is an audio mode listener (the type exists from API 31). */
    public static boolean B(Object listener) {
        return listener instanceof AudioManager.OnModeChangedListener;
    }
}
