package app.inbox;

import org.json.JSONObject;

import sysbarrage.SystemBarrageListener;

/**
 * One system barrage message of a room, handed to the room's feed on the main thread; kind picks
 * the feed callback: 26 an arrival (the message JSON), 27 a text, 28 a gift.
 */
public final class SysBarrageTask implements Runnable {
    public final int kind;
    public final SystemBarrageListener feed;
    public final Object payload;

    public SysBarrageTask(int kind, SystemBarrageListener feed, Object payload) {
        this.kind = kind;
        this.feed = feed;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26:
                feed.getOnArrival().invoke(((JSONObject) payload).toString());
                return;
            case 27:
                feed.getOnText().invoke((String) payload);
                return;
            default:
                feed.getOnGift().invoke(payload);
        }
    }
}
