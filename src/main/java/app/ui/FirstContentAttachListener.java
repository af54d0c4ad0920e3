package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.ContentMotion;

/**
 * Removes itself on the first child attach and then presents, so the presentation runs once per
 * listener; view must be a RecyclerView.
 */
public final class FirstContentAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final View view;

    public FirstContentAttachListener(View view) {
        this.view = view;
    }

    @Override
    public final void onChildViewAttachedToWindow(View child) {
        View view = this.view;
        ((RecyclerView) view).removeOnChildAttachStateChangeListener(this);
        ContentMotion.present(view, "first-content");
    }

    @Override
    public final void onChildViewDetachedFromWindow(View child) {
    }
}
