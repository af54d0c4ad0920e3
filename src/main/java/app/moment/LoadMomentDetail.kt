/*
 * Fills an edit form from a saved moment. It fetches the moment's detail, puts the text in the
 * input, the image keys in the picker adapter and their count in the count view, then shows a
 * toast with a non-empty review reason.
 */
package app.moment

import android.widget.EditText
import android.widget.TextView
import app.util5.StringUtils2
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

class LoadMomentDetail(
    private val input: EditText,
    private val imageAdapterHolder: Ref.ObjectRef<ImagePickAdapter>,
    private val countView: TextView,
    private val app: VoiceApplication,
    private val momentId: String,
    private val onDone: DesignPageFragment,
) {

    suspend fun run() {
        // Any failure of the detail call, or a missing data or moment, yields null and leaves the
        // form as it is.
        val moment = runCatching { app.container.momentApi.detail(momentId).data?.moment }.getOrNull()
        if (moment != null) {
            input.setText(moment.content ?: "")
            // The adapter is a lateinit holder; reading it before it is set fails like lateinit access
            val adapter = imageAdapterHolder.element
                ?: throw UninitializedPropertyAccessException("lateinit property imageAdapter has not been initialized")
            adapter.setPaths(moment.imageKeys)
            val pageSerials = PageBinder.pageSerials
            PageBinder.applyCount(countView, moment.imageKeys.size)
            moment.reviewReason?.let {
                // A reason that StringUtils2.isEmpty reports as empty gives no toast.
                val reason = StringUtils2.isEmpty(it).let { empty -> if (empty) null else it }
                if (reason != null) PageBinder.showToast("上次驳回：$reason")
            }
        }
    }
}
