package app.profile

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.tencent.qcloud.tuikit.tuichat.util.PeerRelationChanges

/**
 * Keeps the mine page current: a changed album ("profile_album_changed") reloads its album
 * preview, and a changed relation reloads the relatives tab.
 */
class ProfileChangeListener(private val controller: MineTabController) : FragmentResultListener, PeerRelationChanges.Listener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        controller.reloadAlbum()
    }

    override fun onChanged(accountId: String?, peerId: String?) {
        controller.reloadRelatives()
    }
}
