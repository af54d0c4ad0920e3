/*
 * Applies the app's own typefaces to every TextView in each activity's view tree, driven by
 * activity lifecycle callbacks. Creation registers a global layout listener on the decor view and
 * resume walks the tree at once; both are skipped for activities in three excluded package
 * prefixes. The walk maps each view's current weight and italic flag, or its older style bits, to
 * a typeface built from the shared family and medium faces and memoized in a static map. medium
 * must be set before any TextView is visited and family before most typefaces are built, otherwise
 * an uninitialized-property exception is thrown.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util5.StringUtils2;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class FontApplier implements Application.ActivityLifecycleCallbacks {
    public static final FontApplier INSTANCE = new FontApplier();
    /**
     * Base face from which every weight is derived; must be assigned before typefaces are built.
     */
    public static Typeface family;
    /**
     * Used directly for weight 500 below API 28, and checked first so views already in this face
     * are skipped.
     */
    public static Typeface medium;
    /**
     * Typefaces built so far, keyed by weight and italic flag; its values also mark views that
     * need no further change.
     */
    public static final HashMap cache = new HashMap();

    /**
     * The two instanceof checks are independent, so a view that is both a TextView and a ViewGroup
     * is restyled and then has its children visited depth-first.
     */
    public static void applyFont(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Typeface tf = tv.getTypeface();
            // Checked before the comparison, so even a view that needs no change throws when
            // medium is unset.
            if (medium == null) {
                Intrinsics.throwUninitializedPropertyAccessException("medium");
                throw null;
            }

            boolean isCustom = false;

            // Views already in medium or any cached face are left alone, so repeated walks neither
            // rebuild nor reapply fonts.
            if (Intrinsics.areEqual(tf, medium)) {
                isCustom = true;
            } else if (cache.containsValue(tf)) {
                isCustom = true;
            }

            if (!isCustom) {
                Typeface result;

                // From API 28 the exact numeric weight is kept; older versions and null typefaces
                // fall back to the bold and italic style bits, with null treated as style 0, i.e.
                // weight 400 upright.
                if (Build.VERSION.SDK_INT >= 28 && tf != null) {
                    int weight = tf.getWeight();

                    result = typefaceFor(weight, tf.isItalic());
                } else {
                    int style = 0;
                    if (tf != null) {
                        style = tf.getStyle();
                    }

                    result = typefaceForStyle(style);
                }

                Typeface current = tv.getTypeface();

                // Compared by reference, so a view already holding this cached object gets no
                // setTypeface call.
                if (current != result) {
                    tv.setTypeface(result);
                }
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
                applyFont(child);
            }
        }

    }

    /**
     * Returns the typeface for a weight and italic pair, building it only on the first request for
     * that pair.
     */
    public static Typeface typefaceFor(int weight, boolean isItalic) {

        // one cache slot per weight and italic flag
        int key = weight * 2 + (isItalic ? 1 : 0);

        // E.g. weight 700 italic gives key 1401 and weight 400 upright gives 800; the int is boxed
        // for the map lookup.
        Typeface cached = (Typeface) cache.get(key);
        if (cached != null) {
            return cached;
        }

        Object createdObj;

        // From API 28 any numeric weight is derived from family directly.
        if (Build.VERSION.SDK_INT >= 28) {
            if (family == null) {
                Intrinsics.throwUninitializedPropertyAccessException("family");
                throw null;
            }
            createdObj = Typeface.create(family, weight, isItalic);
        } else {

            // Below API 28 only weight 500 uses the medium face; weights of 600 and up add the
            // bold bit, so 700 italic becomes style 3 on family while 500 stays regular on medium.
            Typeface base = weight == 500 ? medium : family;

            if (base == null) {
                Intrinsics.throwUninitializedPropertyAccessException(weight == 500 ? "medium" : "family");
                throw null;
            }

            int style = isItalic ? 2 : 0;
            if (weight >= 600) {
                style |= 1;
            }

            createdObj = Typeface.create(base, style);
        }

        Intrinsics.checkNotNull(createdObj);

        // Entries are never removed, so the map grows by at most one entry per distinct weight and
        // italic pair.
        cache.put(key, createdObj);
        return (Typeface) createdObj;
    }

    /**
     * True when the activity's fully qualified class name starts with one of three package
     * prefixes, checked in order until one matches.
     */
    public static boolean isExcludedActivity(Activity activity) {
        String cls = activity.getClass().getName();

        boolean hasValue = StringUtils2.startsWith(cls, "com.veldavan.face.", false);
        if (!hasValue) {
            hasValue = StringUtils2.startsWith(cls, "com.alipay.mobile.security.", false);
        }

        if (!hasValue) {
            return StringUtils2.startsWith(cls, "com.alipay.face.", false);
        } else {
            return hasValue;
        }
    }

    /**
     * Converts style bits to a weight and italic flag: bit 1 gives 700, otherwise 400, and bit 2
     * gives italic; e.g. style 3 becomes weight 700 italic.
     */
    public static Typeface typefaceForStyle(int style) {

        int weight;

        boolean italic;

        weight = (style & 1) != 0 ? 700 : 400;
        int italicBit = style & 2;
        italic = italicBit != 0;

        return typefaceFor(weight, italic);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Excluded activities are never touched, neither here nor on resume.
        if (!isExcludedActivity(activity)) {
            View decor = activity.getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decor, "getDecorView(...)");

            decor.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutDispatcher(0, decor));
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Walks the whole tree on every resume; views already in a cached face are skipped inside
        // applyFont, so the repeat walk changes only views not yet styled.
        if (!isExcludedActivity(activity)) {
            View decor = activity.getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decor, "getDecorView(...)");
            applyFont(decor);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "state");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
