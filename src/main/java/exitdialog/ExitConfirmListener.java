package exitdialog;

/** Hears the confirm button of a room's exit or ended panel. */
public interface ExitConfirmListener {
    void onConfirmExit();
}
