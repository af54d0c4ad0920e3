/*
 * Static helpers used across the app: zero-flag argument and null checks, tables that turn small
 * integer codes into names, keys or flags, hash and arithmetic steps, StringBuilder assembly,
 * regex matching, fragment lifecycle access, image request dispatch and iterator error builders.
 * The methods hold no shared state. The only calls between them are the two wrappers that forward
 * to newBuilderWith and appendErrorMessage.
 */
package app.task;

import ui.home.DesignPageFragment;

import kotlin.jvm.internal.Intrinsics;

import image.lifecycle.ImageRequestBuilder;

import coil.ImageLoader;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;


import java.io.File;
import java.util.Iterator;
import java.util.regex.Pattern;

public abstract class CommonUtils {
    /**
     * A zero flag stands for false: the check passes for any non-zero value and otherwise throws
     * IllegalArgumentException carrying message.
     */
    public static void checkArgument(int flag, String message) {
        if (flag == 0) {
            IllegalArgumentException e = new IllegalArgumentException(message);
            throw e;
        }
    }

    /**
     * Maps codes 1 to 9 to fixed names, e.g. 7 gives "CENTER"; any other code reaches throw null,
     * which raises a NullPointerException.
     */
    public static String alignmentName(int alignment) {
        String name;
        switch (alignment) {
            case 1:
                name = "NONE";
                break;
            case 2:
                name = "LEFT";
                break;
            case 3:
                name = "TOP";
                break;
            case 4:
                name = "RIGHT";
                break;
            case 5:
                name = "BOTTOM";
                break;
            case 6:
                name = "BASELINE";
                break;
            case 7:
                name = "CENTER";
                break;
            case 8:
                name = "CENTER_X";
                break;
            case 9:
                name = "CENTER_Y";
                break;
            default:
                throw null;
        }
        return name;
    }

    /**
     * Codes 1 to 4 each select a fixed key, e.g. 3 gives "h5"; any other code throws
     * NullPointerException through throw null.
     */
    public static String typeToKey(int type) {
        String key;
        if (type == 1) {
            key = "";
        } else if (type == 2) {
            key = "login_opt";
        } else if (type == 3) {
            key = "h5";
        } else {
            if (type != 4) {
                throw null;
            }
            key = "no_result_retry";
        }
        return key;
    }

    // States 1 to 3 are not exempt, 4 and 5 are; any other value is rejected.
    public static boolean isExemptState(int state) {
        boolean result;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        if (state != 5) {
                            // throw null raises NullPointerException, so callers must pass a state
                            // from 1 to 5.
                            throw null;
                        }
                        result = true;
                    } else {
                        result = true;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Subtracts scale, multiplies by offset, then adds target: value 10, scale 2, offset 3, target
     * 1 gives (10 - 2) * 3 + 1 = 25.
     */
    public static float scaleOffset(float value, float scale, float offset, float target) {
        return (value - scale) * offset + target;
    }

    /**
     * Integer.hashCode returns the int itself, so value 5, seed 0, multiplier 31 gives (5 + 0) *
     * 31 = 155; the product wraps silently on int overflow.
     */
    public static int hashCombine(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }

    /** The same step for a long field: (Long.hashCode(value) + seed) * multiplier. */
    public static int hashCombine(long value, int seed, int multiplier) {
        // Long.hashCode XORs the upper and lower 32 bits, so a non-negative value below 2^31
        // hashes to itself before seed is added.
        return (Long.hashCode(value) + seed) * multiplier;
    }

    /**
     * Same zero-means-false convention as checkArgument, but throws NullPointerException with
     * message unchanged.
     */
    public static void checkNotNull(int flag, String message) {
        if (flag == 0) {
            NullPointerException e = new NullPointerException(message);
            throw e;
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment has no activity;
     * Intrinsics.checkNotNull then throws with message if the activity returns no application.
     */
    public static Application requireApplication(DesignPageFragment self, String message) {
        Application application = self.requireActivity().getApplication();
        Intrinsics.checkNotNull(application, message);
        return application;
    }

    public static GradientDrawable createSolidBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    /**
     * getViewLifecycleOwner throws IllegalStateException when the fragment has no view; the
     * returned scope is cancelled when the view is destroyed, so coroutines launched in it stop
     * with the view.
     */
    public static LifecycleCoroutineScope requireViewLifecycle(DesignPageFragment designPageFragment, String message) {
        LifecycleOwner viewLifecycleOwner = designPageFragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, message);
        return LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
    }

    /**
     * Same steps as requireViewLifecycle, but accepts any Fragment.
     */
    public static LifecycleCoroutineScope requireFragmentViewLifecycle(Fragment fragment, String message) {
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, message);
        return LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
    }

    /** One hashCode step for an int field: (acc + hash(value)) * multiplier (gift.GiftIntent, Slot). */
    public static int mixHash(int value, int acc, int multiplier) {
        // Addition commutes, so this gives the same result as hashCombine(int) for the same value,
        // seed and multiplier; only the parameter order differs.
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    // Consumes the next element and hands back the exception for a failed cast of it.
    public static ClassCastException castFailure(Iterator iterator) {
        // The element is consumed even though no cast is tried here; on an exhausted iterator next
        // throws NoSuchElementException instead of returning.
        iterator.next();
        return new ClassCastException();
    }

    /**
     * Attaches imageView as the target before build so the built request carries it, then hands
     * the request to the loader's enqueue for loading.
     */
    public static void loadInto(ImageRequestBuilder imageRequestBuilder, ImageView imageView, ImageLoader loader) {
        imageRequestBuilder.target(imageView);
        loader.enqueue(imageRequestBuilder.build());
    }

    /**
     * Prefix comes first: value 42 with prefix "id=" gives "id=42".
     */
    public static String concatWithLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, so sb is changed as well as read; a null message is
     * appended as the text "null".
     */
    public static String appendErrorMessage(Throwable throwable, StringBuilder sb) {
        sb.append(throwable.getMessage());
        return sb.toString();
    }

    public static StringBuilder buildIntMessage(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildLongMessage(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Unlike buildLongMessage, the number goes last, after the three strings.
     */
    public static StringBuilder buildLongSuffixMessage(long value, String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).append(value);
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /** newBuilderWith under the name the form-data part (media2.MediaUtils) calls. */
    public static StringBuilder builderOf(String text) {
        return newBuilderWith(text);
    }

    /** appendErrorMessage under the name the OSS upload (media2.MediaUtils) calls. */
    public static String appendError(Throwable throwable, StringBuilder sb) {
        return appendErrorMessage(throwable, sb);
    }

    public static StringBuilder concat5(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Writes first, separator, second and suffix in that order, e.g. 3, "x", 4, ")" gives "3x4)".
     */
    public static void appendIntStrIntStr(StringBuilder sb, int first, String separator, int second, String suffix) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }

    public static void appendLongStrings(StringBuilder sb, long value, String first, String second) {
        sb.append(value);
        sb.append(first);
        sb.append(second);
    }

    public static void appendStrIntStr(StringBuilder sb, String first, String second, int value, String suffix) {
        sb.append(first);
        sb.append(second);
        sb.append(value);
        sb.append(suffix);
    }

    public static void appendStrStrLong(StringBuilder sb, String first, String second, long value) {
        sb.append(first);
        sb.append(second);
        sb.append(value);
    }

    /**
     * Only tests existence, so it is also true for a directory; a relative path resolves against
     * the process working directory.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Compiles the pattern on every call, and matches needs the whole input to match, so "a+"
     * accepts "aaa" but not "baaa"; an invalid regex throws PatternSyntaxException.
     */
    public static boolean regexMatches(String regex, String message, String input) {
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, message);
        return pattern.matcher(input).matches();
    }

    /**
     * Zero again means false; the thrown message is message followed by " must not be null".
     */
    public static void checkNotNullParam(int param, String message) {
        if (param == 0) {
            NullPointerException e = new NullPointerException(message + " must not be null");
            throw e;
        }
    }

    /**
     * True when the whole input matches the regex (CrashReporter's user id check); message names
     * the compiled pattern in a null check, as Kotlin's Regex does.
     */
    public static boolean matchesPattern(String regex, String message, String input) {
        // Same steps as regexMatches.
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, message);
        return pattern.matcher(input).matches();
    }

    /**
     * The app bar's lift-on-scroll listeners (AppBarLayout keeps them in a private list); empty
     * when the field can't be read.
     */
    public static java.util.List<?> liftOnScrollListeners(com.google.android.material.appbar.AppBarLayout bar) {
        // A missing field or a failed read is caught as ReflectiveOperationException and yields an
        // empty list, as does a value that is not a List. A list that is found is returned as the
        // bar's own object rather than a copy, so changes to it reach the bar.
        try {
            java.lang.reflect.Field field = com.google.android.material.appbar.AppBarLayout.class.getDeclaredField("liftOnScrollListeners");
            field.setAccessible(true);
            Object value = field.get(bar);
            return value instanceof java.util.List ? (java.util.List<?>) value : java.util.Collections.emptyList();
        } catch (ReflectiveOperationException e) {
            return java.util.Collections.emptyList();
        }
    }

    /** The error for an element that an iteration expects not to find: names the next element. */
    public static IllegalStateException unexpectedElement(Iterator<?> iterator) {
        // next is called to name the element, so the element is consumed, and an empty iterator
        // throws NoSuchElementException instead of returning the error.
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
