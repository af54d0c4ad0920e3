package app.inbox

import android.content.DialogInterface
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GreetingBody
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The quick-phrase edit dialog's save button: creates a phrase when [editingId] is null, otherwise
 * updates that phrase, with the input's trimmed text. A blank text is not sent.
 */
internal class GreetingSaveListener(
    private val input: EditText,
    private val activity: FragmentActivity,
    private val editingId: Long?,
    private val app: VoiceApplication,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val content = input.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) {
            AppToast.show("请输入快捷消息")
            return
        }
        activity.lifecycleScope.launch {
            try {
                val api = app.container.messageApi
                val envelope = if (editingId == null) api.createGreeting(GreetingBody(content))
                else api.updateGreeting(editingId, GreetingBody(content))
                AppToast.show(if (envelope.code == 0) "保存成功" else envelope.msg.ifBlank { "保存失败，请重试" })
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                AppToast.show("保存失败，请重试")
            }
        }
    }
}
