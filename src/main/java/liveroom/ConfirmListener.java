package liveroom;

/** Gets the text an input dialog confirms. */
public interface ConfirmListener {
    void onConfirm(String input);
}
