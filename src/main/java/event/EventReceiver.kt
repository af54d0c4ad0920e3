package event

import java.io.Serializable

/** Receives a result code with its optional data (the profile writer's results, CallbackTask2's last branch). */
interface EventReceiver {
    fun onEvent(code: Int, data: Serializable?)
}
