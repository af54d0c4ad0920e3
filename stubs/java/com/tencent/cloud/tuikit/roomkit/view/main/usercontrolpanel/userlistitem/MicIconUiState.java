// Stand-in for the conference room kit's user row state (MicIconUiState): the state a user-row icon
// shows.
package com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem;

public class MicIconUiState {
}
