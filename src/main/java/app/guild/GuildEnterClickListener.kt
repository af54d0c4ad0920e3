/*
 * Opens the guild held by this listener when the view is clicked, casting the fragment's host
 * activity to MainActivity and passing the guild's id. Every value of action, 0 or otherwise, does
 * the same thing.
 */
package app.guild

import ui.home.DesignPageFragment
import android.view.View
import com.brinobex.voice.core.network.GuildDto
import com.brinobex.voice.ui.main.MainActivity

class GuildEnterClickListener(
    @JvmField val fragment: DesignPageFragment,
    @JvmField val guild: GuildDto,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                (fragment.requireActivity() as MainActivity).openGuild(guild.guildId)
            }

            else -> {
                (fragment.requireActivity() as MainActivity).openGuild(guild.guildId)
            }
        }
    }
}
