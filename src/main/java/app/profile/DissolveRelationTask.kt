package app.profile

import android.app.Dialog
import android.widget.TextView
import app.session2.AppContainer
import com.brinobex.voice.core.network.RelativeDto
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/**
 * A relation's dissolution as a block to launch: [RelationDissolveTask] with the relation id, the
 * request id and the signed-in user's id.
 */
class DissolveRelationTask(
    private val immediate: Boolean,
    private val container: AppContainer,
    private val relationId: String,
    private val requestId: String,
    private val userId: String,
    private val fragment: DesignPageFragment,
    private val requestIds: MutableMap<Boolean, String>,
    private val dialog: Dialog,
    private val relative: RelativeDto,
    private val onChanged: () -> Unit,
    private val button: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        RelationDissolveTask(immediate, container, relationId, requestId, userId, fragment, requestIds, dialog, relative, onChanged, button).run()
}
