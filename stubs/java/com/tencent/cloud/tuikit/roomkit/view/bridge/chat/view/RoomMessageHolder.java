// Stand-in for the conference room kit's chat message row (RoomMessageHolder): a row around a
// message view; a click marks the row selected.
package com.tencent.cloud.tuikit.roomkit.view.bridge.chat.view;

import android.view.View;

public class RoomMessageHolder {
    public final View itemView;

    public RoomMessageHolder(View itemView) {
        this.itemView = itemView;
    }

    public static void a(RoomMessageHolder holder, View view) {
        holder.itemView.setSelected(!holder.itemView.isSelected());
    }
}
