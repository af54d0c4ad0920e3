package mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import com.brinobex.voice.R

/**
 * Results handed back to a profile page. Kind 1: the profile editor shows the nickname the
 * nickname dialog saved.
 */
class ProfileResultListener(private val root: View, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            1 -> {
                val nickname = result.getString("nickname") ?: return
                root.findViewById<TextView>(R.id.tv_nickname)?.text = nickname
            }
        }
    }
}
