// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.timcommon).
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/** Binds one message to its row view. */
public class MessageBaseHolder {
    public final View itemView;

    public MessageBaseHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The layout of the row's own content; 0 when the row has none. */
    public int getVariableLayout() {
        return 0;
    }

    public void layoutViews(TUIMessageBean bean, int position) {
        itemView.setTag(bean);
    }
}
