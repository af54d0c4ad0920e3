/*
 * Clickable span for a red packet announcement: a click hands the context plus the event's roomId
 * and packetId to RedPacketAnnouncer.clickHandler.
 */
package app.lantaren.content;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.redpacket.StartSyncFunction;
import kotlin.jvm.internal.Intrinsics;

/** 无下划线的可点击文本，点击时把房间 id 与红包 id 交给 RedPacketAnnouncer 注册的处理器 */
public final class RoomLinkSpan extends ClickableSpan {
    public final Context context;
    public final PacketEvent event;

    public RoomLinkSpan(Context context, PacketEvent event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The handler is read on each click, so one registered after the span was created still
        // receives the click.
        StartSyncFunction startSyncFunction = RedPacketAnnouncer.clickHandler;
        if (startSyncFunction != null) {
            PacketEvent event = this.event;
            startSyncFunction.invoke(this.context, event.roomId, event.packetId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Because super is not called, the default link colour is not applied either, and the text
        // keeps the paint's current colour.
        ds.setUnderlineText(false);
    }
}
