/*
 * Collects the room's task state, and for each emission flagged as posted plays a voice token and
 * shows the posted task through DispatchBackgroundManager.
 */
package app.dispatch3

import app.util3.CommonUtils
import kotlinx.coroutines.CoroutineScope

class PostTaskJob(
    private val room: RoomComponent
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        room.stateStore.state.collect { state: TaskState ->
            if (state.postVm.isTaskPosted) {
                // Nothing here clears the flag, so each further emission with it still set shows
                // the task again.
                val postedTask = state.postVm.postedTask
                room.voiceController.voiceManager.playToken(2)
                DispatchBackgroundManager.show(
                    context = room.business.roomActivity,
                    task = postedTask,
                    onclick = {
                        CommonUtils.showToast("开挂没有权限")
                    }
                )

            }


        }
    }
}
