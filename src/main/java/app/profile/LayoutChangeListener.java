/*
 * One listener type serves several owners, and kind decides how owner is cast and used. A kind
 * that does not match its owner's type throws ClassCastException. Kinds 0 and 1 remove themselves
 * on their first call, so they run once after the first layout. The default branch stays
 * registered and places the badge again after every layout.
 */
package app.profile;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import app.talent.ServicePriceWheel;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.bottomappbar.BottomAppBar;

/** Layout-change listener shared by several views; {@code kind} selects the behavior. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public LayoutChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                {
                    // Removed first, so setting the shader and invalidating cannot trigger this
                    // work again.
                    v.removeOnLayoutChangeListener(this);
                    TextView title = (TextView) v;
                    ((MineTabController) owner).getClass();
                    // Needs the laid-out width, which is why this runs in a layout listener. The
                    // gradient spans from x 0 to the full text width and is clamped beyond it.
                    title.getPaint().setShader(new LinearGradient(0f, 0f, title.getWidth(), 0f, Color.parseColor("#FCDCFF"), Color.parseColor("#D1E7FF"), Shader.TileMode.CLAMP));
                    v.invalidate();
                    return;
                }
            case 1:
                // Runs syncSelectionToCenter only once, after the wheel's first layout.
                v.removeOnLayoutChangeListener(this);
                ((ServicePriceWheel) owner).syncSelectionToCenter();
                return;
            case 2:
                ((BottomAppBar.Behavior) owner).getClass();
                throw null;

            default:
                NavigationBarItemView indicatorView = (NavigationBarItemView) owner;
                View anchorView = indicatorView.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
                // 0 is View.VISIBLE, so a hidden or gone icon leaves the badge where it is.
                if (anchorView.getVisibility() != 0) return;

                BadgeDrawable indicator = indicatorView.getBadge();
                if (indicator != null) {
                    Rect bounds = new Rect();
                    anchorView.getDrawingRect(bounds);
                    // Sizes the badge to the icon's drawing rect before it is anchored to that
                    // icon.
                    indicator.setBounds(bounds);
                    indicator.updateBadgeCoordinates(anchorView, (android.widget.FrameLayout) null);
                }
                return;
        }
    }
}
