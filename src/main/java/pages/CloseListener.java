package pages;

/** Asked to close the page that shows the listener's view, such as the live-ended panel. */
public interface CloseListener {
    void closePage();
}
