package app.profile;

import android.view.View;

import com.brinobex.voice.core.network.RoomView;

import app.adapter.MultiTypeListAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 passes the room to the adapter's source callback, and other kinds pass it to its extra
 * callback. Both fields must hold a one-argument function or the cast fails.
 */
public final class RoomClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeListAdapter owner;
    public final RoomView room;

    public RoomClickListener(MultiTypeListAdapter obj, RoomView roomView, int i) {
        this.kind = i;
        this.owner = obj;
        this.room = roomView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MultiTypeListAdapter adapter = owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                RoomView roomView = room;
                Intrinsics.checkNotNullParameter(roomView, "$room");
                ((kotlin.jvm.functions.Function1) adapter.getParam1()).invoke(roomView);
                return;
            default:
                ((kotlin.jvm.functions.Function1) owner.getParam2()).invoke(room);
                return;
        }
    }
}
