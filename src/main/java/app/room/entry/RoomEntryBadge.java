package app.room.entry;

import android.content.Context;
import android.widget.FrameLayout;

/** The room entry's badge, hidden for the live's owner (TaggedCollector kind 28). */
public class RoomEntryBadge extends FrameLayout {
    public RoomEntryBadge(Context context) {
        super(context);
    }
}
