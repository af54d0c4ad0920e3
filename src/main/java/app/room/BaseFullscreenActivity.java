/*
 * Base activity that makes its window draw edge to edge behind transparent status and navigation
 * bars, with content laid out under both bars, and plays an optional enter and exit animation. The
 * same window setup runs in onCreate and again on every onResume, so the window returns to this
 * state if something changed it while the activity was in the background. onResume is final, so
 * subclasses cannot skip that reapplication.
 */
package app.room;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.tencent.qcloud.tuicore.util.ViewportActivity;

import app.bridge.WindowHelper;
import app.util2.AppUtils;

public abstract class BaseFullscreenActivity extends ViewportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            AppUtils.setLightStatusBar(window, false);
            // Colour 0 is fully transparent, and it only takes effect because
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and FLAG_TRANSLUCENT_STATUS is cleared
            // below, since a translucent status flag overrides the bar colour.
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 软键盘弹出时不调整布局
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // 内容延伸到状态栏和导航栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 刘海屏适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The cutout setting lives on the layout params, which only apply once written
                // back with setAttributes. The API 28 check matches the release that added the
                // display cutout API.
                WindowManager.LayoutParams attributes = window.getAttributes();
                WindowHelper.allowCutoutShortEdges(attributes);
                window.setAttributes(attributes);
            }
        }

        // 自定义入场动画
        boolean enabled = ContentMotion.enabled(this);
        // Resource 0 means no animation, so when ContentMotion reports motion disabled the
        // activity appears without a transition. The outgoing activity's animation is always 0.
        int enterAnim = enabled ? R.anim.voice_surface_enter : 0;
        overridePendingTransition(enterAnim, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window window = getWindow();
        if (window != null) {
            AppUtils.setLightStatusBar(window, false);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // 软键盘弹出时不调整布局
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // 内容延伸到状态栏和导航栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 刘海屏适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                WindowHelper.allowCutoutShortEdges(attributes);
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // 自定义退场动画
        boolean enabled = ContentMotion.enabled(this);
        int exitAnim = enabled ? R.anim.voice_surface_exit : 0;
        // overridePendingTransition must come right after finish to affect the closing transition,
        // which is why it follows super.finish(). Only the exit side is animated.
        overridePendingTransition(0, exitAnim);
    }
}
