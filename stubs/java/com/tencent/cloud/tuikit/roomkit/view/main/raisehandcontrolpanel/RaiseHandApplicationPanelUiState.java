// Stand-in for the conference room kit's raise-hand panel state (RaiseHandApplicationPanelUiState):
// the state the panel shows.
package com.tencent.cloud.tuikit.roomkit.view.main.raisehandcontrolpanel;

public class RaiseHandApplicationPanelUiState {
}
