package app.roompanel;

/** A room panel with one action, which a bound function reference (LantaRenFunction's last kind) runs. */
public interface RoomPanel {
    void onAction();
}
