package app.ui

import app.guild.GuildPeopleDelayedRefresh
import app.profile.LikeMomentJob
import app.profile.ProfileCardLoader
import app.realname.ChangePasswordJob
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine bodies that app.ui's Java listeners launch: each Kotlin job here has a suspend
 * member as its entry (run, load, handle, invoke on the app container), which Java cannot hand to
 * launch itself.
 */
internal object JobBodies {
    @JvmStatic
    fun body(job: LikeMomentJob): suspend (CoroutineScope) -> Unit = { job.run() }

    @JvmStatic
    fun body(job: ProfileCardLoader): suspend (CoroutineScope) -> Unit = { job.load() }

    @JvmStatic
    fun body(job: GuildPeopleDelayedRefresh): suspend (CoroutineScope) -> Unit = { job.run() }

    @JvmStatic
    fun body(job: RoomAvatarClickHandler): suspend (CoroutineScope) -> Unit = { job.handle() }

    /** Runs the password job on the app's container, which its page's activity holds. */
    @JvmStatic
    fun body(job: ChangePasswordJob): suspend () -> Unit = {
        val container = (job.view.requireActivity().application as VoiceApplication).container
        with(job) { container.invoke() }
    }
}
