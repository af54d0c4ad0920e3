package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;

/**
 * Public door to ActionBarContainer's package-private background state: app.home.SceneDrawable's
 * action-bar variants draw and outline with it, as appcompat's own action bar background does.
 */
public final class ActionBarBackgrounds {
    private ActionBarBackgrounds() {
    }

    public static boolean isSplit(ActionBarContainer container) {
        return container.mIsSplit;
    }

    public static boolean isStacked(ActionBarContainer container) {
        return container.mIsStacked;
    }

    public static Drawable background(ActionBarContainer container) {
        return container.mBackground;
    }

    public static Drawable stackedBackground(ActionBarContainer container) {
        return container.mStackedBackground;
    }

    public static Drawable splitBackground(ActionBarContainer container) {
        return container.mSplitBackground;
    }
}
