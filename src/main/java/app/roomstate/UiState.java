package app.roomstate;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UiState {
    public final MutableStateFlow roomIdState = StateFlowKt.MutableStateFlow("");
    /**
     * reset() sets width and height back to these values.
     */
    public int width = 720;
    public int height = 1280;
    public boolean showHeader;
    public boolean showFooter;
    public boolean showMenu;
    public boolean pipEnabled;
    /**
     * True once the room's live has ended: the audience screen then closes instead of showing the
     * owner-ended panel (BoolCallback kind 14). Nothing sets it yet.
     */
    public boolean ended;

    public UiState() {
    }
}
