/*
 * Submits a new guild from a DesignPageFragment: if a path is set, the avatar file is uploaded
 * first, then the guild view model creates the guild, an empty "guild_changed" result is posted
 * and the page is left. invoke wraps this flow, turning failures into toasts, rethrowing
 * cancellation and always re-enabling the submit view.
 */
package app.guild

import android.os.Bundle
import android.view.View
import app.error.ApiException
import app.media.AvatarUploadException
import app.media.MediaUploader
import app.ui.PopTip
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CreateGuildRequest
import com.brinobex.voice.ui.main.MainActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * 提交创建公会：上传头像（若有）、创建公会、发送 guild_changed 结果并退栈。
 * 作用于 [DesignPageFragment]。
 */
internal class CreateGuildAction(
    private val fragment: DesignPageFragment,
    private val avatarPath: Ref.ObjectRef<String?>,
    private val guildName: String,
    private val guildDescription: String?,
    private val submitView: View,
) {

    suspend fun invoke() {
        try {
            createGuild()
        } catch (e: CancellationException) {
            // Rethrown before the broader catches so a cancelled coroutine is not toasted as a
            // failure.
            throw e
        } catch (e: ApiException) {
            val ctx = fragment.requireContext()
            PopTip.showToast(ctx, e.message)
            // Only this code also switches MainActivity to tab page 106.
            if (e.code == 40010) {
                val main = fragment.requireActivity() as MainActivity
                main.showTabPage(106, true, false)
            }
        } catch (e: Exception) {
            // A detached fragment shows nothing; an avatar upload error shows its own message, and
            // anything else shows the generic failure string.
            fragment.context?.let { ctx ->
                val msg = (e as? AvatarUploadException)?.message
                    ?: ctx.getString(R.string.guild_create_failed)
                PopTip.showToast(ctx, msg)
            }
        } finally {
            submitView.isEnabled = true
        }
    }

    private suspend fun createGuild() {
        val app = fragment.requireActivity().application as VoiceApplication
        val ctx = fragment.requireContext()
        // Without a path, avatarKey stays null; getOrThrow turns a failed upload into an exception
        // for invoke's handlers.
        val avatarUrl = avatarPath.element?.let {
            PopTip.showStringRes(R.string.guild_avatar_uploading, ctx)
            MediaUploader.instance.uploadAvatarFile(ctx, app.container.stsApi, it).getOrThrow()
        }
        val viewModel = GuildPageRenderer.resolveViewModel(fragment)
        viewModel.createGuild(
            CreateGuildRequest(
                name = guildName,
                intro = guildDescription,
                avatarKey = avatarUrl
            )
        )
        fragment.parentFragmentManager.setFragmentResult("guild_changed", Bundle())
        PopTip.showMessage(ctx, ctx.getString(R.string.guild_create_success))
        val fm = fragment.parentFragmentManager
        // With no back stack entries, MainActivity uses its back dispatcher and any other host
        // activity is finished.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            val activity = fragment.requireActivity()
            if (activity is MainActivity) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                activity.finish()
            }
        }
    }
}
