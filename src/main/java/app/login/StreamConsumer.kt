package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * A one-argument callback whose job [kind] picks. Kind 0 takes the carrier's one-tap token
 * (first is the login fragment, second its [LoginStepView], third and fourth the views the login
 * re-enables, fifth the agreement box) and logs in with it, while the fragment still shows that
 * login form.
 */
class StreamConsumer(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = first as DesignPageFragment
                // A token that arrives after the user left the login form is dropped.
                if (fragment.view !== second || fragment.view == null) return
                val task = OneTapLoginTask(fragment, value as String, fifth as CheckBox?, third as View, fourth as TextView)
                fragment.viewLifecycleOwner.lifecycleScope.launch { task.run() }
            }
        }
    }
}
