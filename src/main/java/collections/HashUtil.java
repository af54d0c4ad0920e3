package collections;

import android.media.AudioManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;
import coil.transform.Transformation;

import java.util.List;

/**
 * Small shared helpers its callers reach under this name: hash steps of the data classes'
 * hashCode, text joins, index and offset arithmetic, a fragment transaction, the round avatar
 * transformation, a listener type check and the pay result states.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** One hashCode step for a boolean field: (acc + hash(value)) * multiplier. */
    public static int combineBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineBooleans(int acc, int multiplier, boolean value) {
        return combineBoolean(acc, multiplier, value);
    }

    /** One hashCode step for a list field: (hash(list) + acc) * multiplier. */
    public static int combineList(List list, int acc, int multiplier) {
        return (list.hashCode() + acc) * multiplier;
    }

    public static String prefixed(String prefix, String value) {
        return prefix + value;
    }

    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** Appends the four parts to builder and gives the whole text. */
    public static String appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /** A builder holding label, value, then the two label and value pairs that follow. */
    public static StringBuilder labeled(String label, String secondLabel, String secondValue, String thirdLabel, String value) {
        StringBuilder builder = new StringBuilder(label);
        builder.append(value);
        builder.append(secondLabel);
        builder.append(secondValue);
        builder.append(thirdLabel);
        return builder;
    }

    /** The index counted back from base + span: base + span - step - offset. */
    public static int computeIndex(int base, int span, int step, int offset) {
        return base + span - step - offset;
    }

    /** The offset that centres content of the given size, scaled, in the view: (view - size * scale) / divisor. */
    public static float centerOffset(float size, float scale, float viewSize, float divisor) {
        return (viewSize - size * scale) / divisor;
    }

    public static FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager host) {
        return manager.beginTransaction();
    }

    /** Aims the request at view and gives the circle crop its avatars are drawn with. */
    public static Transformation viewTarget(ImageRequest.Builder builder, ImageView view) {
        builder.target(view);
        return new CircleCropTransformation();
    }

    /** Whether the object is an audio mode listener (the type exists from API 31). */
    public static boolean isModeChangedListener(Object listener) {
        return listener instanceof AudioManager.OnModeChangedListener;
    }

    /** A pay result state: the status code the pay SDK answers with and its memo text. */
    public enum ResultState {
        SUCCEEDED(9000, "支付成功"),
        PROCESSING(8000, "正在处理中"),
        FAILED(4000, "支付失败"),
        CANCELED(6001, "用户取消"),
        UNKNOWN(6004, "支付结果未知");

        final int code;
        final String memo;

        ResultState(int code, String memo) {
            this.code = code;
            this.memo = memo;
        }
    }

    /** The state with the given status code; an unknown code counts as a failure. */
    public static ResultState resultState(int code) {
        for (ResultState state : ResultState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return ResultState.FAILED;
    }

    public static int stateCode(ResultState state) {
        return state.code;
    }

    public static String stateMemo(ResultState state) {
        return state.memo;
    }
}
