// Stand-in for the conference room kit's schedule form state (SetConferenceDeviceUiState): the
// state a part of the schedule form shows.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

public class SetConferenceDeviceUiState {
}
