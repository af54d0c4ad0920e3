/*
 * Keeps the picker config's original-image flag and the bar's original checkbox in step with a
 * CompoundButton's state, then notifies the bar's listener. The static BottomNavBars accessors
 * supply the config, checkbox and listener for the held BottomNavBar.
 */
package app.widget.media;

import android.widget.CompoundButton;

import com.luck.picture.lib.widget.BottomNavBar;
import com.luck.picture.lib.widget.BottomNavBars;

/**
 * 底部导航栏勾选变化监听器
 * 勾选状态改变时，同步配置与按钮状态并通知回调
 */
public final class BottomNavCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 持有 BottomNavBar 的引用
     */
    public final BottomNavBar bottomNavBar;

    /**
     * 构造器，注入 BottomNavBar 引用
     *
     * @param bottomNavBar 底部导航栏实例
     */
    public BottomNavCheckListener(BottomNavBar bottomNavBar) {
        this.bottomNavBar = bottomNavBar;
    }

    /**
     * 复选框状态变化回调
     * 依次执行：① 将配置的原图标记同步为当前选中状态 → ② 将原图勾选框的选中状态同步 → ③ 若有回调，先调用 onCheckOriginalChange()，
     * 若当前为选中状态且配置中的已选列表为空，再调用 onFirstCheckOriginalSelectedChange()
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BottomNavBars.config(bottomNavBar).isCheckOriginalImage = isChecked;
        // If this listener sits on that same checkbox, setChecked with the value it already holds
        // does not fire the listener again, so there is no loop.
        BottomNavBars.originalCheckbox(bottomNavBar).setChecked(isChecked);
        BottomNavBar.OnBottomNavBarListener listener = BottomNavBars.listener(bottomNavBar);
        // With no listener, the config and checkbox still update, but no callback runs.
        if (listener != null) {
            listener.onCheckOriginalChange();
            if (isChecked && BottomNavBars.config(bottomNavBar).getSelectCount() == 0) {
                listener.onFirstCheckOriginalSelectedChange();
            }
        }
    }
}
