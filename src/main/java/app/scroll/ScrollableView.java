package app.scroll;

/**
 * A scrolling view whose idle step DispatchTask kind 8 runs once its scroll settles: the state
 * goes back to 0 (idle) before onScrollIdle.
 */
public interface ScrollableView {
    void setScrollState(int state);

    void onScrollIdle();
}
