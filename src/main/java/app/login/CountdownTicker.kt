/*
 * Keeps the send button in step with the per-phone SMS cooldowns. It runs as a suspend block on a
 * CoroutineScope and polls the shared cooldowns map against the elapsed-realtime clock, redrawing
 * through updateSendButton until every deadline has passed.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CountdownTicker(
    private val cooldowns: LinkedHashMap<String, Long>,
    private val codeField: EditText,
    private val fragment: DesignPageFragment,
    private val sendButton: TextView,
    private val busyFlag: Ref.BooleanRef,
    private val loginState: LoginStepView,
    private val pendingPhones: LinkedHashSet<String>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegating to run lets the ticker be handed straight to a coroutine launcher as its block.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Refresh the button once a second while any cooldown is still running
        while (cooldowns.values.any { it > SystemClock.elapsedRealtime() }) {
            updateSendButton(codeField, fragment, sendButton, busyFlag, loginState, pendingPhones, cooldowns)
            delay(1000L)
        }
        // This last redraw clears the countdown display. With an empty map or only past deadlines,
        // the loop never runs and this is the only redraw.
        updateSendButton(codeField, fragment, sendButton, busyFlag, loginState, pendingPhones, cooldowns)
    }
}
