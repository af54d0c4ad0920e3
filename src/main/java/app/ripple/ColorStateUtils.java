/*
 * Builds and checks ColorStateLists for ripple drawing. createColorStateList samples three states
 * from an input list through getStateColor, which doubles each alpha, and sanitizeColorStateList
 * turns null into a transparent list and on SDK 27 or lower logs a warning when the default color
 * is transparent but the enabled-pressed color is not. isEnabledAndActive tests a state array for
 * enabled plus one active state.
 */
package app.ripple;

import androidx.core.graphics.ColorUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class ColorStateUtils {
    public static final int[] ENABLED_PRESSED_STATE_SET = {16842910, 16842919};
    public static final int[] FOCUSED_STATE_SET = {16842908};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] SELECTED_PRESSED_STATE_SET = {16842913, 16842919};
    public static final int[] SELECTED_STATE_SET = {16842913};
    public static final String TAG = ColorStateUtils.class.getSimpleName();

    public static ColorStateList createColorStateList(ColorStateList colorStateList) {
        // ColorStateList uses the first spec that matches, so selected beats focused and
        // StateSet.NOTHING comes last as the fallback; the selected slot takes its color from the
        // selected-pressed state and the fallback from the pressed state.
        return new ColorStateList(new int[][]{SELECTED_STATE_SET, FOCUSED_STATE_SET, StateSet.NOTHING}, new int[]{getStateColor(colorStateList, SELECTED_PRESSED_STATE_SET), getStateColor(colorStateList, FOCUSED_STATE_SET), getStateColor(colorStateList, PRESSED_STATE_SET)});
    }

    public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null input becomes a single fully transparent color rather than an error.
            return ColorStateList.valueOf(0);
        }
        // Only a warning: the list is returned unchanged either way.
        if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }

    // Color for the given state with its alpha doubled (capped at 255).
    public static int getStateColor(ColorStateList colorStateList, int[] states) {
        int defaultColor;
        if (colorStateList != null) {
            // States with no match fall back to the list's default color; a null list gives 0,
            // which stays 0 after doubling.
            defaultColor = colorStateList.getColorForState(states, colorStateList.getDefaultColor());
        } else {
            defaultColor = 0;
        }
        // RGB stays and alpha doubles: 64 becomes 128, and 200 is capped at 255.
        return ColorUtils.setAlphaComponent(defaultColor, Math.min(Color.alpha(defaultColor) * 2, 255));
    }

    public static boolean isEnabledAndActive(int[] states) {
        boolean enabled = false;
        boolean active = false;
        // Order in the array does not matter; the enabled value from ENABLED_PRESSED_STATE_SET
        // plus any one of the focused, pressed or third listed value gives true, so enabled with
        // pressed is true and pressed alone is false.
        for (int state : states) {
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                active = true;
            }
        }
        return enabled && active;
    }
}
