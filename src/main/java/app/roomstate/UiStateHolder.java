/*
 * Holds one UiState shared through sharedFactory. setRoomId pushes the id into roomIdState so
 * collectors see it. reset empties the room id, hides the header, footer and menu, and restores
 * the 720x1280 size, leaving pipEnabled and ended as they were.
 */
package app.roomstate;

import kotlin.jvm.internal.Intrinsics;
import app.shared.SharedFactory;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UiStateHolder {
    public static volatile UiStateHolder instance;

    public static final SharedFactory sharedFactory = new SharedFactory(13);

    public final UiState state = new UiState();

    public final void setRoomId(String roomId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        MutableStateFlow mutableStateFlow = this.state.roomIdState;
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(roomId);
    }

    public final void reset() {
        UiState uiState = this.state;
        MutableStateFlow mutableStateFlow = uiState.roomIdState;
        mutableStateFlow.getClass();
        mutableStateFlow.setValue("");
        uiState.showHeader = false;
        uiState.showFooter = false;
        uiState.showMenu = false;
        uiState.width = 720;
        uiState.height = 1280;
    }

}
