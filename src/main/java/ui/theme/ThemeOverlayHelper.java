/*
 * Wraps a context in a ContextThemeWrapper carrying the materialThemeOverlay resolved from the
 * view's attributes and default styles. It then layers android:theme, or app:theme when that is
 * absent, on top. The context is returned unchanged when no overlay is set or when it is already
 * wrapped with that same overlay.
 */
package ui.theme;


import com.google.android.material.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import androidx.appcompat.view.ContextThemeWrapper;

/**
 * 把 overlay 主题层叠到一层 OverlayContextWrapper 里，下游代码拿到的 Context 已经带好组件样式。
 */
public abstract class ThemeOverlayHelper {

    /**
     * Index 0 is android:theme and index 1 is the library's theme attribute; wrapWithOverlay reads
     * them by these positions.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    /** Wrap {@code context} with overlay theme from {@code attrs}. */
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay is defined, which makes the method return the original
        // context.
        int overlayId = ta.getResourceId(0, 0);
        ta.recycle();

        // Comparing theme resource IDs prevents stacking the same overlay twice when nested views
        // resolve the same attributes.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == overlayId;

        if (overlayId != 0 && !alreadyWrapped) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayId);

            // Apply android:theme (or app:theme as fallback) on top of the overlay.
            ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = ta.getResourceId(0, 0);
            int materialThemeId = ta.getResourceId(1, 0);
            ta.recycle();
            // android:theme wins: if both IDs are non-zero the first is applied, and if only
            // app:theme is set its ID is used.
            int appliedTheme = themeId != 0 ? themeId : materialThemeId;
            if (appliedTheme != 0) {
                wrapper.getTheme().applyStyle(appliedTheme, true);
            }

            return wrapper;
        }
        return context;
    }
}
