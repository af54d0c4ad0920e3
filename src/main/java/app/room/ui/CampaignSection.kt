package app.room.ui

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/**
 * The create-room page's draft restore for an existing room id, as PageBinder launches it: it
 * runs RoomDraftLoader with the page's holders (selected play mode and category, cover and
 * background) and tab lists. The continuation slot of the launch form is unused.
 */
class CampaignSection(
    private val fragment: DesignPageFragment,
    private val roomId: String,
    private val rootView: View,
    private val selectedPage: Ref.ObjectRef<String?>,
    private val selectedCategory: Ref.ObjectRef<String?>,
    private val tags: List<*>,
    /** The category tabs as (view id, key) pairs; RoomDraftLoader reads only the keys. */
    private val categories: List<*>,
    private val coverImageUrl: Ref.ObjectRef<String?>,
    private val bgImageUrl: Ref.ObjectRef<String?>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = RoomDraftLoader(
        fragment, roomId, rootView, selectedPage, selectedCategory, tags, categories as List<Pair<String, String>>, coverImageUrl, bgImageUrl
    )
}
