/*
 * Title bar hooks: subclasses must implement onAction, while onBindTitleBar and onReset do nothing
 * unless overridden.
 */
package app.widget.media;

import com.luck.picture.lib.widget.TitleBar;

import org.jetbrains.annotations.NotNull;

/**
 * 标题栏回调
 * 用于处理标题栏操作事件
 */
public abstract class TitleBarCallback {
    public void onBindTitleBar(@NotNull TitleBar titleBar) {
    }

    public void onReset() {
    }

    public abstract void onAction();
}
