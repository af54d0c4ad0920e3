package app.livekit.seat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A seat list with pull-to-refresh, as app.liveroom.CallbackAdapter's refresh branch uses it: a
 * pull reloads the list from its start through the controller's loader, then ends the spinner.
 * Nothing in the tree builds one yet.
 */
public final class SeatRefreshHolder {

    /** Loads the seat list; refresh true starts again from the first page. */
    public interface Loader {
        void load(boolean refresh);
    }

    /** The list's controller: it holds the loader that fills the list. */
    public static final class Controller {
        public final Loader loader;

        public Controller(Loader loader) {
            this.loader = loader;
        }
    }

    public final Controller controller;
    /** Set once the list's layout is inflated; a pull before that fails in CallbackAdapter. */
    public SwipeRefreshLayout swipeRefreshLayout;

    public SeatRefreshHolder(Controller controller) {
        this.controller = controller;
    }
}
