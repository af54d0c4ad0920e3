package app.room;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Something shown over a room activity ([owner]) that must close when the room screen switches to
 * another job (FloatingWindowManager.dispatchRoomEntry closes them, newest first). Each one is
 * listed on creation and leaves the list when closed.
 */
public final class LifecycleSwitchMap {
    public static final ArrayList lifecycleSwitchMaps = new ArrayList();

    public final Object owner;
    public final Runnable onClose;
    private boolean closed;

    public LifecycleSwitchMap(Object owner, Runnable onClose) {
        this.owner = owner;
        this.onClose = onClose;
        lifecycleSwitchMaps.add(new WeakReference<>(this));
    }

    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        lifecycleSwitchMaps.removeIf(ref -> ((WeakReference) ref).get() == this);
        this.onClose.run();
    }
}
