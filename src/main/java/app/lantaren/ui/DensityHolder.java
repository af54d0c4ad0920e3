package app.lantaren.ui;

/** One row of the room's gift record sheet (RoomActionClickListener kind 4): who sent, and what. */
public final class DensityHolder {
    public final String senderName;
    public final String content;

    public DensityHolder(String senderName, String content) {
        this.senderName = senderName;
        this.content = content;
    }
}
