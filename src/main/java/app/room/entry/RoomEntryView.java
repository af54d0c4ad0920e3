package app.room.entry;

import android.content.Context;
import android.widget.FrameLayout;

/** The room entry shown on a live page, hidden for the live's owner (TaggedCollector kind 27). */
public class RoomEntryView extends FrameLayout {
    public RoomEntryView(Context context) {
        super(context);
    }
}
