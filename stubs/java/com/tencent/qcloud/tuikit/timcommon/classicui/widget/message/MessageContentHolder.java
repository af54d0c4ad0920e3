// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.timcommon).
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/** A row with a bubble around the message's content. */
public abstract class MessageContentHolder extends MessageBaseHolder {
    protected View msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        // The bubble is the whole row here. The kit draws it on a frame inside the row.
        msgContentFrame = itemView;
    }

    public abstract void layoutVariableViews(TUIMessageBean bean, int position);

    @Override
    public void layoutViews(TUIMessageBean bean, int position) {
        super.layoutViews(bean, position);
        layoutVariableViews(bean, position);
    }

    public void setMessageBubbleBackground(Drawable drawable) {
        msgContentFrame.setBackground(drawable);
    }

    public void setMessageBubbleZeroPadding() {
        msgContentFrame.setPadding(0, 0, 0, 0);
    }
}
