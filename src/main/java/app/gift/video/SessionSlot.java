package app.gift.video;

/**
 * A small record shared by several jobs, each using its own fields:
 * - an HTTP exchange's reply (IdentifierClient's upload, read by MediaUtils): statusCode, the body
 *   as message and the header fields as text;
 * - the game session current for the SDK (GameRuntime, CampaignSection, SessionRegistry): its
 *   config and payload;
 * - FlingAnimator's velocity samples: a ring of timestamps and values with its head.
 */
public final class SessionSlot {
    public final int kind;

    public int statusCode;
    public Object message;
    public Object headerFields;

    public Object config;
    public Object payload;

    public Object timestamps;
    public Object values;
    public int head;

    public SessionSlot() {
        this(0);
    }

    public SessionSlot(int kind) {
        this.kind = kind;
    }
}
