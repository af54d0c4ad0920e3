// Stand-in for the conference room kit's schedule form state (SetConferenceDetailUiState): the
// state a part of the schedule form shows.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

public class SetConferenceDetailUiState {
}
