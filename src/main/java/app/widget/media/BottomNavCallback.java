/*
 * Only onNavigate must be implemented; the other hooks do nothing by default.
 */
package app.widget.media;

/**
 * 底部导航栏回调
 */
public abstract class BottomNavCallback {
    public void onShow() {
    }

    public abstract void onNavigate();

    public void onHide() {
    }

    public void onDismiss() {
    }
}
