package app.widget;

/** A tap on a panel's button (the room settings panel's back button). */
public interface OnClickCallback {
    void onClick();
}
