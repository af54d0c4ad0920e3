package flyController;

/** The process's one AppState. */
public final class AppStateHolder {
    public static final AppState INSTANCE = new AppState();

    private AppStateHolder() {
    }
}
