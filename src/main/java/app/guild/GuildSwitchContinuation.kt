/*
 * Runs a suspending guild-switch block; success shows the optional message, posts "guild_changed"
 * and calls onDone, failures become toasts, and viewStates is restored in every outcome.
 */
package app.guild

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.error.ApiException
import app.ui.DialogHelper
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.main.MainActivity
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

suspend fun guildSwitch(
    block: suspend () -> Unit,
    message: String?,
    fragment: Fragment,
    onDone: (() -> Unit)?,
    viewStates: LinkedHashMap<View, Boolean>
) {
    try {
        block()
        // A null or blank message skips the toast, but the result and onDone still follow.
        if (!message.isNullOrBlank()) AppToast.show(message)
        fragment.parentFragmentManager.setFragmentResult("guild_changed", Bundle())
        onDone?.invoke()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels instead of showing the generic
        // failure toast below.
        throw e
    } catch (e: ApiException) {
        AppToast.show(e.message)
        if (e.code == 40010) DialogHelper.navigateToDesignPage(fragment, 106)
    } catch (e: Exception) {
        AppToast.show("连不上服务器，确认 core-service 已启动")
    } finally {
        // Restore each view's enabled state as it was before the switch
        for ((view, enabled) in viewStates) view.isEnabled = enabled
    }
}
