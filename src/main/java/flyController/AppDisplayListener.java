package flyController;

/** Hears the app's display state change (AppState: 1 unknown, 2 stopped, 3 resumed). */
public interface AppDisplayListener {
    void onAppDisplayChanged(int appDisplayState);
}
