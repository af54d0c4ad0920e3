package app.actions;

/** What a tap runs (app.background.ClickDispatcher case 1 performs it). */
public interface ClickAction {
    void perform();
}
