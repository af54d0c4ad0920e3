package app.roomstate;

import app.obvaria.u_2;
import app.obvaria.y_2;

public final class UiState {
    public final y_2 roomIdState = u_2.c("");
    /**
     * reset() sets width and height back to these values.
     */
    public int width = 720;
    public int height = 1280;
    public boolean showHeader;
    public boolean showFooter;
    public boolean showMenu;
    public boolean pipEnabled;

    public UiState() {
    }
}
