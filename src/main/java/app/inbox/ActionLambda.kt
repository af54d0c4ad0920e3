/*
 * Builds a PaintTask that shares the fragment, holder, text field, layout and list, then launches
 * a loader coroutine that receives the same list and paint task. Launching in the view lifecycle
 * scope cancels the load when the fragment's view is destroyed. Calling this without a view makes
 * viewLifecycleOwner throw.
 */
package app.inbox

import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.profile.LoadFollowsContinuation
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * Starts a list load on the fragment's view lifecycle scope; [kind] 0 selects the first loader,
 * any other value the second.
 */
class ActionLambda(
    private val kind: Int,
    private val fragment: DesignPageFragment,
    private val holder: Ref.ObjectRef<Any?>,
    private val text: EditText,
    private val layout: LinearLayout,
    private val list: ArrayList<Any?>
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val app = fragment.requireActivity().application as VoiceApplication
                // Kind 0 pairs FriendListLoadTask with a PaintTask of mode 0.
                val paint = PaintTask(0, fragment, holder, text, layout, list)

                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = FriendListLoadTask(app, fragment, list, paint, null)
                )
            }

            else -> {
                val app = fragment.requireActivity().application as VoiceApplication
                // Every other kind pairs LoadFollowsContinuation with a PaintTask of mode 2.
                val paint = PaintTask(2, fragment, holder, text, layout, list)

                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = LoadFollowsContinuation(app, fragment, list, paint, null)
                )
            }
        }
    }
}
